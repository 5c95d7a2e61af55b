/*
 * Drives the menu activity under Robolectric: its private buttons are read by reflection and
 * clicked, focused or touched, then the test checks the activity started, the drawable of each
 * shown dialog and the image each button shows. Dialog checks read the latest dialog Robolectric
 * recorded, so each must follow the click that opens it.
 */
package Com.Selsarix.AhZk.Jww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	GameActivity activity;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so its layout and listeners
		// exist before each test.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	ImageView button(String name) {
		// Reads the private field by reflection; a wrong name fails the test here.
		return ReflectionHelpers.getField(activity, name);
	}

	static int image(View view) {
		// Image states are compared as the R.drawable id the current drawable was loaded from.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	/** the layout that the dialog shown last was given */
	static ViewGroup shownDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ViewGroup content = dialog.findViewById(android.R.id.content);
		return (ViewGroup) content.getChildAt(0);
	}

	static int background(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void startOpensTheGameScreen() {
		button("bnStart").performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SecondActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void aboutAndHelpShowTheirOwnDialogs() {
		button("bnAbout").performClick();
		assertEquals(R.drawable.about_text, background(shownDialog()));
		button("bnHelp").performClick();
		assertEquals(R.drawable.help_text, background(shownDialog()));
	}

	@Test
	public void exitButtonAndBackShowTheExitConfirmThatCancelCloses() {
		button("bnExit").performClick();
		cancelExitConfirm();
		// A bare back key-down must open the same confirm as the exit button.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		cancelExitConfirm();
		assertFalse(activity.isFinishing());
	}

	void cancelExitConfirm() {
		ViewGroup confirm = shownDialog();
		assertEquals(R.drawable.exit_text, background(confirm));
		assertEquals(R.drawable.exito, image(confirm.getChildAt(0)));
		// The second child acts as cancel: the dialog must close and the activity stay open.
		confirm.getChildAt(1).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void menuButtonShowsItsFocusAndPressedImages() {
		ImageView about = button("bnAbout");
		// Before any input start already shows startf; about shows aboutf once focused, aboutc
		// while pressed and about after release.
		assertEquals(R.drawable.startf, image(button("bnStart")));
		assertTrue(about.requestFocus());
		assertEquals(R.drawable.aboutf, image(about));
		long now = SystemClock.uptimeMillis();
		about.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.aboutc, image(about));
		about.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(R.drawable.about, image(about));
	}
}
