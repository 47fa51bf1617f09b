package com.solmeno.dentallite;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewAutoSized extends TextView {
	public TextViewAutoSized(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		try {
			double tagVal;
			if (getTag().toString() != null) {
				if (!getTag().toString().equals("Self")) {
					tagVal = Double.parseDouble(getTag().toString());
							getLayoutParams().height = (int) (getMeasuredWidth() / tagVal);
					// measured again at that height, so it applies in this pass too
					super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
				}
			}
		} catch (Exception e) {
			// missing or unparsable tag: fall back to the default ratio
			getLayoutParams().height = (int) ((getMeasuredWidth()) / 1.8);
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getLayoutParams().height, MeasureSpec.EXACTLY));
		}
	}
}
