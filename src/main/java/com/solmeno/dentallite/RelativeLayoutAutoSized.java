package com.solmeno.dentallite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RelativeLayoutAutoSized extends RelativeLayout {
    public RelativeLayoutAutoSized(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The tag holds a width-to-height ratio; "Self" keeps the measured height,
    // and a missing or unparsable tag falls back to a ratio of 1.8.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure first, since the height is derived from the measured width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            if (getTag().toString() != null && !getTag().toString().equals("Self")) {
                // Example: width 720 with tag "1.8" gives height 400. The layout is measured again
                // at that height, so it applies in this pass too.
                getLayoutParams().height = (int) (getMeasuredWidth() / Double.parseDouble(getTag().toString()));
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
            }
        } catch (Exception e) {
            getLayoutParams().height = (int) (getMeasuredWidth() / 1.8d);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
        }
    }
}
