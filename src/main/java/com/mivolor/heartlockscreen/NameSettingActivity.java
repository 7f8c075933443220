/*
 * Lets the user edit a name, toggle whether it is shown and choose its colour, writing each change
 * to the Settings singleton straight away. The name is edited in a popup that the ll_name_setted
 * row reveals. The OK button saves the text, updates the preview label and hides the popup, while
 * Cancel only hides it. The colour picker starts from the color field, which the picker's OK
 * updates along with Settings and the colour box.
 */
package com.mivolor.heartlockscreen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.util.Constant;
import com.example.util.Settings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import yuku.ambilwarna.AmbilWarnaDialog;

public class NameSettingActivity extends Activity implements OnClickListener {

	ImageView name_enable;
	ImageView name_colorbox;
	TextView txt_name;
	Settings settings;
	EditText etxt_name;
	/** Starting colour for the picker, loaded from Settings like the colour box. */
	int color;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_name);
		
		settings = Settings.getInstance(NameSettingActivity.this);
		color = settings.getNameColor();
		txt_name = (TextView) findViewById(R.id.txt_name_show);
		name_enable = (ImageView) findViewById(R.id.name_enable);
		name_enable.setOnClickListener(this);
		name_colorbox = (ImageView) findViewById(R.id.name_colorbox);
		name_colorbox.setBackgroundColor(settings.getNameColor());
		etxt_name = (EditText) findViewById(R.id.etext_enter_name);
		
		findViewById(R.id.ll_name_color).setOnClickListener(this);
		findViewById(R.id.ll_name_setted).setOnClickListener(this);
		findViewById(R.id.btn_ok_name).setOnClickListener(this);
		findViewById(R.id.btn_cancel_name).setOnClickListener(this);
		
		// Fills the editor with the stored name so the popup opens showing the current value.
		if(settings.getName() != ""){
			etxt_name.setText(settings.getName());
		}
		
		if(settings.getIsName()){
			name_enable.setImageResource(R.drawable.enable);
		}else{
			name_enable.setImageResource(R.drawable.disable);
		}
		
		txt_name.setText(settings.getName());
		loadBannerAd();
	}
	
	/**
	 * Requests a banner only when isStoreVersion is true; otherwise it sets the ad view to GONE so
	 * it takes up no layout space.
	 */
	public void loadBannerAd() {

		if (Constant.isStoreVersion(this)){
			AdView adView = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			findViewById(R.id.adView).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name_enable:
			if(settings.getIsName()){
				settings.setIsName(false);
				name_enable.setImageResource(R.drawable.disable);
			}else{
				settings.setIsName(true);
				name_enable.setImageResource(R.drawable.enable);
			}
			break;		
		case R.id.ll_name_color:
			// Passing false opens the picker without an alpha slider.
			openDialog(false);
			break;
			
		case R.id.ll_name_setted:
			findViewById(R.id.popup_name).setVisibility(View.VISIBLE);
			break;
			
		case R.id.btn_ok_name:
			// The text is saved as typed, including an empty string, and the label shows the same
			// value.
			String namestring = etxt_name.getText().toString();
			settings.setName(namestring);
			txt_name.setText(namestring);
			findViewById(R.id.popup_name).setVisibility(View.GONE);
			break;
			
		case R.id.btn_cancel_name:
			// Clearing the editor leaves the saved name and the label untouched, so the next time
			// the popup opens it is empty.
			etxt_name.setText("");
			findViewById(R.id.popup_name).setVisibility(View.GONE);	
			break;
		}
	}
	
	void openDialog(boolean supportsAlpha) {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, supportsAlpha,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
			
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {}			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int newcolor) {
				// Keeping color in step means the picker reopens at the colour chosen last, not
				// the one loaded at creation.
				color = newcolor;
				settings.setNameColor(newcolor);
				name_colorbox.setBackgroundColor(newcolor);
			}
		});
		dialog.show();
	}
	
}
