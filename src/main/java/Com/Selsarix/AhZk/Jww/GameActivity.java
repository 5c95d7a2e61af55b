/*
 * Builds the main menu in code: a full-screen background with four image buttons in two rows, plus
 * the handling of their clicks. Sizes are design pixels on a 1920-wide base, scaled to the real
 * screen by w, so width must be measured in onCreate before any layout is built. Start launches
 * SecondActivity. About and Help open image-only dialogs. Exit and the back key open a
 * confirmation that ends the process.
 */
package Com.Selsarix.AhZk.Jww;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dalvik.system.VMRuntime;

public class GameActivity extends Activity implements View.OnClickListener {

	/**
	 * Dalvik heap hints applied in onCreate: a minimum heap of 12 × 1048576 = 12582912 bytes and a
	 * target utilization of 0.75.
	 */
	private final static int CWJ_HEAP_SIZE = 12 * 1048576;
	private final static float TARGET_HEAP_UTILIZATION = 0.75f;

	/**
	 * Static defaults that onCreate replaces with the real display size; baseWidth and baseHeight
	 * are the design resolution that w and h scale from.
	 */
	static int width = 1920;
	static int height = 1080;
	static int baseWidth = 1920;
	static int baseHeight = 1080;

	/**
	 * Scales a design-pixel value by screen width, multiplying before dividing so integer division
	 * truncates only once; on a 1280-wide screen, w(373) = 1280*373/1920 = 248.
	 */
	public int w(int x) {
		return width * x / baseWidth;
	}

	/**
	 * Scales by height; the layouts here pass vertical sizes and margins through w instead, so
	 * they follow the width ratio.
	 */
	public int h(int y) {
		return height * y / baseHeight;
	}

	private ImageView bnStart, bnHelp, bnAbout, bnExit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bnStart = new ImageView(this);
		bnHelp = new ImageView(this);
		bnAbout = new ImageView(this);
		bnExit = new ImageView(this);

		VMRuntime.getRuntime().setMinimumHeapSize(CWJ_HEAP_SIZE);
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// This must happen before the w calls below, since every size reads these statics.
		width = dm.widthPixels;
		height = dm.heightPixels;

		System.out.println("width=" + width + ",height=" + height);

		LinearLayout mainLayout = new LinearLayout(this);
		LinearLayout.LayoutParams mainParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mainLayout.setLayoutParams(mainParam);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(0, 0, 0, 0);
		mainLayout.setBackgroundResource(R.drawable.bg);

