/*
 * Shows a full-screen pattern lock as an overlay window added through WindowManager, with a
 * background, nine photo cells, a clock and an optional name, all read from Settings. onCreate
 * builds the overlay, starts a one-second clock task and locks the home key. onGlobalLayout then
 * records the window rectangles of the nine cells into view_pos once layout has run. DrawingView
 * hit-tests touches against view_pos, appends each newly entered cell index to group_pos and draws
 * lines between cell centres. On finger lift, group_pos is compared with the stored pattern
 * string: a match unlocks the home key, removes the overlay and finishes, otherwise the selection
 * is cleared and an error title is shown.
 */
package com.mivolor.heartlockscreen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.util.Constant;
import com.example.util.PatternPackage;
import com.example.util.PositionPackage;
import com.example.util.Settings;

import io.github.homelocker.lib.HomeKeyLocker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class LockScreenActivity extends Activity implements ViewTreeObserver.OnGlobalLayoutListener {

	public View view;
	public WindowManager windowmanager;
	private HomeKeyLocker mHomeKeyLocker;
	private Paint mPaint;
	/**
	 * Holds the fixed segments joining selected cell centres, while mPath_tmp holds the live line
	 * from the last centre to the finger; both are created in DrawingView's constructor.
	 */
	private Path mPath;
	private Path mPath_tmp;

	DrawingView dv;
	RelativeLayout rl_lock_screen;
	ImageView img_bitmap_1, img_bitmap_2, img_bitmap_3, img_bitmap_4,
			img_bitmap_5, img_bitmap_6, img_bitmap_7, img_bitmap_8,
			img_bitmap_9;
	ImageView img_border_1, img_border_2, img_border_3, img_border_4,
			img_border_5, img_border_6, img_border_7, img_border_8,
			img_border_9;
	TextView Date, Time, ampm, txt_pattern_title, txt_name;
	Typeface tf;
	int counter = 0;

	/**
	 * Window-coordinate rectangles of cells 0 to 8, filled by onGlobalLayout; every touch branch
	 * reads it, so it must be built before the first touch arrives.
	 */
	ArrayList<PositionPackage> view_pos = null;
	/**
	 * Selected cells in the order they were entered; the entry at index conter is always the
	 * newest.
	 */
	ArrayList<PatternPackage> pattern = null;

	/**
	 * Index of the last entry in pattern, -1 when nothing is selected, so it stays equal to
	 * pattern.size() - 1.
	 */
	int conter = -1;
	int current_pos = -1;
	/**
	 * Selected indices, each followed by a space: entering cells 0, 4 and 8 gives "0 4 8 ", the
	 * exact form compared with the stored pattern string.
	 */
	String group_pos = "";
	Settings setting;
	int newUiOptions;

	@Override
	public void onAttachedToWindow() {
		// Sets the window type before super so the type is applied as the window attaches.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);

		super.onAttachedToWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setting = Settings.getInstance(LockScreenActivity.this);

		// full screen, screen kept on and shown over the keyguard
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		// Inflated with no parent because it is handed to WindowManager.addView, not
		// setContentView.
		view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.activity_lock_screen, null, false);

		windowmanager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// A full-screen, non-focusable, translucent TYPE_PHONE window carries the whole lock UI
		// above the activity's own window.
		WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		windowmanager.addView(view, localLayoutParams);
		mHomeKeyLocker = new HomeKeyLocker();

		// set background image

		rl_lock_screen = (RelativeLayout) view
				.findViewById(R.id.rl_lock_screen);

		// Background order: a resource id if flagged, else the stored Base64 bitmap, else the
		// first default background.
		if (setting.getIsResource()) {
			rl_lock_screen.setBackgroundResource(setting.getResourceId());
		} else {
			if (!"".equals(setting.getBackgroundBitmapString())) {
				BitmapDrawable ob = new BitmapDrawable(Constant.decodeBase64(setting.getBackgroundBitmapString()));
				rl_lock_screen.setBackgroundDrawable(ob);
			} else {
				rl_lock_screen.setBackgroundResource(Constant.img_backgrounds[0]);
			}
		}

		tf = Typeface.createFromAsset(getAssets(), "RobotoThin.ttf");
		txt_pattern_title = (TextView) view
				.findViewById(R.id.txt_pattern_title);

		img_bitmap_1 = (ImageView) view.findViewById(R.id.img_bitmap_1);
		img_bitmap_2 = (ImageView) view.findViewById(R.id.img_bitmap_2);
		img_bitmap_3 = (ImageView) view.findViewById(R.id.img_bitmap_3);
		img_bitmap_4 = (ImageView) view.findViewById(R.id.img_bitmap_4);
		img_bitmap_5 = (ImageView) view.findViewById(R.id.img_bitmap_5);
		img_bitmap_6 = (ImageView) view.findViewById(R.id.img_bitmap_6);
		img_bitmap_7 = (ImageView) view.findViewById(R.id.img_bitmap_7);
		img_bitmap_8 = (ImageView) view.findViewById(R.id.img_bitmap_8);
		img_bitmap_9 = (ImageView) view.findViewById(R.id.img_bitmap_9);

		img_border_1 = (ImageView) view.findViewById(R.id.img_border_1);
		img_border_2 = (ImageView) view.findViewById(R.id.img_border_2);
		img_border_3 = (ImageView) view.findViewById(R.id.img_border_3);
		img_border_4 = (ImageView) view.findViewById(R.id.img_border_4);
		img_border_5 = (ImageView) view.findViewById(R.id.img_border_5);
		img_border_6 = (ImageView) view.findViewById(R.id.img_border_6);
		img_border_7 = (ImageView) view.findViewById(R.id.img_border_7);
		img_border_8 = (ImageView) view.findViewById(R.id.img_border_8);
		img_border_9 = (ImageView) view.findViewById(R.id.img_border_9);

		// Must be built before any touch, since its constructor creates mPath, mPath_tmp and
		// pattern.
		dv = new DrawingView(this);
		Date = (TextView) view.findViewById(R.id.Date);
		Time = (TextView) view.findViewById(R.id.Time);
		ampm = (TextView) view.findViewById(R.id.ampm);
		txt_name = (TextView) view.findViewById(R.id.txt_name_lockscreen);

		if (setting.getIsName()) {
			txt_name.setTypeface(tf);
			txt_name.setText(setting.getName());
			txt_name.setTextColor(setting.getNameColor());
		} else {
			txt_name.setVisibility(View.GONE);
		}

		initlayout();

		// Index 0 makes the drawing view the first child drawn, so the lines are painted beneath
		// the cells and text.
		rl_lock_screen.addView(dv, 0);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(10);
		mPaint.setColor(Color.WHITE);

		// Cell positions are only valid after layout, so they are captured in onGlobalLayout
		// rather than here.
		view.findViewById(R.id.fl_photo_1).getViewTreeObserver()
				.addOnGlobalLayoutListener(this);
		// Calling run() directly shows the time at once. The task then reposts itself every second
		// through mClockHandler until onDestroy.
		mUpdateClockTask.run();
		mHomeKeyLocker.lock(this);
		// Flips hide-navigation, fullscreen and sticky immersive relative to the current flags.
		toggleHideyBar(1);
	}

	/**
	 * Each flag is toggled with XOR rather than set. Calling this twice with the same ch restores
	 * the previous flags. ch == 1 toggles sticky immersive mode, and ch == 2 plain
	 * immersive mode instead.
	 */
	public void toggleHideyBar(int ch) {
		// The UI options currently enabled are represented by a bitfield.
		// getSystemUiVisibility() gives us that bitfield.
		int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
		newUiOptions = uiOptions;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
		}
		// From empty flags on a recent API level, ch 1 yields HIDE_NAVIGATION | FULLSCREEN |
		// IMMERSIVE_STICKY; ch 2 yields the same with IMMERSIVE instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && ch == 1) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && ch == 2) {
			newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE;
		}
		getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
	}

	@Override
	public void onBackPressed() {
		// Not calling super swallows the back key, so it cannot close the activity.
		return;
	}

	/**
	 * Runs every second from mUpdateClockTask; each call rereads the settings and rebuilds the
	 * formatters.
	 */
	private void setTime() {
		if (setting.getIsTime()) {
			String fullTime = "";
			String halfTime = "";

			Time.setTypeface(tf);
			Time.setTextColor(setting.getTimeColor());
			ampm.setTypeface(tf);
			Calendar cal = Calendar.getInstance(TimeZone
					.getTimeZone("GMT+1:00"));
			Date currentLocalTime = cal.getTime();

			// hh is the 12-hour field and HH the 24-hour one, so 13:05 renders as "01:05" and
			// "13:05".
			DateFormat date12 = new SimpleDateFormat("hh:mm");
			DateFormat date24 = new SimpleDateFormat("HH:mm");

			fullTime = date24.format(currentLocalTime);
			halfTime = date12.format(currentLocalTime);

			if (setting.getIsTime12Formate()) {
				Time.setText(halfTime);
				// AM or PM comes from a Calendar in the device's default time zone.
				if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM) {
					ampm.setText("AM");
					ampm.setTextColor(setting.getTimeColor());
				} else {
					ampm.setText("PM");
					ampm.setTextColor(setting.getTimeColor());
				}
			} else {
				Time.setText(fullTime);
				ampm.setVisibility(View.GONE);
			}
		} else {
			Time.setVisibility(View.GONE);
			ampm.setVisibility(View.GONE);
		}
		if (setting.getIsDate()) {
			Date.setTypeface(tf);
			Date.setTextColor(setting.getDateColor());
			Calendar c = Calendar.getInstance();
			// Weekday short name, two-digit day, short month name and four-digit year.
			SimpleDateFormat df = new SimpleDateFormat("E, dd MMM yyyy");
			String formattedDate = df.format(c.getTime());
			Date.setText(formattedDate);
		} else {
			Date.setVisibility(View.GONE);
		}
	}

	/**
	 * The first run is invoked directly from onCreate, after mClockHandler is initialised as a
	 * field.
	 */
	private Runnable mUpdateClockTask = new Runnable() {
		public void run() {
			setTime();
			// Reschedules itself every second until onDestroy removes it.
			mClockHandler.postDelayed(this, 1000);
		}
	};
	/**
	 * Created with the activity, so it posts to the looper of the thread that built it.
	 */
	Handler mClockHandler = new Handler();

	public class DrawingView extends View {
		Context context;

		public DrawingView(Context c) {
			super(c);
			context = c;
			mPath = new Path();
			mPath_tmp = new Path();
			pattern = new ArrayList<PatternPackage>();
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Committed segments are drawn first, then the live segment, both with the white
			// 10-pixel round-capped mPaint.
			canvas.drawPath(mPath, mPaint);
			canvas.drawPath(mPath_tmp, mPaint);
		}

		/**
		 * Clears both paths on a new gesture; the first cell gets no segment because setPath needs
		 * two entries.
		 */
		private void touch_start(float x, float y) {
			mPath.reset();
			mPath_tmp.reset();
		}

		/**
		 * Clears the whole selection; called at every ACTION_DOWN and after every pattern check.
		 */
		public void reset() {
			group_pos = "";
			conter = -1;
			current_pos = -1;
			pattern.clear();
			mPath.reset();
			mPath_tmp.reset();
			invalidate();
		}

		/**
		 * Only once a cell is selected does this redraw the rubber-band line from the last centre
		 * to the finger.
		 */
		private void touch_move(float x, float y) {
			if (conter > -1) {
				mPath_tmp.reset();
				mPath_tmp.moveTo(pattern.get(conter).x,
						pattern.get(conter).y);
				mPath_tmp.lineTo(x, y);
			}
		}

		/**
		 * The stored pattern must use the same "index space" form, trailing space included, or no
		 * input can match.
		 */
		private void touch_up() {
			mPath_tmp.reset();
			if (group_pos.equals(setting.getPatternString())) {

				// After a match the order is: clear state, release the home key, remove the
				// overlay, then finish; onDestroy then unlocks again.
				reset();

				mHomeKeyLocker.unlock();
				windowmanager.removeView(view);
				finish();

			} else {
				reset();
				txt_pattern_title.setText("Wrong Pattern!!");

			}
		}

		/**
		 * Adds a segment from the previous centre to the newest one; with a single selected cell
		 * it adds nothing.
		 */
		private void setPath() {
			if ((conter - 1) > -1) {
				mPath.moveTo(pattern.get(conter - 1).x, pattern
						.get(conter - 1).y);
				mPath.lineTo(pattern.get(conter).x, pattern.get(conter).y);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				reset();
				// The first rectangle strictly containing the touch is taken, so points exactly on
				// an edge select nothing.
				for (int i = 0; i < view_pos.size(); i++) {
					PositionPackage pos = view_pos.get(i);

					if ((x < (pos.right)) && (x > pos.left)
							&& (y < (pos.bottom)) && (y > (pos.top))) {

						PatternPackage pattern_tmp = new PatternPackage();
						// Centre of the cell: a rectangle spanning left 100 to right 300 gives x
						// 200.
						pattern_tmp.x = pos.left
								+ ((pos.right - pos.left) / 2);
						pattern_tmp.y = pos.top
								+ ((pos.bottom - pos.top) / 2);
						pattern_tmp.pattern_pos = i;

						conter++;
						pattern.add(conter, pattern_tmp);
						current_pos = i;
						group_pos += i + " ";
						break;
					}
				}
				touch_start(x, y);
				invalidate();
				break;
			}
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < view_pos.size(); i++) {
					// Skips cells already chosen; because indices are single digits 0 to 8, the
					// substring test matches membership, so each cell is used at most once per
					// gesture.
					if (!group_pos.contains(i + "")) {
						PositionPackage pos = view_pos.get(i);
						if ((x < (pos.right)) && (x > pos.left)
								&& (y < (pos.bottom)) && (y > (pos.top))) {

							PatternPackage pattern_tmp = new PatternPackage();
							pattern_tmp.x = pos.left
									+ ((pos.right - pos.left) / 2);
							pattern_tmp.y = pos.top
									+ ((pos.bottom - pos.top) / 2);
							pattern_tmp.pattern_pos = i;

							conter++;
							pattern.add(conter, pattern_tmp);
							current_pos = i;
							group_pos += i + " ";
							setPath();
							// At most one new cell is added per touch event.
							break;
						}
					}
				}
				touch_move(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// Repeats the move check so a cell entered by the lifting event still counts
				// before the comparison.
				for (int i = 0; i < view_pos.size(); i++) {
					if (!group_pos.contains(i + "")) {
						PositionPackage pos = view_pos.get(i);
						if ((x < (pos.right)) && (x > pos.left)
								&& (y < (pos.bottom)) && (y > (pos.top))) {

							PatternPackage pattern_tmp = new PatternPackage();
							pattern_tmp.x = pos.left
									+ ((pos.right - pos.left) / 2);
							pattern_tmp.y = pos.top
									+ ((pos.bottom - pos.top) / 2);
							pattern_tmp.pattern_pos = i;

							conter++;
							pattern.add(conter, pattern_tmp);
							current_pos = i;
							group_pos += i + " ";
							setPath();
							break;
						}
					}
				}
				touch_up();
				invalidate();
				break;
			}
			return true;
		}
	}

	/**
	 * The same border shape, chosen by getShapeId as an index into Constant.img_borders, goes on
	 * all nine cells; a photo replaces a cell's layout image only when its flag is set.
	 */
	private void initlayout() {

		img_border_1.setImageResource(Constant.img_borders[setting.getShapeId()]);
		img_border_2.setImageResource(Constant.img_borders[setting.getShapeId()]);
		img_border_3.setImageResource(Constant.img_borders[setting.getShapeId()]);
		img_border_4.setImageResource(Constant.img_borders[setting.getShapeId()]);
		img_border_5.setImageResource(Constant.img_borders[setting.getShapeId()]);
		img_border_6.setImageResource(Constant.img_borders[setting.getShapeId()]);
		img_border_7.setImageResource(Constant.img_borders[setting.getShapeId()]);
		img_border_8.setImageResource(Constant.img_borders[setting.getShapeId()]);
		img_border_9.setImageResource(Constant.img_borders[setting.getShapeId()]);

		if (setting.getisBitmapSet1()) {
			img_bitmap_1.setImageBitmap(Constant.decodeBase64(setting.getBitmapString1()));
		}

		if (setting.getisBitmapSet2()) {
			img_bitmap_2.setImageBitmap(Constant.decodeBase64(setting.getBitmapString2()));
		}
		if (setting.getisBitmapSet3()) {
			img_bitmap_3.setImageBitmap(Constant.decodeBase64(setting.getBitmapString3()));
		}
		if (setting.getisBitmapSet4()) {
			img_bitmap_4.setImageBitmap(Constant.decodeBase64(setting.getBitmapString4()));
		}
		if (setting.getisBitmapSet5()) {
			img_bitmap_5.setImageBitmap(Constant.decodeBase64(setting.getBitmapString5()));
		}
		if (setting.getisBitmapSet6()) {
			img_bitmap_6.setImageBitmap(Constant.decodeBase64(setting.getBitmapString6()));
		}
		if (setting.getisBitmapSet7()) {
			img_bitmap_7.setImageBitmap(Constant.decodeBase64(setting.getBitmapString7()));
		}
		if (setting.getisBitmapSet8()) {
			img_bitmap_8.setImageBitmap(Constant.decodeBase64(setting.getBitmapString8()));
		}
		if (setting.getisBitmapSet9()) {
			img_bitmap_9.setImageBitmap(Constant.decodeBase64(setting.getBitmapString9()));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the home key and stops the clock reposting, otherwise the Runnable would keep
		// running after the activity is gone.
		mHomeKeyLocker.unlock();
		mHomeKeyLocker = null;
		mClockHandler.removeCallbacks(mUpdateClockTask);
	}

	@Override
	public void onGlobalLayout() {
		// The listener removes itself first so the positions are captured once, from the first
		// completed layout.
		view.findViewById(R.id.fl_photo_1).getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);

		// Cell indices 0 to 8 follow the fl_photo order row by row, and these indices form
		// group_pos.
		view_pos = new ArrayList<PositionPackage>();

		getPosView(R.id.fl_photo_1, 0);
		getPosView(R.id.fl_photo_2, 1);
		getPosView(R.id.fl_photo_3, 2);

		getPosView(R.id.fl_photo_4, 3);
		getPosView(R.id.fl_photo_5, 4);
		getPosView(R.id.fl_photo_6, 5);

		getPosView(R.id.fl_photo_7, 6);
		getPosView(R.id.fl_photo_8, 7);
		getPosView(R.id.fl_photo_9, 8);

	}

	/**
	 * Stores the cell's rectangle in window coordinates: a cell at left 40, top 600, 200 wide and
	 * 150 tall gives right 240 and bottom 750.
	 */
	public void getPosView(int id, int pos) {

		int[] posXY = new int[2];
		view.findViewById(id).getLocationInWindow(posXY);
		int left = posXY[0];
		int top = posXY[1];
		int right = left + view.findViewById(id).getWidth();
		int bottom = top + view.findViewById(id).getHeight();

		PositionPackage pos_tmp = new PositionPackage();
		pos_tmp.left = left;
		pos_tmp.right = right;
		pos_tmp.top = top;
		pos_tmp.bottom = bottom;
		// add(pos, ...) inserts at that index and needs pos no greater than the current size, so
		// calls must come in order from 0.
		view_pos.add(pos, pos_tmp);

	}

}
