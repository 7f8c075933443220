/*
 * Lets the user record an unlock pattern by dragging across nine photo frames, once and then again
 * to confirm. After the first layout pass, onGlobalLayout measures the frames' window bounds into
 * view_pos. The DrawingView overlay then turns touches into an ordered list of dot centres
 * (pattern), a string of frame indexes (group_pos on the first pass, group_pos_con on the second)
 * and two white paths. mode holds the pass: the confirm button moves mode 0 to 1, and in mode 1
 * saves group_pos through Settings when both strings are equal, or falls back to mode 0 when they
 * differ.
 */
package com.mivolor.heartlockscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.util.Constant;
import com.example.util.PatternPackage;
import com.example.util.PositionPackage;
import com.example.util.Settings;

import java.util.ArrayList;

public class DrawPatternActivity extends Activity implements OnClickListener,
		OnGlobalLayoutListener {

	TextView txt_draw_pattern, btn_pattern_cancel, btn_pattern_conform;
	/**
	 * Bounds of the nine frames, indexed 0 to 8 in frame order; stays null until onGlobalLayout
	 * runs, and every touch branch iterates over it.
	 */
	ArrayList<PositionPackage> view_pos = null;
	DrawingView dv;
	ArrayList<PatternPackage> pattern = null;
	/**
	 * conter is the index of the last dot in pattern (size minus one, -1 when empty) and drives
	 * setPath and touch_move; mode is 0 for the first drawing and 1 for the confirmation.
	 */
	int conter = -1, current_pos = -1, mode = 0;
	RelativeLayout rl_pattern_main;
	/**
	 * Each visited frame index is appended as its digit plus a space, e.g. frames 0, 4, 8 give "0
	 * 4 8 "; as indexes are single digits, contains() tells whether a frame was already used, and
	 * the final equals() is order-sensitive.
	 */
	String group_pos = "", group_pos_con = "";
	Settings setting;

	/**
	 * mPath holds the fixed segments between joined dots, mPath_tmp the single line from the last
	 * dot to the finger; both are created in the DrawingView constructor, so dv must exist before
	 * onClick resets them.
	 */
	private Path mPath_tmp, mPath;
	private Paint mPaint;

	ImageView img_bitmap_1, img_bitmap_2, img_bitmap_3, img_bitmap_4,
			img_bitmap_5, img_bitmap_6, img_bitmap_7, img_bitmap_8,
			img_bitmap_9;
	ImageView img_border_1, img_border_2, img_border_3, img_border_4,
			img_border_5, img_border_6, img_border_7, img_border_8,
			img_border_9;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_set_pattern);
		setting = Settings.getInstance(DrawPatternActivity.this);

		dv = new DrawingView(this);
		rl_pattern_main = (RelativeLayout) findViewById(R.id.rl_pattern_main);
		// Inserted at index 0 so the drawing overlay sits beneath the layout's other children.
		rl_pattern_main.addView(dv, 0);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(10);
		mPaint.setColor(Color.WHITE);

		img_bitmap_1 = (ImageView) findViewById(R.id.img_bitmap_1);
		img_bitmap_2 = (ImageView) findViewById(R.id.img_bitmap_2);
		img_bitmap_3 = (ImageView) findViewById(R.id.img_bitmap_3);
		img_bitmap_4 = (ImageView) findViewById(R.id.img_bitmap_4);
		img_bitmap_5 = (ImageView) findViewById(R.id.img_bitmap_5);
		img_bitmap_6 = (ImageView) findViewById(R.id.img_bitmap_6);
		img_bitmap_7 = (ImageView) findViewById(R.id.img_bitmap_7);
		img_bitmap_8 = (ImageView) findViewById(R.id.img_bitmap_8);
		img_bitmap_9 = (ImageView) findViewById(R.id.img_bitmap_9);

		img_border_1 = (ImageView) findViewById(R.id.img_border_1);
		img_border_2 = (ImageView) findViewById(R.id.img_border_2);
		img_border_3 = (ImageView) findViewById(R.id.img_border_3);
		img_border_4 = (ImageView) findViewById(R.id.img_border_4);
		img_border_5 = (ImageView) findViewById(R.id.img_border_5);
		img_border_6 = (ImageView) findViewById(R.id.img_border_6);
		img_border_7 = (ImageView) findViewById(R.id.img_border_7);
		img_border_8 = (ImageView) findViewById(R.id.img_border_8);
		img_border_9 = (ImageView) findViewById(R.id.img_border_9);

		// Frame bounds are only valid after layout, so measuring waits for the first global layout
		// of the first frame.
		findViewById(R.id.fl_photo_1).getViewTreeObserver()
				.addOnGlobalLayoutListener(this);

		btn_pattern_cancel = (TextView) findViewById(R.id.btn_pattern_cancel);
		btn_pattern_cancel.setOnClickListener(this);

		btn_pattern_conform = (TextView) findViewById(R.id.btn_pattern_conform);
		btn_pattern_conform.setOnClickListener(this);
		// Confirm stays off until touch_up sees at least four dots.
		btn_pattern_conform.setEnabled(false);

		txt_draw_pattern = (TextView) findViewById(R.id.txt_pattern_title);
		initlayout();
	}

	/**
	 * Every frame gets the same border, picked from Constant.img_borders by the stored shape id; a
	 * photo is decoded from its stored Base64 string only for slots whose flag is set, otherwise
	 * the layout's own image stays.
	 */
	private void initlayout() {

		img_border_1.setImageResource(Constant.img_borders[setting
				.getShapeId()]);
		img_border_2.setImageResource(Constant.img_borders[setting
				.getShapeId()]);
		img_border_3.setImageResource(Constant.img_borders[setting
				.getShapeId()]);
		img_border_4.setImageResource(Constant.img_borders[setting
				.getShapeId()]);
		img_border_5.setImageResource(Constant.img_borders[setting
				.getShapeId()]);
		img_border_6.setImageResource(Constant.img_borders[setting
				.getShapeId()]);
		img_border_7.setImageResource(Constant.img_borders[setting
				.getShapeId()]);
		img_border_8.setImageResource(Constant.img_borders[setting
				.getShapeId()]);
		img_border_9.setImageResource(Constant.img_borders[setting
				.getShapeId()]);

		if (setting.getisBitmapSet1())
			img_bitmap_1.setImageBitmap(Constant.decodeBase64(setting
					.getBitmapString1()));
		if (setting.getisBitmapSet2())
			img_bitmap_2.setImageBitmap(Constant.decodeBase64(setting
					.getBitmapString2()));
		if (setting.getisBitmapSet3())
			img_bitmap_3.setImageBitmap(Constant.decodeBase64(setting
					.getBitmapString3()));
		if (setting.getisBitmapSet4())
			img_bitmap_4.setImageBitmap(Constant.decodeBase64(setting
					.getBitmapString4()));
		if (setting.getisBitmapSet5())
			img_bitmap_5.setImageBitmap(Constant.decodeBase64(setting
					.getBitmapString5()));
		if (setting.getisBitmapSet6())
			img_bitmap_6.setImageBitmap(Constant.decodeBase64(setting
					.getBitmapString6()));
		if (setting.getisBitmapSet7())
			img_bitmap_7.setImageBitmap(Constant.decodeBase64(setting
					.getBitmapString7()));
		if (setting.getisBitmapSet8())
			img_bitmap_8.setImageBitmap(Constant.decodeBase64(setting
					.getBitmapString8()));
		if (setting.getisBitmapSet9())
			img_bitmap_9.setImageBitmap(Constant.decodeBase64(setting
					.getBitmapString9()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pattern_cancel:
			finish();
			break;
		case R.id.btn_pattern_conform:
			// Clears the lines on screen before switching or restarting a pass.
			mPath_tmp.reset();
			mPath.reset();
			if (mode == 0) {
				mode = 1;
				dv.reset(mode);
			} else if (mode == 1) {
				// Both strings list frame indexes in drawing order, so the same dots in another
				// order count as a mismatch and send the user back to the first pass.
				if (group_pos.equals(group_pos_con)) {
					setting.setPatternString(group_pos);
					mode = 0;
					dv.reset(mode);
					Toast.makeText(this, "Your pattern save successfully",
							Toast.LENGTH_LONG).show();
					finish();
				} else {
					mode = 0;
					dv.reset(mode);
					Toast.makeText(this, "Your pattern not match",
							Toast.LENGTH_LONG).show();
				}
			}
			break;
		}
	}

	@Override
	public void onGlobalLayout() {
		// Removed on the first call so bounds are measured once; later layout passes don't rebuild
		// view_pos.
		findViewById(R.id.fl_photo_1).getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
		view_pos = new ArrayList<PositionPackage>();

		// Called in ascending order because add(index, ...) needs an index no greater than the
		// list size; position i then matches frame i+1.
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
	 * Stores the frame's rectangle in window coordinates, e.g. a 200-pixel-wide frame at left 100
	 * gives right 300; these values are compared directly with the touch coordinates DrawingView
	 * receives.
	 */
	public void getPosView(int id, int pos) {
		int[] posXY = new int[2];
		findViewById(id).getLocationInWindow(posXY);
		int left = posXY[0];
		int top = posXY[1];
		int right = left + findViewById(id).getWidth();
		int bottom = top + findViewById(id).getHeight();

		PositionPackage pos_tmp = new PositionPackage();
		pos_tmp.left = left;
		pos_tmp.right = right;
		pos_tmp.top = top;
		pos_tmp.bottom = bottom;
		view_pos.add(pos, pos_tmp);
	}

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
			canvas.drawPath(mPath, mPaint);
			canvas.drawPath(mPath_tmp, mPaint);
		}

		private void touch_start(float x, float y) {
			mPath.reset();
			mPath_tmp.reset();
		}

		/**
		 * Clears the dots and both paths, then empties only the index string of the given pass, so
		 * group_pos survives while the confirmation is drawn; the title and button text show the
		 * active pass, and confirm is disabled until a new valid drawing.
		 */
		public void reset(int setMode) {
			mPath.reset();
			mPath_tmp.reset();
			conter = -1;
			current_pos = -1;
			pattern.clear();
			if (setMode == 0) {
				group_pos = "";
				txt_draw_pattern.setText("Draw Pattern");
				btn_pattern_conform.setText(R.string.retry);
				btn_pattern_conform.setEnabled(false);
			} else {
				group_pos_con = "";
				txt_draw_pattern.setText("ReDraw Pattern");
				btn_pattern_conform.setText(R.string.Conform);
				btn_pattern_conform.setEnabled(false);
			}
			invalidate();
		}

		/**
		 * Redraws the rubber-band line from the last dot to the finger; nothing is drawn before
		 * the first dot exists.
		 */
		private void touch_move(float x, float y) {

			if (conter > -1) {
				mPath_tmp.reset();
				mPath_tmp.moveTo(pattern.get(conter).x, pattern.get(conter).y);
				mPath_tmp.lineTo(x, y);
			}
		}

		/**
		 * A drawing of three or fewer dots is discarded with a toast and the current pass
		 * restarts.
		 */
		private void touch_up() {
			mPath_tmp.reset();
			if (pattern.size() > 3) {
				btn_pattern_conform.setEnabled(true);
			} else {
				reset(mode);
				Toast.makeText(DrawPatternActivity.this,
						"Please Connect at least 4 dots.", Toast.LENGTH_LONG)
						.show();
			}
		}

		// Set Path line between two points

		private void setPath() {
			// Links the previous dot to the newly added one; the first dot has no predecessor, so
			// nothing is added for it.
			if ((conter - 1) > -1) {
				mPath.moveTo(pattern.get(conter - 1).x,
						pattern.get(conter - 1).y);
				mPath.lineTo(pattern.get(conter).x, pattern.get(conter).y);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Each new press wipes the current pass, so lifting the finger ends a drawing and
				// the next press starts over.
				reset(mode);
				// The hit test uses strict bounds, so a point exactly on an edge doesn't count.
				// The dot's centre is the frame's midpoint raised 30 pixels: left 100, right 300,
				// top 200, bottom 400 gives (200, 270). The loop stops at the first hit, adding at
				// most one dot per event.
				for (int i = 0; i < view_pos.size(); i++) {
					PositionPackage pos = view_pos.get(i);
					if (mode == 0) {
						if (!group_pos.contains(i + "")) {
							if (x < pos.right && x > pos.left && y < pos.bottom
									&& y > pos.top) {
								PatternPackage pattern_tmp = new PatternPackage();
								pattern_tmp.x = pos.left
										+ ((pos.right - pos.left) / 2);
								pattern_tmp.y = pos.top
										+ (((pos.bottom - pos.top) / 2) - 30);
								pattern_tmp.pattern_pos = i;
								conter++;
								pattern.add(conter, pattern_tmp);
								current_pos = i;
								group_pos += i + " ";

								break;
							}
						}
					} else {
						if (!group_pos_con.contains(i + "")) {
							if (x < pos.right && x > pos.left && y < pos.bottom
									&& y > pos.top) {
								PatternPackage pattern_tmp = new PatternPackage();
								pattern_tmp.x = pos.left
										+ ((pos.right - pos.left) / 2);
								pattern_tmp.y = pos.top
										+ (((pos.bottom - pos.top) / 2) - 30);
								pattern_tmp.pattern_pos = i;
								conter++;
								pattern.add(conter, pattern_tmp);
								current_pos = i;
								group_pos_con += i + " ";

								break;
							}
						}
					}

				}

				// Runs after the hit test; it clears both paths but keeps the dot just added,
				// since a single dot has no segment.
				touch_start(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// Same hit test as on press, but a newly entered frame also gets a segment from
				// the previous dot through setPath; a frame skipped between two move events is
				// never added.
				for (int i = 0; i < view_pos.size(); i++) {
					if (mode == 0) {
						if (!group_pos.contains(i + "")) {
							PositionPackage pos = view_pos.get(i);
							if (x < pos.right && x > pos.left && y < pos.bottom
									&& y > pos.top) {
								PatternPackage pattern_tmp = new PatternPackage();
								pattern_tmp.x = pos.left
										+ ((pos.right - pos.left) / 2);
								pattern_tmp.y = pos.top
										+ (((pos.bottom - pos.top) / 2) - 30);
								pattern_tmp.pattern_pos = i;
								conter++;
								pattern.add(conter, pattern_tmp);
								current_pos = i;
								group_pos += i + " ";
								setPath();
								break;
							}
						}
					} else {
						if (!group_pos_con.contains(i + "")) {
							PositionPackage pos = view_pos.get(i);
							if (x < pos.right && x > pos.left && y < pos.bottom
									&& y > pos.top) {
								PatternPackage pattern_tmp = new PatternPackage();
								pattern_tmp.x = pos.left
										+ ((pos.right - pos.left) / 2);
								pattern_tmp.y = pos.top
										+ (((pos.bottom - pos.top) / 2) - 30);
								pattern_tmp.pattern_pos = i;
								conter++;
								pattern.add(conter, pattern_tmp);
								current_pos = i;
								group_pos_con += i + " ";
								setPath();
								break;
							}
						}
					}

				}

				touch_move(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				// The release point can still add a final dot before touch_up checks the count.
				for (int i = 0; i < view_pos.size(); i++) {
					if (mode == 0) {
						if (!group_pos.contains(i + "")) {

							PositionPackage pos = view_pos.get(i);
							if (x < pos.right && x > pos.left && y < pos.bottom
									&& y > pos.top) {
								PatternPackage pattern_tmp = new PatternPackage();
								pattern_tmp.x = pos.left
										+ ((pos.right - pos.left) / 2);
								pattern_tmp.y = pos.top
										+ (((pos.bottom - pos.top) / 2) - 30);
								pattern_tmp.pattern_pos = i;
								conter++;
								pattern.add(conter, pattern_tmp);
								current_pos = i;
								group_pos += i + " ";
								setPath();
								break;
							}
						}
					} else {
						if (!group_pos_con.contains(i + "")) {
							PositionPackage pos = view_pos.get(i);
							if (x < pos.right && x > pos.left && y < pos.bottom
									&& y > pos.top) {
								PatternPackage pattern_tmp = new PatternPackage();
								pattern_tmp.x = pos.left
										+ ((pos.right - pos.left) / 2);
								pattern_tmp.y = pos.top
										+ (((pos.bottom - pos.top) / 2) - 30);
								pattern_tmp.pattern_pos = i;
								conter++;
								pattern.add(conter, pattern_tmp);
								current_pos = i;
								group_pos_con += i + " ";
								setPath();
								break;
							}
						}
					}

				}
				touch_up();
				invalidate();
				break;
			}

			// Returning true keeps this view receiving the move and up events of the gesture.
			return true;
		}
	}

}
