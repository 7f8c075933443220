/*
 * Lets the user toggle the time display, choose between 12-hour and 24-hour format and pick the
 * time colour, persisting each choice to Settings at once. onCreate reads the stored values to set
 * the toggle image, the format label and the colour box. Clicks on the image or its row flip the
 * enable flag. The format row opens a two-button dialog that updates the label and the flag
 * together. The colour row opens a picker seeded from the color field, which is updated on OK.
 */
package com.mivolor.heartlockscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.util.Constant;
import com.example.util.Settings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import yuku.ambilwarna.AmbilWarnaDialog;

public class TimeSettingActivity extends Activity implements OnClickListener{

	ImageView time_enable;
	ImageView time_colorbox;
	LinearLayout ll_time_txts;
	LinearLayout ll_time_format;
	Settings settings;
	TextView txt_time_format;
	/** Starting colour for the picker, loaded from Settings like the colour box. */
	int color;
	InterstitialAd mInterstitialAd;
	AdRequest.Builder adRequestBuilder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_time);
		settings = Settings.getInstance(TimeSettingActivity.this);
		// Seeds the picker's starting colour from the stored time colour.
		color = settings.getTimeColor();
		txt_time_format = (TextView) findViewById(R.id.txt_time_format_show);
		time_enable = (ImageView) findViewById(R.id.time_enable);
		time_enable.setOnClickListener(this);
		ll_time_format = (LinearLayout) findViewById(R.id.ll_time_format);
		ll_time_format.setOnClickListener(this);
		
		 ll_time_txts = (LinearLayout) findViewById(R.id.ll_time_txts);
		ll_time_txts.setOnClickListener(this);
		
		time_colorbox = (ImageView) findViewById(R.id.time_colorbox);
		time_colorbox.setBackgroundColor(settings.getTimeColor());
		if(settings.getIsTime()){
			time_enable.setImageResource(R.drawable.enable);
		} else {
			time_enable.setImageResource(R.drawable.disable);
		}
	
		// The label text mirrors the stored boolean: true shows "12 hours" and false shows "24
		// hours".
		if(settings.getIsTime12Formate()){
			txt_time_format.setText("12 hours");
		} else {
			txt_time_format.setText("24 hours");
		}
		
		// The toggle is wired to the row container as well as the time_enable image; both ids
		// share one case in onClick.
		findViewById(R.id.ll_time_enable).setOnClickListener(this);
		
		loadBannerAd();
	}
	/**
	 * Requests a banner only when isStoreVersion is true; otherwise it hides the ad view with
	 * GONE.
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
		case R.id.time_enable:
		case R.id.ll_time_enable:
			// Each click inverts the stored flag and sets the matching image, so repeated clicks
			// alternate between the two states.
			if(settings.getIsTime()){
				settings.setIsTime(false);
				time_enable.setImageResource(R.drawable.disable);
			}else{
				settings.setIsTime(true);
				time_enable.setImageResource(R.drawable.enable);
			}
			break;		
		case R.id.ll_time_txts:
			openDialog(false);
			break;
			
		case R.id.ll_time_format:
		     // open does not read its View argument, so null is passed here.
		     open( null );
		     break;
		}
	}
	
	/**
	 * The positive button selects 12 hours and the negative button selects 24 hours. Dismissing
	 * the dialog without pressing either leaves both the setting and the label unchanged.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) public void open( View view ) {

		   AlertDialog.Builder Timeformatdialog = new AlertDialog.Builder( this );
		   Timeformatdialog.setMessage( "Choose a Time Format" );

		   Timeformatdialog.setPositiveButton( "12 hours", new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick( DialogInterface dialog, int which ){  
		           	// The label and the stored flag are set together so the screen always matches
		           	// what was saved.
		           	txt_time_format.setText("12 hours");
		           	settings.setIsTime12Formate(true);
		           } 
		   });
		   Timeformatdialog.setNegativeButton("24 hours", new DialogInterface.OnClickListener() {
		           @Override
		           public void onClick( DialogInterface dialog, int which ) {
		           	txt_time_format.setText("24 hours");
		           	settings.setIsTime12Formate(false);     	
		           }
		   });

		   AlertDialog alertDialog = Timeformatdialog.create();
		   alertDialog.show();  
		}   
	
	/**
	 * onCancel does nothing, so cancelling keeps the stored colour and the colour box as they
	 * were.
	 */
	void openDialog(boolean supportsAlpha) {
		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, color, supportsAlpha,
				new AmbilWarnaDialog.OnAmbilWarnaListener() {
			
			@Override
			public void onCancel(AmbilWarnaDialog dialog) {}			
			@Override
			public void onOk(AmbilWarnaDialog dialog, int newcolor) {
				// Updating color makes the next picker open at this colour.
				color = newcolor;
				settings.setTimeColor(newcolor);
				time_colorbox.setBackgroundColor(newcolor);
			}
		});
		dialog.show();
	}

}
