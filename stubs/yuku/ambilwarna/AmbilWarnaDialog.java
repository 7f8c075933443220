/*
 * Builds a dialog whose four 0–255 sliders, one per ARGB byte, recolour a swatch on every change;
 * OK passes the slider colour to the listener, and Cancel or cancelling the dialog calls onCancel.
 * Unlike AmbilWarna, which offers a hue bar and a saturation-value square, this stub offers only
 * one slider per channel.
 */
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the AmbilWarna colour-picker library, which no registry here serves: a dialog with
 * a swatch and a slider for each channel (alpha only when asked for), opened at the given colour.
 * OK hands the colour back; Cancel hands nothing.
 */
public class AmbilWarnaDialog implements SeekBar.OnSeekBarChangeListener,
		DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	public interface OnAmbilWarnaListener {
		void onCancel(AmbilWarnaDialog dialog);

		void onOk(AmbilWarnaDialog dialog, int color);
	}

	private final OnAmbilWarnaListener listener;
	private final AlertDialog dialog;
	private final View swatch;
	/** Alpha, red, green and blue, in that order. */
	private final SeekBar[] channels = new SeekBar[4];

	public AmbilWarnaDialog(Context context, int color, boolean supportsAlpha,
			OnAmbilWarnaListener listener) {
		this.listener = listener;
		if (!supportsAlpha) {
			color |= 0xFF000000;
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		swatch = new View(context);
		layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
		for (int i = 0; i < channels.length; i++) {
			channels[i] = new SeekBar(context);
			channels[i].setMax(255);
			channels[i].setProgress((color >>> (24 - 8 * i)) & 0xFF);
			channels[i].setOnSeekBarChangeListener(this);
			if (i > 0 || supportsAlpha) {
				layout.addView(channels[i]);
			}
		}
		swatch.setBackgroundColor(getColor());
		dialog = new AlertDialog.Builder(context).setView(layout)
				.setPositiveButton(android.R.string.ok, this)
				.setNegativeButton(android.R.string.cancel, this)
				.setOnCancelListener(this).create();
	}

	public void show() {
		dialog.show();
	}

	private int getColor() {
		return Color.argb(channels[0].getProgress(), channels[1].getProgress(),
				channels[2].getProgress(), channels[3].getProgress());
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		swatch.setBackgroundColor(getColor());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			listener.onOk(this, getColor());
		} else {
			listener.onCancel(this);
		}
	}

	@Override
	public void onCancel(DialogInterface d) {
		listener.onCancel(this);
	}
}
