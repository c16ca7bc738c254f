// The start (README): runs the app under Robolectric as a launcher would; see the class comment.
package stubs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app under Robolectric as a launcher would. It starts the stand-in
 * servers, grants the manifest's permissions as an install does, launches the launcher activity,
 * lets the splash end, brings up the activity it starts and prints what is on screen. A
 * screenshot of the last screen is saved to target/start.png. Not a test: surefire runs it only
 * when named with -Dtest=StartApp.
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		StatCollector.start();
		ChannelServer.start();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_PERMISSIONS);
		shadowOf(app).grantPermissions(info.requestedPermissions);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		System.out.println("launching " + launch.getComponent().getClassName());
		long start = SystemClock.uptimeMillis();
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		// Robolectric runs the fade's frames while the activity comes up, moving its clock on.
		System.out.println("splash faded in and out over " + (SystemClock.uptimeMillis() - start)
				+ " ms");
		show(splash);
		Intent next = null;
		for (int i = 0; i < 60 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next = shadowOf(app).getNextStartedActivity();
		}
		System.out.println("splash finished: " + splash.isFinishing() + ", next: "
				+ (next == null ? null : next.getComponent().getClassName()));
		Activity game = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		show(game);
		System.out.println("SDK initialised, params: "
				+ com.evnelix.proxy.MSGameProxy.getInstance().getSdkParams()
				+ ", login types: " + com.elvefen.operation.OpSDK.getSupport3RD());
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("dialog on screen:");
			print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  ");
		}
		screenshot(game, "target/start.png");
		System.out.println("screenshot saved to target/start.png");
	}

	private static void show(Activity activity) {
		System.out.println("on screen: " + activity.getClass().getName() + " (resumed: "
				+ (activity.isResumed() ? "yes" : "no") + ")");
		print(activity.getWindow().getDecorView(), "  ");
	}

	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		text += view.isShown() ? "" : " (hidden)";
		if (!(view instanceof ViewGroup) || !text.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + text + " "
					+ view.getWidth() + "x" + view.getHeight());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}

	private static void screenshot(Activity activity, String file) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()),
				Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
