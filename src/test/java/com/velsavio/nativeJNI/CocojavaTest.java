/*
 * Runs the activity under Robolectric and checks the news board it lays over the content: which
 * HTML page shows, how the arrows page and dim, which links open, how close removes the board, how
 * empty or broken feeds behave and how box sizes follow orientation. Private fields of the board,
 * feed and activity are read by reflection, so renaming any of them breaks these tests. Each test
 * starts from a fresh activity whose onCreate has already shown the urgent board.
 */
package com.velsavio.nativeJNI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velsavio.newsdked.Newsdked;
import com.velsavio.newsdked.NewsdkedDialog;

@RunWith(RobolectricTestRunner.class)
public class CocojavaTest {
	private static final String SEASON = "<h2>Season two is here</h2><p>New levels, new bosses.</p>";
	private static final String RESTART = "<h2>Servers restart tonight</h2><p>Play is paused for ten minutes.</p>";
	private static final String WEEKEND = "<h2>Weekend event</h2><p>Double coins all weekend.</p>";
	private static final String THANKS = "<h2>Thanks for playing!</h2><p>100% of the team says hello.</p>";

	private cocojava mActivity;

	@Before
	public void start() {
		mActivity = Robolectric.buildActivity(cocojava.class).setup().get();
	}

	/**
	 * A Class argument reads a static field, and any other object reads that instance's field;
	 * only fields declared on that exact class are found, not inherited ones.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner instanceof Class ? null : owner);
	}

	/**
	 * Returns the first board among the content frame's children, or null once it has been
	 * removed.
	 */
	private NewsdkedDialog board() {
		ViewGroup content = mActivity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof NewsdkedDialog) return (NewsdkedDialog) content.getChildAt(i);
		}
		return null;
	}

	/**
	 * Dismissing first matters: otherwise the old urgent board stays attached and board() would
	 * still return it.
	 */
	private NewsdkedDialog normalBoard() {
		cocojava.NF_dismissBoard();
		cocojava.NF_showBoard(false);
		return board();
	}

	/**
	 * Also checks that the current WebView is attached to the content view; the loaded data is
	 * expected to be the Uri.encode form of the message HTML.
	 */
	private static String shown(NewsdkedDialog board) throws Exception {
		ViewGroup content = field(board, "mContentView");
		WebView webview = field(board, "mWebview");
		assertTrue(webview.getParent() == content);
		return shadowOf(webview).getLastLoadData().data;
	}

	private static void press(NewsdkedDialog board, String button) throws Exception {
		View view = field(board, button);
		view.performClick();
	}

	private static boolean clicked(NewsdkedDialog board, String list, int index) throws Exception {
		Newsdked newsdked = field(board, "mNewsdked");
		List<JSONObject> messages = field(newsdked, list);
		return messages.get(index).optBoolean("clicked");
	}

	@Test
	public void startShowsTheUrgentBoardOverTheContent() throws Exception {
		NewsdkedDialog board = board();
		assertNotNull(board);
		assertEquals(Uri.encode(SEASON), shown(board));
	}

	@Test
	public void arrowsPageAroundTheListAndFlash() throws Exception {
		NewsdkedDialog board = board();
		WebView first = field(board, "mWebview");
		press(board, "mRightButton1");
		assertEquals(Uri.encode(RESTART), shown(board));
		assertNotSame(first, field(board, "mWebview"));
		assertNull(first.getParent());
		// After paging, the content view is expected to hold exactly two children, with the old
		// WebView detached.
		assertEquals(2, ((ViewGroup) field(board, "mContentView")).getChildCount());
		ImageView right = field(board, "mRightButton1");
		// A pressed arrow drops to alpha 100 and is expected back at 255 after 200 ms of
		// main-looper time.
		assertEquals(100, right.getImageAlpha());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(255, right.getImageAlpha());
		// Right from the second urgent message wraps to the first, so the urgent list holds two
		// messages.
		press(board, "mRightButton1");
		assertEquals(Uri.encode(SEASON), shown(board));
		press(board, "mLeftButton1");
		assertEquals(Uri.encode(RESTART), shown(board));
		assertEquals(100, ((ImageView) field(board, "mLeftButton1")).getImageAlpha());

		board = normalBoard();
		assertEquals(Uri.encode(WEEKEND), shown(board));
		press(board, "mLeftButton1");
		assertEquals(Uri.encode(THANKS), shown(board));
		press(board, "mRightButton1");
		assertEquals(Uri.encode(WEEKEND), shown(board));
	}

	@Test
	public void getItNowAndThePageOpenTheLink() throws Exception {
		NewsdkedDialog board = board();
		// The get-it-now button is expected to mark the current message clicked and start an
		// ACTION_VIEW for its link.
		press(board, "mGotoButton1");
		assertTrue(clicked(board, "mUrgentNews", 0));
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/season-two"), intent.getData());

		press(board, "mRightButton1");
		ViewGroup content = field(board, "mContentView");
		assertSame(field(board, "mWebCover1"), content.getChildAt(content.getChildCount() - 1));
		press(board, "mWebCover1");
		assertTrue(clicked(board, "mUrgentNews", 1));
		assertEquals(Uri.parse("https://example.com/maintenance"), shadowOf(mActivity).getNextStartedActivity().getData());

		board = normalBoard();
		press(board, "mLeftButton1");
		press(board, "mGotoButton1");
		// Left from index 0 wraps to index 2, so the normal list holds three messages; no activity
		// is expected to start for that message.
		assertTrue(clicked(board, "mNews", 2));
		assertFalse(clicked(board, "mNews", 0));
		assertNull(shadowOf(mActivity).getNextStartedActivity());
	}

	@Test
	public void closeTakesTheBoardOff() throws Exception {
		press(board(), "mCloseButton");
		assertNull(board());
	}

	@Test
	public void anEmptyOrBrokenFeedShowsOnlyTheFrame() throws Exception {
		// Both feeds yield zero messages: one is an empty array, and in the other the second entry
		// is not an object, so the constructor clears the urgent message it had already read.
		for (String feed : new String[] { "[]", "[{\"html\": \"a\", \"urgent\": true}, 1]" }) {
			Newsdked newsdked = new Newsdked(feed);
			assertEquals(0, newsdked.messagesNum);
			assertEquals(0, newsdked.messagesNumUrgent);
			// Putting the feed into the activity's static field makes NF_showBoard build its board
			// from it.
			Field field = cocojava.class.getDeclaredField("mNewsdked");
			field.setAccessible(true);
			field.set(null, newsdked);
			for (boolean urgent : new boolean[] { false, true }) {
				cocojava.NF_dismissBoard();
				cocojava.NF_showBoard(urgent);
				NewsdkedDialog board = board();
				// With nothing to show there is no WebView, and the dialog is expected to hold
				// only three children.
				assertNull(field(board, "mWebview"));
				assertEquals(3, ((ViewGroup) field(board, "mDialogView")).getChildCount());
				press(board, "mCloseButton");
				assertNull(board());
			}
		}
	}

	@Test
	public void boxSizesFollowTheOrientation() throws Exception {
		ViewGroup.LayoutParams dialog = ((View) field(board(), "mDialogView")).getLayoutParams();
		assertEquals(320, dialog.width);
		assertEquals(440, dialog.height);

		// Changing qualifiers and calling start() again builds a fresh landscape activity at hdpi,
		// so the sizes below are pixels at that density.
		RuntimeEnvironment.setQualifiers("land-hdpi");
		start();
		assertTrue(cocojava.mINGAME_LANDSCAPE);
		dialog = ((View) field(board(), "mDialogView")).getLayoutParams();
		assertEquals(735, dialog.width);
		assertEquals(487, dialog.height);
		ViewGroup.LayoutParams content = ((View) field(board(), "mContentView")).getLayoutParams();
		assertEquals(645, content.width);
		assertEquals(322, content.height);
		// The margins are checked on two pages: the one built at creation and one built after
		// paging.
		for (int page = 0; page < 2; page++) {
			RelativeLayout.LayoutParams web = (RelativeLayout.LayoutParams) ((View) field(board(), "mWebview")).getLayoutParams();
			assertEquals(25, web.leftMargin);
			assertEquals(25, web.rightMargin);
			press(board(), "mRightButton1");
		}
	}
}
