/*
 * Holds a screen position as floats plus two bitmaps, one for the normal state and one for focus;
 * the constructor takes int coordinates and widens them to float.
 */
package Com.Selsarix.AhZk.Jww;

import android.graphics.Bitmap;

	public class Mission {
		float x;
		float y;
		Bitmap defaultBitmap;
		Bitmap focusBitmap;

		public float getX() {
			return x;
		}

		/**
		 * Takes a boxed Float, which is unboxed on assignment.
		 */
		public void setX(Float x) {
			this.x = x;
		}

		public float getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public Bitmap getDefaultBitmap() {
			return defaultBitmap;
		}

		public void setDefaultBitmap(Bitmap defaultBitmap) {
			this.defaultBitmap = defaultBitmap;
		}

		public Bitmap getFocusBitmap() {
			return focusBitmap;
		}

		public void setFocusBitmap(Bitmap focusBitmap) {
			this.focusBitmap = focusBitmap;
		}

		public Mission(Bitmap defaultBitmap, Bitmap focusBitmap, int x, int y) {
			this.defaultBitmap = defaultBitmap;
			this.focusBitmap = focusBitmap;
			this.x = x;
			this.y = y;
		}
	}
