package io.github.homelocker.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in for the HomeKeyLocker library, which no registry here serves: while locked, an empty
 * overlay window takes the home key so it does not leave the activity. unlock() may be called
 * any number of times.
 */
public class HomeKeyLocker {

	private WindowManager windowManager;
	private View keyCatcher;

	public void lock(Activity activity) {
		if (keyCatcher != null) {
			return;
		}
		windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		keyCatcher = new View(activity);
		keyCatcher.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return keyCode == KeyEvent.KEYCODE_HOME;
			}
		});
		windowManager.addView(keyCatcher, new WindowManager.LayoutParams(0, 0,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT));
	}

	public void unlock() {
		if (keyCatcher != null) {
			windowManager.removeView(keyCatcher);
			keyCatcher = null;
		}
	}
}
