/*
 * Settings screen for the date: it toggles a stored on/off flag and picks a stored date color
 * through an AmbilWarna color dialog. Both values are read from and written straight to the
 * Settings instance. The enable icon and the color swatch are updated together with each write,
 * and a banner ad is shown or hidden once at creation.
 */
package com.mivolor.heartlockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.example.util.Constant;
import com.example.util.Settings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class DateSettingActivity extends Activity implements OnClickListener {
	
	/**
	 * Color the picker opens with; it starts from the stored date color and is replaced on OK, so
	 * reopening the dialog shows the last choice.
	 */
	int color;
	ImageView date_colorbox, btn_date_enable;
	Settings settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_date);
		
		settings = Settings.getInstance(DateSettingActivity.this);
		color = settings.getDateColor();
		
		btn_date_enable = (ImageView) findViewById(R.id.date_enable);
		btn_date_enable.setOnClickListener(this);
		// The icon mirrors the stored flag at start so the screen matches Settings.
		if (settings.getIsDate()) {
			btn_date_enable.setImageResource(R.drawable.enable);
		} else {
			btn_date_enable.setImageResource(R.drawable.disable);
		}
		
		date_colorbox = (ImageView) findViewById(R.id.date_colorbox);
		
		date_colorbox.setBackgroundColor(settings.getDateColor());
		
		// Taps on the whole row layouts are handled as well as on the icon; onClick switches on
		// these ids.
		findViewById(R.id.ll_txt_date_color).setOnClickListener(this);
		findViewById(R.id.ll_date_enable).setOnClickListener(this);
		
		loadBannerAd();
	}
	
	public void loadBannerAd() {
		// Ads are requested only when Constant.isStoreVersion is true; otherwise the view is set
		// to GONE so it takes no space.
		if(Constant.isStoreVersion(this)) {
		final AdView adView = (AdView) findViewById(R.id.adView);
		final AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		} else {
			findViewById(R.id.adView).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the icon and its row toggle; the flag is reread from Settings on each tap, so the
		// stored value decides the new state.
		case R.id.date_enable:
		case R.id.ll_date_enable:
			if (settings.getIsDate()) {
				settings.setIsDate(false);
				btn_date_enable.setImageResource(R.drawable.disable);
			} else {
				settings.setIsDate(true);
				btn_date_enable.setImageResource(R.drawable.enable);
			}
			break;
		case R.id.ll_txt_date_color:
			openDialog(false);
			break;
		}
	}

	/**
	 * onClick always passes false for alpha; OK updates the field, Settings and swatch together,
	 * while Cancel leaves all three unchanged.
	 */
	void openDialog(boolean supportsAlpha) {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color,
				supportsAlpha, new OnAmbilWarnaListener() {
					@Override
					public void onOk(AmbilWarnaDialog dialog, int color) {
						DateSettingActivity.this.color = color;
						settings.setDateColor(color);
						date_colorbox.setBackgroundColor(color);
					}

					@Override
					public void onCancel(AmbilWarnaDialog dialog) {
					}
				});
		dialog.show();
	}
	
}
