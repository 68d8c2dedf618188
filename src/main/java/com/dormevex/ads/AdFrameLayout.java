package com.dormevex.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that a NativeAdUnit shows its native ad in.
 */
public class AdFrameLayout extends FrameLayout {
	public AdFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
