/*
 * Serves as the main settings menu. Each screen row records a target index in ActivityIndex and
 * then calls showInterstital. That method shows an interstitial ad only when one has loaded and
 * Constant.isStoreVersion returns true; otherwise it opens the screen directly. When the ad is
 * closed, its listener loads the next ad and opens the screen for the stored index, so the index
 * must be set before showInterstital runs. The lock switch flips the screen-lock flag in Settings
 * and starts or stops LockService to match, but only once a pattern has been saved.
 */
package com.mivolor.heartlockscreen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.Constant;
import com.example.util.LockService;
import com.example.util.Settings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MenuActivity extends Activity implements OnClickListener{
	
	ImageView switch_passlock;
	Settings settings;
	/**
	 * Index of the screen to open next: startActivityByNumber maps 0 to 6 to the settings screens
	 * and opens nothing for any other value. The ad's close callback reads it later, so onClick
	 * must assign it before calling showInterstital.
	 */
	int ActivityIndex = 0;	
	
	InterstitialAd mInterstitialAd;
    AdRequest.Builder adRequestBuilder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		settings = Settings.getInstance(MenuActivity.this);
		
		switch_passlock = (ImageView) findViewById(R.id.pattern_lock_set);
		switch_passlock.setOnClickListener(this);
		findViewById(R.id.name_setting).setOnClickListener(this);
		findViewById(R.id.date_setting).setOnClickListener(this);
		findViewById(R.id.background_setting).setOnClickListener(this);
		findViewById(R.id.pattern_setting).setOnClickListener(this);
		findViewById(R.id.preview_setting).setOnClickListener(this);
		findViewById(R.id.set_photo_setting).setOnClickListener(this);
		findViewById(R.id.time_setting).setOnClickListener(this);


		
		TextView txt_privacy = (TextView) findViewById(R.id.txt_privacy);
		txt_privacy.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
		txt_privacy.setOnClickListener(this);
		
		// The switch image follows the stored flag, so it shows the lock state left by earlier
		// runs.
		if(settings.getIsScreenLock()){
			switch_passlock.setImageResource(R.drawable.photo_pattern_lock_selected);
		}else{
			switch_passlock.setImageResource(R.drawable.photo_pattern_lock_deselected);
		}
	
        // Create an interstitial ad that opens the chosen screen once closed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                requestNewInterstitial();
                // Runs only after the user dismisses the ad, and uses ActivityIndex as it stands
                // at that moment.
                startActivityByNumber();
            }
        });
        // Loads the first ad at creation so it may be ready by the first click; until it loads,
        // clicks go straight to the screen.
        requestNewInterstitial();
	}
	
    /**
     * Request a new interstitial ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest =  new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }
    
    private void showInterstital() {
        // If no ad has loaded yet, or isStoreVersion is false, the click navigates directly, so
        // both paths end in startActivityByNumber.
        if (mInterstitialAd.isLoaded() && Constant.isStoreVersion(this) ) {
            mInterstitialAd.show();
        } else {
        	startActivityByNumber();
        }
	}
    
	/**
	 * For example, a date_setting click sets the index to 1, so this opens DateSettingActivity.
	 */
	private void startActivityByNumber() {
    	if(ActivityIndex == 0){
    		Intent intent = new Intent(MenuActivity.this, NameSettingActivity.class);
    		startActivity(intent);
    	}else if(ActivityIndex == 1){
    		Intent intent = new Intent(MenuActivity.this, DateSettingActivity.class);
    		startActivity(intent);
    	}else if(ActivityIndex == 2){
    		Intent intent = new Intent(MenuActivity.this, BackgroundSettingActivity.class);
    		startActivity(intent);
    	}else if(ActivityIndex == 3){
    		Intent intent = new Intent(MenuActivity.this, DrawPatternActivity.class);
    		startActivity(intent);
    	}else if(ActivityIndex == 4){
    		Intent intent = new Intent(MenuActivity.this, LockScreenActivity.class);
    		startActivity(intent);
    	}else if(ActivityIndex == 5){
    		Intent intent = new Intent(MenuActivity.this, SetPhotoActivity.class);
    		startActivity(intent);
    	}else if(ActivityIndex == 6){
    		Intent intent = new Intent(MenuActivity.this, TimeSettingActivity.class);
    		startActivity(intent);
    	}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {		
		case R.id.name_setting:
			ActivityIndex = 0;
			showInterstital();		
			break;
			
		case R.id.date_setting:
			ActivityIndex = 1;
			showInterstital();
			break;
			
		case R.id.background_setting:
			ActivityIndex = 2;
			showInterstital();			
			break;
		
		case R.id.pattern_setting:
			ActivityIndex = 3;
			showInterstital();
			break;
			
		case R.id.preview_setting:
			// Preview requires a saved pattern; with an empty pattern string, only a toast appears
			// and no ad is shown.
			if(!settings.getPatternString().equals("")){
			    ActivityIndex = 4;
				showInterstital();
			}else{
				Toast.makeText(MenuActivity.this, "Please, set your pattern", Toast.LENGTH_LONG).show();
			}
			break;
			
		case R.id.set_photo_setting:
			ActivityIndex = 5;
			showInterstital();
		    break;
		    
		case R.id.pattern_lock_set:
			// The lock can be toggled only after a pattern exists. The persisted flag, the running
			// LockService and the switch image are changed together so they stay in agreement;
			// this path shows no ad.
			if(!settings.getPatternString().equals("")){
				if(settings.getIsScreenLock()){
					settings.setIsScreenLock(false);
					stopService(new Intent(MenuActivity.this, LockService.class));
					switch_passlock.setImageResource(R.drawable.photo_pattern_lock_deselected);
				}else{
					settings.setIsScreenLock(true);
					startService(new Intent(MenuActivity.this, LockService.class));
					switch_passlock.setImageResource(R.drawable.photo_pattern_lock_selected);
				}
			}else{
				Toast.makeText(MenuActivity.this, "Please, set your pattern", Toast.LENGTH_LONG).show();
			}
			break;
			
		case R.id.time_setting:
			ActivityIndex = 6;
			showInterstital();
		    break;

		// Opens the policy URL from resources in whatever app handles ACTION_VIEW.
		case R.id.txt_privacy:
			 Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_policy)));
			 startActivity(i);
			 break;
		}
	}
}
