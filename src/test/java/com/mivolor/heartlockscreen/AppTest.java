package com.mivolor.heartlockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.util.PositionPackage;
import com.example.util.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Starts the app at its launcher, the menu, as each test's user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	Application app;
	MenuActivity menu;
	Settings settings;

	@Before
	public void startMenu() {
		// Settings keeps one instance for the process; each test has a new application.
		ReflectionHelpers.setStaticField(Settings.class, "store", null);
		app = RuntimeEnvironment.getApplication();
		// The menu is the launcher. setup runs it through create, start and resume.
		menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// This is the instance the screens share, so values set here are what they read.
		settings = Settings.getInstance(app);
	}

	/** Taps a menu entry and starts the screen it asked for. */
	<T extends Activity> T open(int entryId) {
		// The menu's startActivity is only recorded. start builds the recorded screen.
		menu.findViewById(entryId).performClick();
		return start(shadowOf(app).getNextStartedActivity());
	}

	/** The menu's preview of the lock screen, with a pattern saved so that it opens. */
	LockScreenActivity preview() {
		// Dot indices, each followed by a space. Four dots is the shortest pattern accepted.
		settings.setPatternString("0 1 2 5 ");
		return open(R.id.preview_setting);
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		try {
			// Unchecked: if the caller's T differs from the screen started, the cast fails in the
			// caller.
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(screen, intent).setup().get();
			// Runs posted work, so the screen is settled before the checks.
			ShadowLooper.idleMainLooper();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** One stroke through the centres of the given dots, as a finger would draw it. */
	static void draw(View dv, List<PositionPackage> cells, int... dots) {
		int[] origin = new int[2];
		// The subtraction below turns window positions into the view's own coordinates, which
		// dispatchTouchEvent takes.
		dv.getLocationInWindow(origin);
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < dots.length; i++) {
			PositionPackage cell = cells.get(dots[i]);
			// The first dot is DOWN, the last is UP and the rest are MOVE. A single dot sends only
			// DOWN.
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			dv.dispatchTouchEvent(MotionEvent.obtain(time, time, action,
					(cell.left + cell.right) / 2f - origin[0], (cell.top + cell.bottom) / 2f - origin[1], 0));
		}
	}

	@SuppressWarnings("unchecked")
	static <T extends View> List<T> findAll(View root, Class<T> type, List<T> found) {
		if (type.isInstance(root)) {
			found.add((T) root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				findAll(((ViewGroup) root).getChildAt(i), type, found);
			}
		}
		return found;
	}

	static <T extends View> List<T> findAll(View root, Class<T> type) {
		return findAll(root, type, new ArrayList<T>());
	}
}
