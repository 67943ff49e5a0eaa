/*
 * Shows a board of news messages, one at a time, as HTML in a WebView inside nested,
 * density-scaled layouts. The urgent flag given to the constructor picks the urgent or normal
 * message list of the Newsdked object, and every getHTML, getLink and setClicked call passes that
 * flag with the shared index mCurNews. The message area, cover, arrows and header image are built
 * only when the chosen list has at least one message. onClick pages the index with wrap-around and
 * rebuilds the WebView, opens the current message's link in a browser, or calls
 * cocojava.NF_dismissBoard for the close button.
 */
package com.velsavio.newsdked;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velsavio.nativeJNI.cocojava;

public class NewsdkedDialog extends RelativeLayout implements View.OnClickListener {
	// internals
	private WebView mWebview = null;
	
	protected Context mContext;
	protected ImageView mCloseButton;
	protected RelativeLayout mFullView, mWindowView, mContentView;
	private RelativeLayout mDialogView;
	private RelativeLayout mWebCover1;
	private RelativeLayout.LayoutParams mParamsWeb1;
	
	private ImageView mLeftButton1,mGotoButton1, mRightButton1;
	
	// vars
	private boolean mUrgent;
	/**
	 * Snapshot of the urgent count taken at construction; urgent-mode paging wraps on this value,
	 * not on the live messagesNumUrgent.
	 */
	private int localUrgentNewsNum;
	private Newsdked mNewsdked;
	/**
	 * Index into the chosen list; it starts at 0 and stays in 0..count-1 through wrap-around
	 * paging.
	 */
	private int mCurNews;
	private Handler mHandler = new Handler();
	// restores the arrow buttons after the pressed highlight
	private Runnable mResetEffects = new Runnable() {
		public void run() {
			mLeftButton1.setAlpha(255);
			mRightButton1.setAlpha(255);
			
		}
	};
	
	
	public NewsdkedDialog(Context context, final Newsdked newsdked, boolean urgent) {
		super(context);
		
		mContext = context;
		mUrgent = urgent;
		
		// The context must be an Activity; any other Context fails this cast.
		Display display = ((Activity)mContext).getWindowManager().getDefaultDisplay();
		final int width = display.getWidth();
		final int height = display.getHeight();
		
		// Every size below is in design units multiplied by this factor, e.g. 320 units at density
		// 1.5 gives 480 pixels.
		final float density = cocojava.mDensity;
		
		// main screen
		RelativeLayout.LayoutParams paramsFull1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mFullView = new RelativeLayout(mContext);
		mFullView.setLayoutParams(paramsFull1);
		// Taps on the backdrop reach onClick but match no branch, so they are taken without any
		// effect.
		mFullView.setOnClickListener(this);
		addView(mFullView);
		
		// dialog
		RelativeLayout.LayoutParams paramsFull2;
		// Dialog, window and content boxes are all centred and shrink inward; landscape uses
		// 490x325, 450x265 and 430x215 units, portrait 320x440, 280x380 and 260x330.
		if(cocojava.mINGAME_LANDSCAPE) {
			paramsFull2 = new RelativeLayout.LayoutParams((int)(490*density), (int)(325*density));
		} else {
			paramsFull2 = new RelativeLayout.LayoutParams((int)(320*density), (int)(440*density));
		}
		paramsFull2.addRule(RelativeLayout.CENTER_IN_PARENT);
		mDialogView = new RelativeLayout(mContext);
		mDialogView.setLayoutParams(paramsFull2);
		mFullView.addView(mDialogView);
		
		// window
		RelativeLayout.LayoutParams paramsFull3;
		if(cocojava.mINGAME_LANDSCAPE) {
			paramsFull3 = new RelativeLayout.LayoutParams((int)(450*density), (int)(265*density));
		} else {
			paramsFull3 = new RelativeLayout.LayoutParams((int)(280*density), (int)(380*density));
		}
		paramsFull3.addRule(RelativeLayout.CENTER_IN_PARENT);
		mWindowView = new RelativeLayout(mContext);
		mWindowView.setLayoutParams(paramsFull3);
		mDialogView.addView(mWindowView);
		
		Button background = new Button(mContext);
		int drawableId = mContext.getResources().getIdentifier("full_dialog1", "drawable", mContext.getPackageName());
		background.setBackgroundResource(drawableId);
		background.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,Gallery.LayoutParams.FILL_PARENT)); 
		mWindowView.addView(background);
		
		// inside window
		RelativeLayout.LayoutParams paramsContent1;
		if(cocojava.mINGAME_LANDSCAPE) {
			paramsContent1 = new RelativeLayout.LayoutParams((int)(430*density),(int)(215*density));
		} else {
			paramsContent1 = new RelativeLayout.LayoutParams((int)(260*density),(int)(330*density));
		}
		paramsContent1.addRule(RelativeLayout.CENTER_IN_PARENT);
		int margin = (int)(38*density);
		
		mContentView = new RelativeLayout(mContext);
		mContentView.setLayoutParams(paramsContent1);
		// The content box is a child of the dialog, not of the window, and sits centred over the
		// window artwork.
		mDialogView.addView(mContentView);
	

	
		// buttons
		
		// close
		RelativeLayout.LayoutParams paramsRight1 = new RelativeLayout.LayoutParams((int)(55*density), (int)(55*density));
		// With no vertical rule the 55-unit close button stays at the dialog's top-right corner.
		paramsRight1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		
		mCloseButton = new ImageView(mContext);
		drawableId = mContext.getResources().getIdentifier("close_button", "drawable", mContext.getPackageName());
		mCloseButton.setImageDrawable(mContext.getResources().getDrawable(drawableId));
		mCloseButton.setLayoutParams(paramsRight1);
		mDialogView.addView(mCloseButton);
		mCloseButton.setOnClickListener(this);
		
		//news
		mCurNews = 0; 
		mNewsdked = newsdked;
		
		// With an empty list only a log line is written; the arrows, goto button and cover stay
		// null, so none of their onClick branches can match.
		if(!urgent && mNewsdked.messagesNum < 1){
			
			Log.i("Newsdked", "0 messages");
		} else if(urgent && mNewsdked.messagesNumUrgent < 1){
			Log.i("Newsdked", "0 urgent messages");
		} else{
			
			localUrgentNewsNum = mNewsdked.messagesNumUrgent;
			
			mParamsWeb1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			mParamsWeb1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
		
			// Side margins are applied only when the free screen area is over twice as wide as
			// tall, e.g. 1280x720 at density 1.5: margin 57, cWidth 1166, cHeight 720-105-105=510,
			// and 1166>1020 gives margins of (1166-1020)*0.5=73 pixels.
			int cWidth = width - margin - margin;
			int cHeight = height - (int)(70*density) - (int)(70*density);
			int cMarginSide = (int)((cWidth - cHeight*2)*0.5f);
			if(cWidth > cHeight*2){
				mParamsWeb1.setMargins(cMarginSide, 0, cMarginSide, 0);
			}
			mWebview = new WebView(mContext);
			// A transparent background lets the dialog artwork show behind the page.
			mWebview.setBackgroundColor(Color.TRANSPARENT);
			
			mContentView.addView(mWebview, mParamsWeb1);
			
			
			//cover1
			RelativeLayout.LayoutParams paramsWeb2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
			paramsWeb2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			   
			// Added after the WebView, this clickable full-size cover lies on top of the page, so
			// a tap on the message opens its link just like the goto button.
			mWebCover1 = new RelativeLayout(mContext);
			mWebCover1.setLayoutParams(paramsWeb2);
			mWebCover1.setOnClickListener(this);
			mContentView.addView(mWebCover1);
			
			String htmlContent = null;
			if(mUrgent){
				htmlContent = mNewsdked.getHTML(mCurNews, true);
			} else {
				htmlContent = mNewsdked.getHTML(mCurNews, false);
			}
			
			// loadData reads its data as URL-encoded, so the HTML is percent-encoded first to keep
			// characters such as '%' and '#' from being misread.
			htmlContent = Uri.encode(htmlContent) ;
			mWebview.loadData(htmlContent, "text/html", "UTF-8"); 
						
			
			//buttons
			int bWidth = width - margin - margin;
		
			// bWidth is capped at 300 units, which is always below 534 units, so bScale always
			// becomes bWidth/(534*density); e.g. density 1 and width 480 give bWidth 300 and
			// bScale about 0.562.
			if(bWidth>300*density) bWidth = (int)(300*density);
				
			float bScale = 1;
			 if((int)(534*density)  > bWidth){
				
				bScale = bWidth/(534*density) ;
			}
			
			 // The bar is the 534-unit button row plus 60, by 35 plus the 73-unit button height,
			 // all scaled; the example above gives roughly 333x60 pixels.
			 RelativeLayout.LayoutParams paramsCenter2 = new RelativeLayout.LayoutParams((int)(534*(density*bScale)) + (int)(60*(density*bScale)), (int)(35*(density*bScale)) + (int)(73*(density*bScale)));
			 paramsCenter2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			 paramsCenter2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			 RelativeLayout navButtons = new RelativeLayout(mContext);
			 navButtons.setLayoutParams(paramsCenter2);

			
			
			
			// Left arrow (116), goto (302) and right arrow (116) add up to the 534-unit row: left
			// at the start, goto centred, right at the end.
			RelativeLayout.LayoutParams paramsLeft1 = new RelativeLayout.LayoutParams((int)(116*(density*bScale)),(int)(73*(density*bScale)));
			paramsLeft1.addRule(RelativeLayout.CENTER_VERTICAL);
			
			mLeftButton1 = new ImageView(mContext);
			drawableId = mContext.getResources().getIdentifier("left_button", "drawable", mContext.getPackageName());
			mLeftButton1.setImageDrawable(mContext.getResources().getDrawable(drawableId));
			mLeftButton1.setLayoutParams(paramsLeft1);
			navButtons.addView(mLeftButton1);
			mLeftButton1.setOnClickListener(this);
			
			
			RelativeLayout.LayoutParams paramsCenter1 = new RelativeLayout.LayoutParams((int)(302*(density*bScale)),(int)(73*(density*bScale)));
			paramsCenter1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			paramsCenter1.addRule(RelativeLayout.CENTER_VERTICAL);
			
			mGotoButton1 = new ImageView(mContext);
			drawableId = mContext.getResources().getIdentifier("get_it_now_button", "drawable", mContext.getPackageName());
			mGotoButton1.setImageDrawable(mContext.getResources().getDrawable(drawableId));
			mGotoButton1.setLayoutParams(paramsCenter1);
			navButtons.addView(mGotoButton1);
			mGotoButton1.setOnClickListener(this);			
			
			RelativeLayout.LayoutParams paramsRight2 = new RelativeLayout.LayoutParams((int)(116.0*(density*bScale)),(int)(73.0*(density*bScale)));
			paramsRight2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			paramsRight2.addRule(RelativeLayout.CENTER_VERTICAL);
			
			mRightButton1 = new ImageView(mContext);
			drawableId = mContext.getResources().getIdentifier("right_button", "drawable", mContext.getPackageName());
			mRightButton1.setImageDrawable(mContext.getResources().getDrawable(drawableId));
			mRightButton1.setLayoutParams(paramsRight2);
			navButtons.addView(mRightButton1);
			mRightButton1.setOnClickListener(this);
			
			mDialogView.addView(navButtons);
			
	
	
			//news image
			RelativeLayout.LayoutParams paramsNews1 = new RelativeLayout.LayoutParams((int)(126*density),(int)(50*density));
			// A 55-unit left inset positions the header image inside the dialog.
			paramsNews1.setMargins((int)(55*density), 0, 0, 0);
			ImageView newsImg1 = new ImageView(mContext);
			drawableId = mContext.getResources().getIdentifier("news", "drawable", mContext.getPackageName());
			newsImg1.setImageDrawable(mContext.getResources().getDrawable(drawableId));
			newsImg1.setLayoutParams(paramsNews1);
			mDialogView.addView(newsImg1);
			

		}
	}
	
	@Override
	public void onClick(View v) {
		if (v==mCloseButton){
			// Only this branch reacts to the close button; the dialog itself does not remove any
			// views here.
			cocojava.NF_dismissBoard();
			
		}else if (v==mLeftButton1){
		
			int messageNumCur = mNewsdked.messagesNum;
			if(mUrgent) messageNumCur = localUrgentNewsNum;
			
		
			// Stepping back from 0 wraps to the last message, e.g. with 3 messages 0 becomes 2.
			if(mCurNews > 0) mCurNews--;
			else mCurNews = messageNumCur-1;
			
			
			 
			// With a count of 0 the wrap gives -1, so the index is clamped back to 0.
			if(mCurNews<0) mCurNews =0;
			// The arrow is dimmed as press feedback until mResetEffects restores it.
			mLeftButton1.setAlpha(100);
			
			// reload the webview with the selected message
			String htmlContent;
			if(mUrgent){
				htmlContent = mNewsdked.getHTML(mCurNews, true);
			} else {
				htmlContent = mNewsdked.getHTML(mCurNews, false);
			}
		
			htmlContent = Uri.encode(htmlContent);
			Log.i("NewsFeed","html content is"+htmlContent);
			
			// A new WebView replaces the old one on every page change. The old one is removed
			// first, so the content view holds only one, and the new one goes under the cover.
			if(mWebview != null) mContentView.removeView(mWebview);
			mWebview = new WebView(mContext);
			mWebview.setBackgroundColor(Color.TRANSPARENT);
			mWebview.loadData(htmlContent, "text/html", "UTF-8"); 
			// Inserting at index 0 keeps the new WebView under mWebCover1, so the cover still
			// takes the taps.
			mContentView.addView(mWebview, 0, mParamsWeb1);
			 
			
			// Removing the pending reset first means rapid taps restart the 200 ms delay instead
			// of queueing several resets.
			mHandler.removeCallbacks(mResetEffects);
			mHandler.postDelayed(mResetEffects, 200);
			
			
		}else if (v==mRightButton1){
			
			int messageNumCur = mNewsdked.messagesNum;
			if(mUrgent) messageNumCur = localUrgentNewsNum;
			
			// Stepping forward past the last message wraps to 0, e.g. with 3 messages 2 becomes 0;
			// with a count of 0 the index stays 0.
			if(mCurNews+1 < messageNumCur ) mCurNews++;
			else mCurNews = 0;
			mRightButton1.setAlpha(100);

			String htmlContent ;
			if(mUrgent){
				htmlContent = mNewsdked.getHTML(mCurNews, true);
			} else {
				htmlContent = mNewsdked.getHTML(mCurNews, false);
			}
			
			 htmlContent = Uri.encode(htmlContent);
			Log.i("NewsFeed","html content is"+htmlContent);
			
			if(mWebview != null) mContentView.removeView(mWebview);
			mWebview = new WebView(mContext);
			mWebview.setBackgroundColor(Color.TRANSPARENT);
			mWebview.loadData(htmlContent, "text/html" ,"UTF-8");
			mContentView.addView(mWebview, 0, mParamsWeb1);
			
			mHandler.removeCallbacks(mResetEffects);
			mHandler.postDelayed(mResetEffects, 200);
			
		}else if ((v==mGotoButton1)|| (v==mWebCover1)){
					// Both the goto button and the cover over the page lead here, and both act on
					// the message now shown.
					mCloseButton.setAlpha(100);
					
					// open the message link in the browser
					String url = null;
					if(mUrgent){
						// The message is marked as clicked before its link is read, whether or not
						// a link exists.
						mNewsdked.setClicked(mCurNews, true);
						url = mNewsdked.getLink(mCurNews, true);
					}else{
						mNewsdked.setClicked(mCurNews, false);
						url = mNewsdked.getLink(mCurNews, false);
					}
					

					// A null link opens nothing; otherwise the URL is handed to the system as an
					// ACTION_VIEW intent, which is started from the Activity context.
					if(url!= null) {
						Log.i("Newsdked",url);
						Uri uriUrl = Uri.parse(url);
						Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
						mContext.startActivity(launchBrowser);
					}
		}
		
	}
}
