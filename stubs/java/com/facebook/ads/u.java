/*
 * Stand-in for the ad network SDK, under the names that the app calls; no ad service is reached.
 * See README.md.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The view of a loaded native ad: a placeholder of the template's height. */
public class u {

    public enum a_2 {
        HEIGHT_300(300);

        final int heightDp;

        a_2(int heightDp) {
            this.heightDp = heightDp;
        }
    }

    public static View a(Context context, r ad, a_2 type) {
        return new Placeholder(context, type.heightDp);
    }

    static class Placeholder extends TextView {

        Placeholder(Context context, int heightDp) {
            super(context);
            setText("Ad");
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setBackgroundColor(Color.DKGRAY);
            int height = Math.round(heightDp * context.getResources().getDisplayMetrics().density);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }
}
