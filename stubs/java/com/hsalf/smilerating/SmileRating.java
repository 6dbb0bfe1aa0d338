/*
 * Replacement for the smile-rating widget that the app's exit dialog uses, written from its calls.
 * See README.md.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five faces from bad (0) to great (4), the selected one drawn larger.
 */
public class SmileRating extends View {

    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF7CB342, 0xFF43A047};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mouth = new RectF();
    private int selectedSmile = -1;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedSmile(int smile) {
        selectedSmile = smile;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / 5f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < 5; i++) {
            float cx = slot * i + slot / 2;
            float r = Math.min(slot, getHeight()) * (i == selectedSmile ? 0.45f : 0.32f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            canvas.drawCircle(cx, cy, r, paint);

            paint.setColor(Color.BLACK);
            canvas.drawCircle(cx - r / 3, cy - r / 4, r / 10, paint);
            canvas.drawCircle(cx + r / 3, cy - r / 4, r / 10, paint);
            // The mouth bends from a frown (0) through a straight line (2) to a smile (4)
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r / 10);
            float bend = (i - 2) * r / 8;
            mouth.set(cx - r / 2, cy + r / 3 - Math.abs(bend), cx + r / 2, cy + r / 3 + Math.abs(bend));
            if (bend == 0) {
                canvas.drawLine(mouth.left, cy + r / 3, mouth.right, cy + r / 3, paint);
            } else {
                canvas.drawArc(mouth, bend > 0 ? 0 : 180, 180, false, paint);
            }
        }
    }
}
