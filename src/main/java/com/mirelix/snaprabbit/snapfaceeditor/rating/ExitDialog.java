/*
 * Builds an exit dialog with a smile rating. create hands its arguments to buildDialog, which
 * fills a titleless dialog and wires its two buttons to the listener. The dialog is returned
 * without being shown. The buttons never dismiss it themselves; they pass it to the listener.
 */
package com.mirelix.snaprabbit.snapfaceeditor.rating;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.hsalf.smilerating.SmileRating;
import com.mirelix.snaprabbit.snapfaceeditor.R;
import com.mirelix.snaprabbit.snapfaceeditor.listener.ExitDialogListener;

public class ExitDialog {

    public static Dialog create(Context context, ExitDialogListener listener) {
        return buildDialog(context, listener);
    }


    private static Dialog buildDialog(Context context, final ExitDialogListener listener) {
        // Each build has its own dialog, which its button callbacks pass to the listener.
        final Dialog dialog = new Dialog(context, R.style.RatingDialog);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the layout itself is drawn, with no default window background behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.snap_dialog_app_rate_);
        TextView btnRate = (TextView) dialog.findViewById(R.id.btn_rate);
        TextView btnLater = (TextView) dialog.findViewById(R.id.btn_later);
        SmileRating mRatingBar = (SmileRating) dialog.findViewById(R.id.smile_rating);
        // Preselects smile 4 before the user touches the rating bar.
        mRatingBar.setSelectedSmile(4);

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener both buttons do nothing and the dialog stays open.
                if (listener != null) listener.onRate(dialog);
            }
        });
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onExit(dialog);
            }
        });
        return dialog;
    }

}