		LinearLayout ll_1 = new LinearLayout(this);
		ll_1.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams param_l1 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, w(211));
		// Pushes the first button row down by w(700), which is 700 px on the 1920 base.
		param_l1.setMargins(0, w(700), 0, 0);
		mainLayout.addView(ll_1, param_l1);

		LinearLayout ll_3 = new LinearLayout(this);
		ll_3.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams param_l3 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		param_l3.setMargins(0, 0, 0, 0);
		mainLayout.addView(ll_3, param_l3);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				w(373), w(180));
		// Left margins place the buttons side by side. On the 1920 base, Start spans 164 to 537
		// and About starts 850 later at 1387; in the second row, Help spans 174 to 547 and Exit
		// also starts at 1387, so the right column lines up.
		lp.setMargins(w(164),0,0,0);
		bnStart = getButton(this, R.drawable.start, R.drawable.startf,
				R.drawable.startc);
		bnStart.setOnClickListener(this);
		bnStart.setFocusableInTouchMode(true);
		// Start takes focus on launch, so its focus listener from getButton shows the focused
		// image.
		bnStart.requestFocus();
		bnStart.setScaleType(ImageView.ScaleType.FIT_XY);
		ll_1.addView(bnStart, lp);

		LinearLayout.LayoutParams lp_about = new LinearLayout.LayoutParams(
				w(373), w(180));
		lp_about.setMargins(w(850),0,0,0);
		bnAbout = getButton(this, R.drawable.about, R.drawable.aboutf,
				R.drawable.aboutc);
		bnAbout.setOnClickListener(this);
		bnAbout.setScaleType(ImageView.ScaleType.FIT_XY);
		ll_1.addView(bnAbout, lp_about);

		LinearLayout.LayoutParams lp_help = new LinearLayout.LayoutParams(
				w(373), w(180));
		lp_help.setMargins(w(174), 0, 0, 0);
		bnHelp = getButton(this, R.drawable.help, R.drawable.helpf,
				R.drawable.helpc);
		bnHelp.setOnClickListener(this);
		bnHelp.setScaleType(ImageView.ScaleType.FIT_XY);
		ll_3.addView(bnHelp, lp_help);

		LinearLayout.LayoutParams lp_exit = new LinearLayout.LayoutParams(
				w(373), w(180));
		lp_exit.setMargins(w(840), 0, 0, 0);
		bnExit = getButton(this, R.drawable.exit2, R.drawable.exitf,
				R.drawable.exitc);
		bnExit.setOnClickListener(this);
		bnExit.setScaleType(ImageView.ScaleType.FIT_XY);
		ll_3.addView(bnExit, lp_exit);
		
		setContentView(mainLayout);
	}

	/**
	 * Shows a dialog whose only content is the about image used as a background, sized w(1013) by
	 * w(634).
	 */
	public void aboutDialog() {
		final Dialog dlg = new Dialog(GameActivity.this, R.style.dialog);
		LinearLayout alertLayout = new LinearLayout(this);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		alertLayout.setBackgroundResource(R.drawable.about_text);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w(1013),
				w(634));
		alertLayout.setLayoutParams(lp);
		dlg.addContentView(alertLayout, lp);
		dlg.show();
	}

	public void helpDialog() {
		final Dialog dlg = new Dialog(GameActivity.this, R.style.dialog);
		LinearLayout alertLayout = new LinearLayout(this);
		alertLayout.setOrientation(LinearLayout.VERTICAL);
		alertLayout.setBackgroundResource(R.drawable.help_text);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w(1013),
				w(634));
		alertLayout.setLayoutParams(lp);
		dlg.addContentView(alertLayout, lp);
		dlg.show();
	}

	/**
	 * Confirmation dialog reached from the Exit button and the back key: the first button ends the
	 * app, and the second only dismisses the dialog.
	 */
	private void exitConfirm() {
		final Dialog dlg = new Dialog(GameActivity.this, R.style.dialog);
		LinearLayout alertLayout = new LinearLayout(this);
		alertLayout.setOrientation(LinearLayout.HORIZONTAL);
		alertLayout.setBackgroundResource(R.drawable.exit_text);
		alertLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w(1013),
				w(634));

		ImageView ib = getButton(this, R.drawable.exito, R.drawable.exitof,
				R.drawable.exitoc);

		ib.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
				// Ends the whole process, not just this activity, so SecondActivity and everything
				// else in the process goes with it.
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
		LinearLayout.LayoutParams lp_go = new LinearLayout.LayoutParams(
				w(334), w(180));
		lp_go.setMargins(w(0), w(60), w(30), 0);
		alertLayout.addView(ib, lp_go);
		ib.setFocusableInTouchMode(true);

		ib = getButton(this, R.drawable.exitccc, R.drawable.exitcf,
				R.drawable.exitcc);
		ib.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		LinearLayout.LayoutParams lp_cancel = new LinearLayout.LayoutParams(
				w(334), w(180));
		lp_cancel.setMargins(w(70), w(60), w(30), 0);
		alertLayout.addView(ib, lp_cancel);

		lp = new LinearLayout.LayoutParams(w(1000), w(600));
		alertLayout.setLayoutParams(lp);
		dlg.addContentView(alertLayout, lp);
		dlg.show();
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof ImageView) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				v.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.setBackgroundColor(android.graphics.Color.YELLOW);
			}
		}
		return false;
	}

	/**
	 * Builds a focusable image button with three images: resid normally, residDown while pressed
	 * and residFocus while focused. Touch up restores resid even if the view still has focus.
	 */
	public static ImageView getButton(Activity context, final int resid,
			final int residFocus, final int residDown) {
		ImageView bn = new ImageView(context);
		bn.setImageResource(resid);
		bn.setFocusable(true);
		bn.setScaleType(ImageView.ScaleType.FIT_XY);
		bn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					((ImageView) v).setImageResource(resid);
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((ImageView) v).setImageResource(residDown);
				}
				// Not consuming the touch lets the view go on to fire its click listener.
				return false;
			}

		});
		bn.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					((ImageView) v).setImageResource(residFocus);
				} else {
					((ImageView) v).setImageResource(resid);
				}
			}
		});
		return bn;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit confirmation instead of closing the activity; returning true stops
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitConfirm();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		System.out.println(v.getId());
		// Matches by reference, so these fields must hold the exact views added to the layout.
		if (v == bnStart) {
			Intent second = new Intent();
			second.setClass(this, SecondActivity.class);
			startActivity(second);
		} else if (v == bnAbout) {
			aboutDialog();
		} else if (v == bnHelp) {
			helpDialog();
		} else if (v == bnExit) {
			exitConfirm();
		}
	}
}
