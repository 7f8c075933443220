/*
 * Checks the pattern screens by drawing strokes through dot centres. Drawing the same pattern
 * twice saves it as dot indexes each followed by a space. A stroke of fewer than four dots is
 * refused, and a second draw that differs saves nothing. The lock screen opened from the preview
 * unlocks only for the saved pattern. homeKeyHeld asks the window manager's root views whether any
 * of them still takes the home key.
 */
package com.mivolor.heartlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PatternTest extends AppTest {

	@Test
	public void drawnTwiceThePatternIsSaved() {
		DrawPatternActivity screen = open(R.id.pattern_setting);
		// Five dots drawn as one stroke are saved as "0 1 2 5 8 ", each index followed by a space.
		draw(screen.dv, screen.view_pos, 0, 1, 2, 5, 8);
		assertEquals("Continue", screen.btn_pattern_conform.getText().toString());
		screen.btn_pattern_conform.performClick();
		assertEquals("ReDraw Pattern", screen.txt_draw_pattern.getText().toString());
		draw(screen.dv, screen.view_pos, 0, 1, 2, 5, 8);
		screen.btn_pattern_conform.performClick();
		assertEquals("0 1 2 5 8 ", settings.getPatternString());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void tooShortOrUnmatchedPatternIsNotSaved() {
		DrawPatternActivity screen = open(R.id.pattern_setting);
		// Three dots are one short of the minimum, so the screen warns and keeps the button
		// disabled.
		draw(screen.dv, screen.view_pos, 0, 1, 2);
		assertEquals("Please Connect at least 4 dots.", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.btn_pattern_conform.isEnabled());

		// The second draw differs only in its last dot, which is enough to be refused and return
		// the screen to its first step.
		draw(screen.dv, screen.view_pos, 0, 1, 2, 5);
		screen.btn_pattern_conform.performClick();
		draw(screen.dv, screen.view_pos, 0, 1, 2, 4);
		screen.btn_pattern_conform.performClick();
		assertEquals("Your pattern not match", ShadowToast.getTextOfLatestToast());
		assertEquals("Draw Pattern", screen.txt_draw_pattern.getText().toString());
		assertEquals("", settings.getPatternString());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void onlyTheSavedPatternUnlocks() {
		settings.setPatternString("0 1 2 5 8 ");
		menu.findViewById(R.id.preview_setting).performClick();
		ActivityController<LockScreenActivity> controller = Robolectric
				.buildActivity(LockScreenActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		LockScreenActivity lock = controller.get();
		// The lock screen shows its view as a separate window that takes the home key.
		assertTrue(lock.view.isAttachedToWindow());
		assertTrue(homeKeyHeld());

		// The last dot is wrong, so the screen stays locked and ignores the back key.
		draw(lock.dv, lock.view_pos, 0, 1, 2, 5, 7);
		assertEquals("Wrong Pattern!!", lock.txt_pattern_title.getText().toString());
		lock.onBackPressed();
		assertFalse(lock.isFinishing());

		draw(lock.dv, lock.view_pos, 0, 1, 2, 5, 8);
		// Lets the unlock's queued work run before its effects are checked.
		ShadowLooper.idleMainLooper();
		assertTrue(lock.isFinishing());
		assertFalse(lock.view.isAttachedToWindow());
		assertFalse(homeKeyHeld());

		// The clock stops with the finished lock screen.
		controller.pause().stop().destroy();
		// Blanks the clock and advances two seconds; a clock still running would write the time
		// back.
		lock.Time.setText("");
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("", lock.Time.getText().toString());
	}

	/** Whether a window on the screen takes the home key. */
	static boolean homeKeyHeld() {
		// Reads WindowManagerGlobal's private list of root views by reflection, so it covers every
		// added window, including the lock screen's own view.
		List<View> windows = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
		for (View window : windows) {
			// True as soon as any window consumes a home key press.
			if (window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME))) {
				return true;
			}
		}
		return false;
	}
}
