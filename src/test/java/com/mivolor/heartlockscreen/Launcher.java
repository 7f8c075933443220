/*
 * Starts the package's launcher activity in Robolectric from its launch intent, lets queued
 * main-thread work run, then draws the window's decor view into a bitmap. It writes the result to
 * target/screen.png and prints the path. Native graphics mode makes the drawing produce real
 * pixels.
 */
package com.mivolor.heartlockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the launcher would, in Robolectric, and saves its first screen as a PNG
 * (README: the start command). Not named *Test, so the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent names the launcher activity, whose class is then loaded by name rather
		// than fixed in the test.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent
				.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
		// Runs work posted during setup so the screen is complete before it is drawn.
		ShadowLooper.idleMainLooper();
		View screen = activity.getWindow().getDecorView();
		// Uses the decor view's laid-out size, available once setup has run.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
				Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File file = new File("target/screen.png").getAbsoluteFile();
		// try-with-resources closes the file even if compress throws.
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen of " + launcher.getSimpleName() + " saved to " + file);
	}
}
