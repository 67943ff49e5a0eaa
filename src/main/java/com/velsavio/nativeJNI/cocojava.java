/*
 * Starts the game screen, reads the bundled news feed into a Newsdked and lays a NewsdkedDialog
 * over the whole content view. The static NF_ methods show or remove that board through the
 * activity and feed that onCreate stores in static fields, so onCreate must run before either is
 * called.
 */
package com.velsavio.nativeJNI;

import java.io.IOException;
import java.util.Scanner;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.velsavio.newsdked.Newsdked;
import com.velsavio.newsdked.NewsdkedDialog;

/**
 * The game's activity and the bridge that the engine's native code calls. The native engine is
 * not part of this project.
 */
public class cocojava extends Activity {
	public static float mDensity = 1;
	public static boolean mINGAME_LANDSCAPE = false;
	
	private static cocojava mActivity;
	private static Newsdked mNewsdked;
	private static NewsdkedDialog mBoard;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mDensity = getResources().getDisplayMetrics().density;
		mINGAME_LANDSCAPE = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		
		String feed = "";
		try {
			// The \A delimiter makes the whole asset one token, so next() returns the full file as
			// a single string.
			feed = new Scanner(getAssets().open("newsdked.json"), "UTF-8").useDelimiter("\\A").next();
		} catch (IOException e) {
			Log.e("Newsdked", "cannot read the feed", e);
		}
		mNewsdked = new Newsdked(feed);
		// The urgent list is shown only when the feed has at least one urgent message.
		NF_showBoard(mNewsdked.messagesNumUrgent > 0);
	}
	
	public static void NF_showBoard(boolean urgent) {
		mBoard = new NewsdkedDialog(mActivity, mNewsdked, urgent);
		mActivity.addContentView(mBoard, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	
	public static void NF_dismissBoard() {
		if (mBoard != null) {
			((ViewGroup) mBoard.getParent()).removeView(mBoard);
			mBoard = null;
		}
	}
}
