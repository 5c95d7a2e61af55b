package Com.Selsarix.AhZk.Jww;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start of the app, with Robolectric as its device: does what the device's
 * launcher does. Not a test; run it with mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The activity the manifest marks for the launcher.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		// Built with the launcher intent, so the activity gets the intent a real start would give
		// it.
		Robolectric.buildActivity(activity, launcher).setup();
	}
}
