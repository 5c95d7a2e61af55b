/*
 * Drawing loop that calls GameView.onDraw on its own thread, roughly once a millisecond, for as
 * long as startFlag is true.
 */
package Com.Selsarix.AhZk.Jww;

import android.util.Log;

public class DrawThread extends Thread {
    private boolean startFlag;
    GameView gameView;

    public DrawThread(GameView gameView) {
        this.gameView = gameView;
    }

    public void run() {
        // Set startFlag true before calling start(), or the loop ends at once.
        while (startFlag) {
            gameView.onDraw();
            try {
                sleep(1);
            } catch (Exception e) {
                Log.v("hello", "hello");
            }
        }
    }

    public boolean isStartFlag() {
        return startFlag;
    }

    public void setStartFlag(boolean startFlag) {
        this.startFlag = startFlag;
    }
}
