package com.mirelix.snaprabbit.snapfaceeditor;

public final class R {
    public static final class styleable {
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;
        public static final int[] AutofitTextView;

        static {
            AutofitTextView = new int[]{2130968832, 2130968860, 2130968906};
        }
    }
}
