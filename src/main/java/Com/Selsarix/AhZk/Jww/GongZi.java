/*
 * Describes one of eight catchable figures. The type picks a drawable and a left and right catch
 * X, and the image is decoded and then scaled by ratio. The catch bounds are stored as given, not
 * multiplied by ratio, and catchY stays 0 until setCatchY is called. Position lives in x and y,
 * starting at 0 and changed only through the setters.
 */
package Com.Selsarix.AhZk.Jww;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

	public class GongZi {
		int x;
		int y;
		int catchLeftX;
		int catchRightX;
		int catchY;
		int type;
		Bitmap gongZiBitmap;
		
		public GongZi(Context context, int type, float ratio) {
			this.type = type;
			// A type outside 0 to 7 matches no case, which leaves the bitmap null and both catch X
			// values at 0.
			switch (type) {
			case 0:
				catchLeftX = 43;
				catchRightX = 140;
				gongZiBitmap = readBitMap(context, R.drawable.gongzi0);
				gongZiBitmap = createScaleBitmap(gongZiBitmap, ratio);
				break;
			case 1:
				catchLeftX = 70;
				catchRightX = 180;
				gongZiBitmap = readBitMap(context, R.drawable.gongzi1);
				gongZiBitmap = createScaleBitmap(gongZiBitmap, ratio);
				break;
			case 2:
				catchLeftX = 105;
				catchRightX = 192;
				gongZiBitmap = readBitMap(context, R.drawable.gongzi2);
				gongZiBitmap = createScaleBitmap(gongZiBitmap, ratio);
				break;
			case 3:
				catchLeftX = 72;
				catchRightX = 157;
				gongZiBitmap = readBitMap(context, R.drawable.gongzi3);
				gongZiBitmap = createScaleBitmap(gongZiBitmap, ratio);
				break;
			case 4:
				catchLeftX = 70;
				catchRightX = 180;
				gongZiBitmap = readBitMap(context, R.drawable.gongzi4);
				gongZiBitmap = createScaleBitmap(gongZiBitmap, ratio);
				break;
			case 5:
				catchLeftX = 63;
				catchRightX = 160;
				gongZiBitmap = readBitMap(context, R.drawable.gongzi5);
				gongZiBitmap = createScaleBitmap(gongZiBitmap, ratio);
				break;
			case 6:
				catchLeftX = 45;
				catchRightX = 130;
				gongZiBitmap = readBitMap(context, R.drawable.gongzi6);
				gongZiBitmap = createScaleBitmap(gongZiBitmap, ratio);
				break;
			case 7:
				catchLeftX = 85;
				catchRightX = 170;
				gongZiBitmap = readBitMap(context, R.drawable.gongzi7);
				gongZiBitmap = createScaleBitmap(gongZiBitmap, ratio);
				break;
			}
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

		public Bitmap getGongZiBitmap() {
			return gongZiBitmap;
		}

		public void setGongZiBitmap(Bitmap gongZiBitmap) {
			this.gongZiBitmap = gongZiBitmap;
		}

		public int getCatchLeftX() {
			return catchLeftX;
		}

		public void setCatchLeftX(int catchLeftX) {
			this.catchLeftX = catchLeftX;
		}

		public int getCatchRightX() {
			return catchRightX;
		}

		public void setCatchRightX(int catchRightX) {
			this.catchRightX = catchRightX;
		}

		public int getCatchY() {
			return catchY;
		}

		public void setCatchY(int catchY) {
			this.catchY = catchY;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
		
		/**
		 * Scales both sides by ratio and truncates to int; ratio 0.5 on a 285-wide image gives
		 * 142. Filtering is off, so pixels are sampled without smoothing.
		 */
		public Bitmap createScaleBitmap(Bitmap bm, double ratio) {
			return Bitmap.createScaledBitmap(bm, (int) (ratio * bm.getWidth()),
					(int) (ratio * bm.getHeight()), false);
		}
		
		/**
		 * Decodes a raw resource as RGB_565, two bytes per pixel with no alpha and half the memory
		 * of ARGB_8888; the purgeable and shareable flags let older Android releases drop and
		 * re-decode the pixel data. Returns null if decoding fails.
		 */
		public static Bitmap readBitMap(Context context, int resId) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			InputStream is = context.getResources().openRawResource(resId);
			return BitmapFactory.decodeStream(is, null, opt);
		}
	}
