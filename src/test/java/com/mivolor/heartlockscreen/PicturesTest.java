/*
 * Checks that pictures chosen in the settings screens appear on the lock screen and on both
 * pattern screens. pick serves a one-colour PNG through the shadow content resolver and answers
 * the screen's pending pick with its URI, while cancelPick answers with a cancel and no data.
 * colorOf draws a drawable into a 10x10 bitmap and reads its middle pixel, so checks compare shown
 * colours rather than resources. Native graphics mode gives real pixels for encoding, decoding and
 * drawing.
 */
package com.mivolor.heartlockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.util.Constant;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest extends AppTest {

	/**
	 * Fully opaque, so a PNG round trip returns exactly these values.
	 */
	static final int RED = 0xFFD00000, BLUE = 0xFF0000D0, GREEN = 0xFF00A000;

	/** Serves a picture of one colour from the gallery and hands it to the screen's pick. */
	void pick(Activity screen, String name, int color, int size) {
		Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The name keeps each test picture's URI distinct.
		Uri uri = Uri.parse("content://media/external/images/media/" + name);
		shadowOf(app.getContentResolver()).registerInputStream(uri,
				new ByteArrayInputStream(png.toByteArray()));
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, request.getAction());
		// Delivers the answer to the screen's onActivityResult under the request it made.
		shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
	}

	static void cancelPick(Activity screen) {
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
	}

	/** The colour at the middle of what a drawable shows. */
	static int colorOf(Drawable drawable) {
		Bitmap shown = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		// Bounds must be set before drawing, or the drawable has no area to draw into.
		drawable.setBounds(0, 0, 10, 10);
		drawable.draw(new Canvas(shown));
		return shown.getPixel(5, 5);
	}

	@Test
	public void bundledOrGalleryBackgroundShowsOnTheLockScreen() {
		BackgroundSettingActivity screen = open(R.id.background_setting);
		((ViewGroup) screen.findViewById(R.id.ll_backgrounds)).getChildAt(1).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(0xFF4A148C, colorOf(preview().rl_lock_screen.getBackground()));

		screen = open(R.id.background_setting);
		screen.findViewById(R.id.txt_gallery).performClick();
		// A 40x40 picture is smaller than the display, so it is stored at its own size and still
		// shows green.
		pick(screen, "7", GREEN, 40);
		assertEquals(GREEN, colorOf(preview().rl_lock_screen.getBackground()));

		screen = open(R.id.background_setting);
		screen.findViewById(R.id.txt_gallery).performClick();
		// A cancel must leave the screen open, the resource flag cleared by the earlier gallery
		// pick, and the background green.
		cancelPick(screen);
		assertFalse(screen.isFinishing());
		assertFalse(settings.getIsResource());
		assertEquals(GREEN, colorOf(preview().rl_lock_screen.getBackground()));
	}

	@Test
	public void dotPicturesAndShapeShowOnBothPatternScreens() {
		SetPhotoActivity screen = open(R.id.set_photo_setting);
		screen.findViewById(R.id.fl_photo_1).performClick();
		// A 400 px red picture must shrink to fit dot 1's view, and a 20 px blue one is kept as
		// is. Dot 2's pick is cancelled, so its flag stays false.
		pick(screen, "1", RED, 400);
		screen.findViewById(R.id.fl_photo_9).performClick();
		pick(screen, "9", BLUE, 20);
		screen.findViewById(R.id.fl_photo_2).performClick();
		cancelPick(screen);
		((ViewGroup) screen.findViewById(R.id.ll_shapes)).getChildAt(1).performClick();
		assertEquals(0xFFFF9800, colorOf(((ImageView) screen.findViewById(R.id.img_border_5)).getDrawable()));
		assertFalse(settings.getisBitmapSet2());
		assertTrue(Constant.decodeBase64(settings.getBitmapString1()).getWidth()
				<= screen.img_bitmaps[0].getWidth());

		// Runs the same checks on the pattern-drawing screen and on the lock preview, whose dots
		// sit in its own window view rather than the activity's decor view.
		for (Activity pattern : new Activity[] { open(R.id.pattern_setting), preview() }) {
			ViewGroup root = (ViewGroup) (pattern instanceof LockScreenActivity
					? ((LockScreenActivity) pattern).view : pattern.getWindow().getDecorView());
			assertEquals(RED, colorOf(((ImageView) root.findViewById(R.id.img_bitmap_1)).getDrawable()));
			assertEquals(BLUE, colorOf(((ImageView) root.findViewById(R.id.img_bitmap_9)).getDrawable()));
			assertEquals(0xFFFCE4EC, colorOf(((ImageView) root.findViewById(R.id.img_bitmap_2)).getDrawable()));
			assertEquals(0xFFFF9800, colorOf(((ImageView) root.findViewById(R.id.img_border_2)).getDrawable()));
		}
	}
}
