/*
 * Exercises the splash flow. SplashActivity fades its image in and out and then starts the game
 * activity, while StepChain runs AssetSplash and ResourceSplash steps one after another before
 * calling its Callback. Images load off the main thread and fades run on the main looper, so
 * runUntil keeps sleeping and idling that looper until a condition holds.
 */
package com.evnelix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvefen.operation.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StepHostTest {

	/** Lets the background image loader and the main looper (with its animation frames) run until done. */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		// Runs up to 1000 rounds of 10 ms of real time. The closing assert turns a timeout into a
		// failure instead of a pass on a false condition.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void launchFadesTheSplashThenStartsTheGame() throws Exception {
		long start = SystemClock.uptimeMillis();
		final SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The content frame's first child is the splash root, and the root's first child is its
		// image.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ImageView image = (ImageView) root.getChildAt(0);
		assertEquals(Color.WHITE, ((ColorDrawable) root.getBackground()).getColor());

		runUntil(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				// The flow ends by starting the next activity and finishing this one, so
				// isFinishing marks the end.
				return activity.isFinishing();
			}
		});
		// The fade in, hold and fade out take 3 s of clock; the splash is hidden again at the end.
		assertTrue(SystemClock.uptimeMillis() - start >= 3000);
		assertNotNull(image.getDrawable());
		assertEquals(View.INVISIBLE, root.getVisibility());
		Intent next = shadowOf(activity).getNextStartedActivity();
		// The intent started at the end names the game activity class.
		assertEquals("com.elvefen.leidian2.leidian2", next.getComponent().getClassName());
	}

	@Test
	public void missingAssetMovesOnAndEmptyChainEndsAtOnce() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout root = new RelativeLayout(activity);
		final ImageView image = new ImageView(activity);
		root.addView(image);
		activity.setContentView(root);
		final int[] done = new int[1];
		Callback count = new Callback() {
			@Override
			public void onDone() {
				done[0]++;
			}
		};

		// An empty chain calls onDone synchronously, before any looper is idled.
		new StepChain().run(activity, count);
		assertEquals(1, done[0]);

		StepChain chain = new StepChain();
		// The first step names an asset that does not exist, and the chain moves on to the next
		// step instead of stopping. done reaching 2 counts this chain's single onDone.
		chain.addStep(new AssetSplash(root, image, "no-such.png"));
		chain.addStep(new AssetSplash(root, image, "splash.png"));
		chain.run(activity, count);
		runUntil(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return done[0] == 2;
			}
		});
		// After the last step the image holds the loaded asset and the root is hidden again.
		assertNotNull(image.getDrawable());
		assertEquals(View.INVISIBLE, root.getVisibility());
	}

	@Test
	public void resourceSplashesFadeOneAfterAnother() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelativeLayout root = new RelativeLayout(activity);
		final ImageView image = new ImageView(activity);
		root.addView(image);
		activity.setContentView(root);
		int pad = activity.getResources().getIdentifier("gamepad", "drawable", activity.getPackageName());
		int arrow = activity.getResources().getIdentifier("arrow", "drawable", activity.getPackageName());
		final int[] done = new int[1];
		StepChain chain = new StepChain();
		chain.addStep(new ResourceSplash(root, image, pad));
		chain.addStep(new ResourceSplash(root, image, arrow));
		long start = SystemClock.uptimeMillis();
		chain.run(activity, new Callback() {
			@Override
			public void onDone() {
				done[0]++;
			}
		});
		// the image is set at once and the first fade has started
		assertEquals(pad, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, root.getVisibility());
		runUntil(new BooleanSupplier() {
			@Override
			public boolean getAsBoolean() {
				return done[0] == 1;
			}
		});
		// Two steps of 3 s each give at least 6000 ms, and the image ends on the second resource.
		assertTrue(SystemClock.uptimeMillis() - start >= 6000);
		assertEquals(arrow, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, root.getVisibility());
	}
}
