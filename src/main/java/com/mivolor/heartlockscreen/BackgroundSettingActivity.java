/*
 * Lets the user choose the lock-screen background in one of two ways. Tapping a bundled picture
 * stores its resource id and sets the resource flag. Picking a gallery picture scales it to the
 * display size, stores it as Base64 PNG text and clears the flag. Both paths write through
 * Settings and then finish the screen. A cancelled or unreadable pick leaves the stored choice
 * unchanged and keeps the screen open.
 */
package com.mivolor.heartlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.util.Constant;
import com.example.util.Settings;

import java.io.FileNotFoundException;

/**
 * Screen for the lock-screen background: one of the bundled pictures, or a picture from the
 * gallery, saved through Settings.
 */
public class BackgroundSettingActivity extends Activity implements OnClickListener {

	/**
	 * Request code that onActivityResult matches to recognise the gallery pick's answer.
	 */
	static final int PICK_IMAGE = 1;
	Settings settings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_background);
		settings = Settings.getInstance(BackgroundSettingActivity.this);

		// One picture per bundled background; its tag is its index in Constant.img_backgrounds.
		Constant.addPictures((LinearLayout) findViewById(R.id.ll_backgrounds),
				Constant.img_backgrounds, this);
		// The gallery text shares this listener; onClick tells it apart by its view id.
		findViewById(R.id.txt_gallery).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_gallery:
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			break;
		// Views made by Constant.addPictures get no id, so they land here; the tag holds the
		// picture's index, e.g. tag 1 gives R.drawable.bg_2.
		default:
			settings.setIsResource(true);
			settings.setResourceId(Constant.img_backgrounds[(Integer) v.getTag()]);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick brings no data and changes nothing.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			// decodeUri only shrinks, keeping proportions. For example, a 2160x3840 picture on a
			// 1080x1920 display gets scale 0.5 and becomes 1080x1920, while a smaller picture
			// keeps its size.
			DisplayMetrics dm = getResources().getDisplayMetrics();
			try {
				settings.setBackgroundBitmapString(Constant.encodeTobase64(Constant
						.decodeUri(this, data.getData(), dm.widthPixels, dm.heightPixels)));
				// The flag changes only after the picture text was stored, so a failed decode
				// leaves the earlier choice in place.
				settings.setIsResource(false);
				finish();
			} catch (FileNotFoundException e) {
				Toast.makeText(this, "Picture not found", Toast.LENGTH_LONG).show();
			}
		}
	}
}
