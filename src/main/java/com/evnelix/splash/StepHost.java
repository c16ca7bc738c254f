package com.evnelix.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The splash activity: lays out a root of colour a() with a centred image, runs the splash
 * images the app ships as a chain, then calls b().
 */
public abstract class StepHost extends Activity {

	/** The splash images shipped in assets, shown in this order. */
	static final String[] SPLASH_ASSETS = { "splash.png" };

	/** Background colour of the splash root. */
	public abstract int a();

	/** Called once every splash step is done. */
	public abstract void b();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout root = new RelativeLayout(this);
		root.setBackgroundColor(a());
		// Hidden until each splash fades it in.
		root.setVisibility(View.INVISIBLE);
		ImageView imageView = new ImageView(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(imageView, params);
		// The root becomes the content view before any step is created or run.
		setContentView(root);

		StepChain chain = new StepChain();
		// One step per entry, in array order; an empty array adds no steps.
		for (String asset : SPLASH_ASSETS) {
			chain.addStep(new AssetSplash(root, imageView, asset));
		}
		chain.run(this, new CallbackAdapter(this));
	}

	void onStepsDone() {
		b();
	}
}
