package com.example.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivolor.heartlockscreen.R;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

/**
 * Bundled pictures, the stored-picture encoding and the store check shared by the screens.
 */
public class Constant {

	/** Lock-screen backgrounds; the first one is the default. */
	public static int[] img_backgrounds = { R.drawable.bg_1, R.drawable.bg_2,
			R.drawable.bg_3 };
	/** Shapes drawn behind the nine dots, indexed by Settings.getShapeId. */
	public static int[] img_borders = { R.drawable.shape_heart,
			R.drawable.shape_circle, R.drawable.shape_square };

	/** Pictures are stored as the Base64 text of a PNG, so they come back unchanged. */
	public static String encodeTobase64(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG keeps every pixel, so a decoded picture matches the one saved. The quality argument
		// of 100 does not apply to PNG.
		image.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * Reverses encodeTobase64. BitmapFactory gives null for bytes that are not a picture.
	 */
	public static Bitmap decodeBase64(String input) {
		byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
	}

	/** Reads a picked picture and scales it down, keeping its proportions, to fit the given size. */
	public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight)
			throws FileNotFoundException {
		Bitmap bitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(uri));
		// Capped at 1, so a picture is only ever shrunk. Example: 4000x3000 into 1080x1920 gives
		// min(0.27, 0.64) = 0.27, so 1080x810.
		float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(),
				(float) maxHeight / bitmap.getHeight()));
		// Each side is at least 1 pixel, because createScaledBitmap rejects a zero size. A bound
		// of 0, such as a view not yet laid out, gives a 1x1 picture.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}

	/** Adds a picture per resource to a row, in equal widths; each one's tag is its index. */
	public static void addPictures(LinearLayout row, int[] pictures, View.OnClickListener listener) {
		for (int i = 0; i < pictures.length; i++) {
			ImageView img = new ImageView(row.getContext());
			img.setImageResource(pictures[i]);
			img.setScaleType(ImageView.ScaleType.FIT_CENTER);
			img.setPadding(8, 8, 8, 8);
			// Click handlers read this back with an (Integer) cast, so the tag must stay a boxed
			// index.
			img.setTag(i);
			img.setOnClickListener(listener);
			// Zero width with weight 1 gives every picture an equal share of the row.
			row.addView(img, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
	}

	/** True only when Google Play installed the app. */
	public static boolean isStoreVersion(Context context) {
		// The installer name is null for an app not installed by a store. Calling equals on the
		// literal turns that null into false.
		return "com.android.vending".equals(context.getPackageManager()
				.getInstallerPackageName(context.getPackageName()));
	}
}
