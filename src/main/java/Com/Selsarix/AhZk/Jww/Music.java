/*
 * Plays a bundled raw music track on a loop through one MediaPlayer, then stops and releases that
 * player when FreeMusic is called.
 */
package Com.Selsarix.AhZk.Jww;

import android.content.Context;
import android.media.MediaPlayer;

public class Music {
	Context context;
	MediaPlayer mediaPlayer;

	public Music(Context context) {
		this.context = context;
	}

	public void PlayMusic(int id) {
		mediaPlayer = MediaPlayer.create(context, R.raw.music);
		mediaPlayer.setLooping(true);
		mediaPlayer.start();
	}

	public void FreeMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			// Clearing the field makes any later FreeMusic call a no-op until PlayMusic creates a
			// new player.
			mediaPlayer = null;
		}
	}
}
