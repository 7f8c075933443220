package com.example.util;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.mivolor.heartlockscreen.LockScreenActivity;

/**
 * Runs while the lock is on and brings up the lock screen each time the screen turns off. The
 * screen-off broadcast reaches only receivers registered at run time, so this one lives here.
 */
public class LockService extends Service {

	/**
	 * Registered in onCreate and unregistered in onDestroy, so there is one registration per
	 * service instance, however often the service is started.
	 */
	private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent lock = new Intent(context, LockScreenActivity.class);
			// The service is not an activity, so starting one from here needs a new task.
			lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lock);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
	}

	@Override
	public void onDestroy() {
		// Must match the registration in onCreate. Unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(screenOffReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// The service is only ever started, never bound.
		return null;
	}
}
