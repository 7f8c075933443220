/*
 * Checks the name, date and time screens, expecting each change to show on a lock-screen preview
 * opened after the change. pickColor finds the latest colour dialog, sets its sliders in order to
 * the given channel values and presses the chosen button. drawableOf reports the resource an image
 * was made from, so the enable switches can be compared with their enable and disable pictures.
 */
package com.mivolor.heartlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

public class SettingScreensTest extends AppTest {

	/** Moves the open colour picker's sliders to the given channels and presses a button. */
	static void pickColor(int button, int... channels) {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// findAll walks the tree depth-first, so the sliders come back in layout order; the size
		// check makes sure one value is given per slider.
		List<SeekBar> sliders = findAll(dialog.getWindow().getDecorView(), SeekBar.class);
		assertEquals(channels.length, sliders.size());
		for (int i = 0; i < channels.length; i++) {
			sliders.get(i).setProgress(channels[i]);
		}
		dialog.getButton(button).performClick();
		// Runs any work the button click queued before the results are checked.
		ShadowLooper.idleMainLooper();
	}

	static int drawableOf(ImageView image) {
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void nameTextColourAndVisibility() {
		NameSettingActivity screen = open(R.id.name_setting);
		View popup = screen.findViewById(R.id.popup_name);
		// The name popup stays hidden until its row is tapped, and OK hides it again.
		assertEquals(View.GONE, popup.getVisibility());
		screen.findViewById(R.id.ll_name_setted).performClick();
		assertEquals(View.VISIBLE, popup.getVisibility());
		((EditText) screen.findViewById(R.id.etext_enter_name)).setText("Anna");
		screen.findViewById(R.id.btn_ok_name).performClick();
		assertEquals(View.GONE, popup.getVisibility());
		assertEquals("Anna", screen.txt_name.getText().toString());

		// Cancel must leave the name stored earlier unchanged.
		screen.findViewById(R.id.ll_name_setted).performClick();
		((EditText) screen.findViewById(R.id.etext_enter_name)).setText("Bob");
		screen.findViewById(R.id.btn_cancel_name).performClick();
		assertEquals("Anna", settings.getName());

		screen.findViewById(R.id.ll_name_color).performClick();
		// OK applies the colour. The later Cancel with other values must change nothing, which the
		// preview then confirms.
		pickColor(AlertDialog.BUTTON_POSITIVE, 200, 20, 60);
		assertEquals(Color.rgb(200, 20, 60), ((ColorDrawable) screen.name_colorbox.getBackground()).getColor());
		screen.findViewById(R.id.ll_name_color).performClick();
		pickColor(AlertDialog.BUTTON_NEGATIVE, 0, 0, 255);

		TextView name = preview().txt_name;
		assertEquals("Anna", name.getText().toString());
		assertEquals(Color.rgb(200, 20, 60), name.getCurrentTextColor());

		// Disabling the name swaps the switch picture and hides the name on the lock screen.
		screen.name_enable.performClick();
		assertEquals(R.drawable.disable, drawableOf(screen.name_enable));
		assertEquals(View.GONE, preview().txt_name.getVisibility());
	}

	@Test
	public void dateVisibilityAndColour() {
		DateSettingActivity screen = open(R.id.date_setting);
		screen.findViewById(R.id.ll_txt_date_color).performClick();
		pickColor(AlertDialog.BUTTON_POSITIVE, 10, 200, 30);
		assertEquals(Color.rgb(10, 200, 30), preview().Date.getCurrentTextColor());

		screen.btn_date_enable.performClick();
		assertEquals(R.drawable.disable, drawableOf(screen.btn_date_enable));
		assertEquals(View.GONE, preview().Date.getVisibility());
		// Tapping the row also toggles the setting, turning the date back on.
		screen.findViewById(R.id.ll_date_enable).performClick();
		assertEquals(R.drawable.enable, drawableOf(screen.btn_date_enable));
		assertTrue(settings.getIsDate());
	}

	@Test
	public void timeVisibilityColourAndFormat() {
		TimeSettingActivity screen = open(R.id.time_setting);
		// Defaults to the 12-hour format, with the am/pm label shown.
		assertEquals("12 hours", screen.txt_time_format.getText().toString());
		assertEquals(View.VISIBLE, preview().ampm.getVisibility());
		screen.ll_time_format.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("24 hours", screen.txt_time_format.getText().toString());
		screen.ll_time_txts.performClick();
		pickColor(AlertDialog.BUTTON_POSITIVE, 0, 0, 255);

		LockScreenActivity lock = preview();
		// Expects 24-hour time, hours 00 to 23 then minutes, with no am/pm label.
		assertTrue(lock.Time.getText().toString().matches("([01]\\d|2[0-3]):[0-5]\\d"));
		assertEquals(View.GONE, lock.ampm.getVisibility());
		assertEquals(Color.BLUE, lock.Time.getCurrentTextColor());

		// Disabling the time hides the clock on the lock screen.
		screen.time_enable.performClick();
		assertEquals(R.drawable.disable, drawableOf(screen.time_enable));
		assertEquals(View.GONE, preview().Time.getVisibility());
	}
}
