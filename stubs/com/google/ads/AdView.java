/*
 * Stand-in for the ad service's banner view, not the service itself: a plain View that layouts
 * can hold. It shows nothing and loadAd fetches nothing.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
