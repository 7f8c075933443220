/*
 * Checks the menu screen, starting each test from AppTest's fresh menu and Settings. Every entry
 * has a label and opens its own screen, and the privacy entry opens the policy link. Preview and
 * lock refuse to act without a saved pattern. The lock switch starts and stops LockService, whose
 * receiver opens the lock screen when the screen turns off. Banners show only on a store install.
 */
package com.mivolor.heartlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.util.LockService;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {

	@Test
	public void eachEntryOpensItsScreen() {
		// Saved first because preview refuses to open without a pattern, as the next test shows.
		settings.setPatternString("0 1 2 5 ");
		int[] entries = { R.id.name_setting, R.id.date_setting, R.id.background_setting,
				R.id.pattern_setting, R.id.preview_setting, R.id.set_photo_setting, R.id.time_setting };
		Class<?>[] screens = { NameSettingActivity.class, DateSettingActivity.class,
				BackgroundSettingActivity.class, DrawPatternActivity.class, LockScreenActivity.class,
				SetPhotoActivity.class, TimeSettingActivity.class };
		// open consumes the next started activity, so each pass checks only the screen its own
		// entry asked for.
		for (int i = 0; i < entries.length; i++) {
			assertTrue(((TextView) menu.findViewById(entries[i])).getText().length() > 0);
			assertEquals(screens[i], open(entries[i]).getClass());
		}

		menu.findViewById(R.id.txt_privacy).performClick();
		Intent link = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse(app.getString(R.string.url_policy)), link.getData());
	}

	@Test
	public void previewAndLockNeedAPattern() {
		// With no pattern, both taps are expected to show the same toast, start nothing and leave
		// the lock flag off.
		menu.findViewById(R.id.preview_setting).performClick();
		menu.findViewById(R.id.pattern_lock_set).performClick();
		assertEquals("Please, set your pattern", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ShadowToast.shownToastCount());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(false, settings.getIsScreenLock());
	}

	@Test
	public void lockSwitchRunsTheServiceThatLocksOnScreenOff() {
		settings.setPatternString("0 1 2 5 ");
		View lockSwitch = menu.findViewById(R.id.pattern_lock_set);
		lockSwitch.performClick();
		assertTrue(settings.getIsScreenLock());
		assertEquals(R.drawable.photo_pattern_lock_selected,
				shadowOf(((ImageView) lockSwitch).getDrawable()).getCreatedFromResId());
		Intent started = shadowOf(app).getNextStartedService();
		// Robolectric records the start request without running the service, so the test builds it
		// from that intent; create registers the screen-off receiver.
		ServiceController<LockService> service = Robolectric.buildService(LockService.class, started).create()
				.startCommand(0, 1);

		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		// A new-task flag is required because the lock screen is started from a service context
		// rather than from an activity.
		assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// A second tap turns the lock off and must stop the same service component that was
		// started.
		lockSwitch.performClick();
		assertEquals(false, settings.getIsScreenLock());
		assertEquals(R.drawable.photo_pattern_lock_deselected,
				shadowOf(((ImageView) lockSwitch).getDrawable()).getCreatedFromResId());
		assertEquals(started.getComponent(), shadowOf(app).getNextStoppedService().getComponent());
		// destroy unregisters the receiver, so a later screen-off must start nothing.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void bannersLoadOnlyOnAStoreInstall() {
		// With no installer recorded, each screen hides its banner. Recording the store's
		// installer name, the one Constant.isStoreVersion compares, then makes each banner show.
		int[] entries = { R.id.name_setting, R.id.date_setting, R.id.time_setting };
		for (int entry : entries) {
			assertEquals(View.GONE, open(entry).findViewById(R.id.adView).getVisibility());
		}
		app.getPackageManager().setInstallerPackageName(app.getPackageName(),
				"com.android.vending");
		for (int entry : entries) {
			Activity screen = open(entry);
			assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
			assertTrue(screen.findViewById(R.id.adView) instanceof AdView);
		}
	}
}
