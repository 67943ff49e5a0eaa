package com.quaretro.ead;

import android.content.Context;
import android.webkit.WebView;

/**
 * Stand-in for the ad SDK's MRAID ad view: the ad service is not rebuilt, so this is a plain
 * WebView that MraidAbstractController can hold.
 */
public class MraidView extends WebView {
	public MraidView(Context context) {
		super(context);
	}
}
