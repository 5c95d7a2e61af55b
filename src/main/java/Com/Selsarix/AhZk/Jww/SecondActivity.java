/*
 * Game screen: measures the display into its own width and height and applies the same heap hints
 * as the menu. It then creates the game view and the music player, starts music with argument 1
 * and shows the view full screen.
 */
package Com.Selsarix.AhZk.Jww;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import dalvik.system.VMRuntime;

public class SecondActivity extends Activity {
	private final static int CWJ_HEAP_SIZE = 12 * 1048576;
	private final static float TARGET_HEAP_UTILIZATION = 0.75f;
	static int width = 1920;
	static int height = 1080;
	static int baseWidth = 1920;
	static int baseHeight = 1080;
	
	public int w(int x) {
		return width * x / baseWidth;
	}

	public int h(int y) {
		return height * y / baseHeight;
	}
	
	GameView gameView;
	Music music;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// These statics are separate from GameActivity's copies, so each activity measures the
		// display itself.
		width = dm.widthPixels;
		height = dm.heightPixels;
		gameView = new GameView(this, this);
		music = new Music(this);
		music.PlayMusic(1);
		setContentView(gameView);
	}
}
