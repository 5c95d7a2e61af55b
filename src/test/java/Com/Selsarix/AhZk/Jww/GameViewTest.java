/*
 * Plays the claw game screen under Robolectric by calling the view's draw step by hand and sending
 * it key events, with the view's surface holder swapped for a Screen whose bitmap can be read
 * back. clawPlace finds a grid spot over or clear of a doll, moveClawTo walks the claw there, and
 * miss and catchDoll press down and draw frames until the view's state fields reach each expected
 * phase. Pixel checks compare the drawn bitmap with the first pixel of the image expected there.
 */
package Com.Selsarix.AhZk.Jww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.SurfaceHolder;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * NATIVE graphics makes canvas drawing write real pixels into the bitmap that the pixel checks
 * read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewTest {
	/** the device's display surface: hands out a canvas over a 1920x1080 bitmap */
	static class Screen extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap bitmap = Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888);
		/**
		 * Volatile because the draw thread bumps it while the test thread polls it.
		 */
		volatile int frames;

		@Override
		public Canvas lockCanvas(Rect dirty) {
			frames++;
			return new Canvas(bitmap);
		}
	}

	SecondActivity activity;
	GameView view;
	Screen screen = new Screen();

	@Before
	public void setUp() {
		// ShadowMediaPlayer needs media info registered for a data source before it accepts it, so
		// the tune gets a 1000 ms length and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.music),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(SecondActivity.class).setup().get();
		view = activity.gameView;
		// With the Screen in place every onDraw call locks and draws into its bitmap.
		ReflectionHelpers.setField(view, "sfh", screen);
	}

	void press(int keyCode) {
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** draws frames as the draw thread would, until done */
	void drawUntil(BooleanSupplier done) {
		for (int frame = 0; !done.getAsBoolean(); frame++) {
			// 400 frames bound each wait, so a phase that is never reached fails instead of
			// looping forever.
			assertTrue("game stuck", frame < 400);
			view.onDraw();
		}
	}

	void moveClawTo(int x) {
		// Moves only right; x must not be left of the claw and must be a whole number of 30-steps
		// from it, or the final check fails.
		while (view.stickX < x) {
			press(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		assertEquals(x, view.stickX);
	}

	boolean catches(int x, GongZi doll) {
		// The span x+60 to x+140 must lie inside the doll's X plus its catch offsets; a doll at
		// 400 with offsets 50 and 200 covers 450 to 600, so x 390 (450 to 530) catches and x 480
		// (540 to 620) does not.
		return x + 60 >= doll.getX() + doll.getCatchLeftX() && x + 140 <= doll.getX() + doll.getCatchRightX();
	}

	GongZi dollUnder(int x) {
		for (GongZi doll : view.gongZis) {
			if (catches(x, doll)) {
				return doll;
			}
		}
		return null;
	}

	/** a claw place from which down catches a doll, or misses every doll */
	int clawPlace(boolean overDoll) {
		// Scans the same 30-step grid the claw moves on, so moveClawTo can reach the result from
		// stickStart.
		for (int x = view.stickStart; x <= view.stickEnd; x += 30) {
			if ((dollUnder(x) != null) == overDoll) {
				return x;
			}
		}
		throw new AssertionError("no such place");
	}

	/** down away from every doll, then frames until the claw is back */
	void miss() {
		moveClawTo(clawPlace(false));
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		drawUntil(() -> view.gameType == 1);
		// Losing the last life may not bring gameType back to 0, so running out of lives also ends
		// the wait.
		drawUntil(() -> view.gameType == 0 || view.lifeNum == 0);
	}

	int catchDoll(boolean special) {
		int x = clawPlace(true);
		GongZi doll = dollUnder(x);
		// Matching specialType to the doll's type earns the special score; (type + 1) % 8 differs
		// from type when types run 0 to 7.
		view.specialType = special ? doll.getType() : (doll.getType() + 1) % 8;
		int dolls = view.gongZis.size();
		int score = view.score;
		moveClawTo(x);
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		drawUntil(() -> view.state == 9);
		// The drop must reach state 9 with the claw scale still above 0.6.
		assertTrue(view.stickScale > 0.6f);
		press(KeyEvent.KEYCODE_DPAD_DOWN);// down again while the claw drops changes nothing
		drawUntil(() -> view.gameType == 1);
		assertEquals(doll.getType(), view.jiazhuId);
		drawUntil(() -> view.state == 5);
		assertEquals(view.stickStart2, view.stickX2, 35);
		drawUntil(() -> view.fallY >= view.h(840));
		drawUntil(() -> view.gameType == 0);
		assertEquals(dolls - 1, view.gongZis.size());
		assertFalse(view.gongZis.contains(doll));
		// A catch keeps all three lives and removes just that doll; the returned difference is the
		// score it earned.
		assertEquals(3, view.lifeNum);
		return view.score - score;
	}

	int shown(int x, int y) {
		view.onDraw();
		return screen.bitmap.getPixel(x, y);
	}

	@Test
	public void gameScreenPlaysTheTuneThatBackFrees() {
		MediaPlayer player = activity.music.mediaPlayer;
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertTrue(player.isLooping());
		press(KeyEvent.KEYCODE_BACK);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		assertNull(activity.music.mediaPlayer);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leftAndRightMoveTheClawWithinItsRails() {
		assertEquals(view.stickStart, view.stickX);
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(view.stickStart, view.stickX);
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(view.stickStart + 30, view.stickX);
		for (int i = 0; i < 40; i++) {
			press(KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		assertEquals(view.stickEnd, view.stickX);
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(view.stickEnd - 30, view.stickX);
	}

	@Test
	public void downOverADollCatchesItAndScores() {
		assertEquals(500, catchDoll(false));
		assertEquals(1000, catchDoll(true));
		assertEquals(1500, view.score);
		assertEquals(2, view.catchNum);
	}

	@Test
	public void aMissOrTheCountdownRunningOutCostsALife() {
		miss();
		assertEquals(2, view.lifeNum);
		assertEquals(12, view.gongZis.size());
		moveClawTo(clawPlace(false));
		// No down is pressed here, so reaching gameType 1 means the countdown dropped the claw by
		// itself.
		drawUntil(() -> view.gameType == 1);
		press(KeyEvent.KEYCODE_DPAD_CENTER);// OK while the claw carries changes nothing
		drawUntil(() -> view.gameType == 0);
		assertEquals(1, view.lifeNum);
		assertEquals(0, view.score);
	}

	@Test
	public void loseScreenOffersAgainAndCancel() {
		for (int life = 0; life < 3; life++) {
			miss();
		}
		assertEquals(view.lostBitmap.getPixel(0, 0), shown(960, 540));
		assertEquals(view.againFocusBitmap.getPixel(0, 0), shown(610, 660));
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(view.cancelFocusBitmap.getPixel(0, 0), shown(1160, 660));
		assertEquals(view.againDefaultBitmap.getPixel(0, 0), shown(610, 660));
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(view.againFocusBitmap.getPixel(0, 0), shown(610, 660));
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(3, view.lifeNum);
		assertEquals(0, view.score);
		assertEquals(0, view.gameType);
		assertNotEquals(view.lostBitmap.getPixel(0, 0), shown(960, 540));

		for (int life = 0; life < 3; life++) {
			miss();
		}
		// Right moves focus to cancel, and Enter picks it as the center key does.
		press(KeyEvent.KEYCODE_DPAD_RIGHT);
		press(KeyEvent.KEYCODE_ENTER);
		assertTrue(activity.isFinishing());
		assertNull(activity.music.mediaPlayer);
	}

	@Test
	public void lastLifeLostAfterACatchShowsTheSuccessScreen() {
		catchDoll(false);
		for (int life = 0; life < 3; life++) {
			miss();
		}
		assertEquals(view.successBitmap.getPixel(0, 0), shown(600, 300));
		assertEquals(view.successNumBitmaps[1].getPixel(0, 0), shown(915, 545));
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(activity.isFinishing());
		assertNull(activity.music.mediaPlayer);
	}

	@Test
	public void catchingTheLastDollShowsTheSuccessScreenUntilOk() {
		int x = clawPlace(true);
		// Keeping only the doll under x means a single catch empties the list.
		view.gongZis.retainAll(Collections.singleton(dollUnder(x)));
		moveClawTo(x);
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		drawUntil(() -> view.gongZis.isEmpty());
		for (int frame = 0; frame < 20; frame++) {
			view.onDraw();
		}
		assertEquals(view.successBitmap.getPixel(0, 0), shown(600, 300));
		assertEquals(view.successNumBitmaps[1].getPixel(0, 0), shown(915, 545));
		press(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void drawLoopRunsWhileTheSurfaceExists() throws Exception {
		ShadowSurfaceView surface = Shadow.extract(view);
		for (SurfaceHolder.Callback callback : surface.getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(screen);
		}
		// Held in a local so the thread started by surfaceCreated can still be joined after the
		// surface goes.
		DrawThread drawThread = view.drawThread;
		for (int wait = 0; screen.frames < 3; wait++) {
			assertTrue("no frames drawn", wait < 500);
			Thread.sleep(10);
		}
		for (SurfaceHolder.Callback callback : surface.getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceDestroyed(screen);
		}
		drawThread.join(5000);
		assertFalse(drawThread.isAlive());
	}
}
