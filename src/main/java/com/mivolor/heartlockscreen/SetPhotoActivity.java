/*
 * Lets the user give each of the nine pattern dots a gallery picture and choose one shape drawn
 * behind all of them. Three parallel id arrays map a dot index from 0 to 8 to its clickable cell,
 * its picture view and its shape view. onCreate tags each cell with its index, shows the stored
 * shape and pictures, and adds one tappable entry per shape. A cell tap remembers the dot in a
 * field and starts a gallery pick. onActivityResult reads that field to size, store and show the
 * picture in that dot's numbered Settings slot. A shape tap stores the shape index and redraws
 * every shape view.
 */
package com.mivolor.heartlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.example.util.Constant;
import com.example.util.Settings;

import java.io.FileNotFoundException;

/**
 * Screen for the pattern dots: a gallery picture for each of the nine dots, and the shape drawn
 * behind them, all saved through Settings.
 */
public class SetPhotoActivity extends Activity implements OnClickListener {

	/**
	 * Request code that onActivityResult matches to recognise the gallery pick's answer.
	 */
	static final int PICK_IMAGE = 1;
	/**
	 * The three arrays share one order, so index i in each one is dot i; showBitmaps and the
	 * result switch assume exactly nine dots.
	 */
	static final int[] CELL_IDS = { R.id.fl_photo_1, R.id.fl_photo_2, R.id.fl_photo_3,
			R.id.fl_photo_4, R.id.fl_photo_5, R.id.fl_photo_6, R.id.fl_photo_7,
			R.id.fl_photo_8, R.id.fl_photo_9 };
	static final int[] BITMAP_IDS = { R.id.img_bitmap_1, R.id.img_bitmap_2, R.id.img_bitmap_3,
			R.id.img_bitmap_4, R.id.img_bitmap_5, R.id.img_bitmap_6, R.id.img_bitmap_7,
			R.id.img_bitmap_8, R.id.img_bitmap_9 };
	static final int[] BORDER_IDS = { R.id.img_border_1, R.id.img_border_2, R.id.img_border_3,
			R.id.img_border_4, R.id.img_border_5, R.id.img_border_6, R.id.img_border_7,
			R.id.img_border_8, R.id.img_border_9 };

	Settings settings;
	/**
	 * Filled in onCreate; the size of each view bounds the picture picked for that dot.
	 */
	ImageView[] img_bitmaps = new ImageView[9];
	/** The dot, 0 to 8, whose picture is being picked. */
	int dot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_photo);
		settings = Settings.getInstance(SetPhotoActivity.this);

		// Each cell's tag is its dot index, so onClick reads the dot without mapping view ids.
		for (int i = 0; i < 9; i++) {
			img_bitmaps[i] = (ImageView) findViewById(BITMAP_IDS[i]);
			findViewById(CELL_IDS[i]).setTag(i);
			findViewById(CELL_IDS[i]).setOnClickListener(this);
		}
		// Both calls read stored settings, so the screen opens showing earlier choices.
		showBorders();
		showBitmaps();

		// One entry per shape; its tag is the shape id to store.
		Constant.addPictures((LinearLayout) findViewById(R.id.ll_shapes), Constant.img_borders, this);
	}

	private void showBorders() {
		// The stored shape id must lie from 0 to 2, the range of Constant.img_borders; all nine
		// dots show the same shape.
		for (int id : BORDER_IDS) {
			((ImageView) findViewById(id)).setImageResource(Constant.img_borders[settings
					.getShapeId()]);
		}
	}

	/**
	 * Only slots whose flag is true get decoded; the others keep whatever picture the layout gives
	 * them.
	 */
	private void showBitmaps() {
		if (settings.getisBitmapSet1())
			img_bitmaps[0].setImageBitmap(Constant.decodeBase64(settings.getBitmapString1()));
		if (settings.getisBitmapSet2())
			img_bitmaps[1].setImageBitmap(Constant.decodeBase64(settings.getBitmapString2()));
		if (settings.getisBitmapSet3())
			img_bitmaps[2].setImageBitmap(Constant.decodeBase64(settings.getBitmapString3()));
		if (settings.getisBitmapSet4())
			img_bitmaps[3].setImageBitmap(Constant.decodeBase64(settings.getBitmapString4()));
		if (settings.getisBitmapSet5())
			img_bitmaps[4].setImageBitmap(Constant.decodeBase64(settings.getBitmapString5()));
		if (settings.getisBitmapSet6())
			img_bitmaps[5].setImageBitmap(Constant.decodeBase64(settings.getBitmapString6()));
		if (settings.getisBitmapSet7())
			img_bitmaps[6].setImageBitmap(Constant.decodeBase64(settings.getBitmapString7()));
		if (settings.getisBitmapSet8())
			img_bitmaps[7].setImageBitmap(Constant.decodeBase64(settings.getBitmapString8()));
		if (settings.getisBitmapSet9())
			img_bitmaps[8].setImageBitmap(Constant.decodeBase64(settings.getBitmapString9()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_photo_1:
		case R.id.fl_photo_2:
		case R.id.fl_photo_3:
		case R.id.fl_photo_4:
		case R.id.fl_photo_5:
		case R.id.fl_photo_6:
		case R.id.fl_photo_7:
		case R.id.fl_photo_8:
		case R.id.fl_photo_9:
			// Kept in a field because the pick answers later in onActivityResult, which needs to
			// know which dot was tapped.
			dot = (Integer) v.getTag();
			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
			break;
		// Shape entries made by Constant.addPictures have no view id, so they land here; their tag
		// is the shape index to store.
		default:
			settings.setShapeId((Integer) v.getTag());
			showBorders();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick brings no data and changes nothing.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			Bitmap bitmap;
			try {
				// The dot's view size is the upper bound. A 400x400 picture in a 100x100 view gets
				// scale 0.25 and becomes 100x100, while a 20x20 picture stays 20x20 because the
				// scale is capped at 1.
				bitmap = Constant.decodeUri(this, data.getData(), img_bitmaps[dot].getWidth(),
						img_bitmaps[dot].getHeight());
			} catch (FileNotFoundException e) {
				Toast.makeText(this, "Picture not found", Toast.LENGTH_LONG).show();
				// An unreadable picture leaves the dot's slot and flag unchanged.
				return;
			}
			// Encoded once; the same text goes into whichever slot the switch below selects.
			String picture = Constant.encodeTobase64(bitmap);
			// Each case stores the picture before setting its flag, so the flag is only raised
			// once a picture exists.
			switch (dot) {
			case 0: settings.setBitmapString1(picture); settings.setisBitmapSet1(true); break;
			case 1: settings.setBitmapString2(picture); settings.setisBitmapSet2(true); break;
			case 2: settings.setBitmapString3(picture); settings.setisBitmapSet3(true); break;
			case 3: settings.setBitmapString4(picture); settings.setisBitmapSet4(true); break;
			case 4: settings.setBitmapString5(picture); settings.setisBitmapSet5(true); break;
			case 5: settings.setBitmapString6(picture); settings.setisBitmapSet6(true); break;
			case 6: settings.setBitmapString7(picture); settings.setisBitmapSet7(true); break;
			case 7: settings.setBitmapString8(picture); settings.setisBitmapSet8(true); break;
			case 8: settings.setBitmapString9(picture); settings.setisBitmapSet9(true); break;
			}
			// Shows the scaled bitmap directly, without decoding the text just stored.
			img_bitmaps[dot].setImageBitmap(bitmap);
		}
	}
}
