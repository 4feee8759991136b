package com.evvalin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that stops at 0, 25, 50, 75 and 100 %; the listener gets the stop (its percentage)
 * and the position in percent.
 */
public class StepSeekBar extends SeekBar {
    public interface OnProgressChangedListener {
        void onChanged(int index, int position);
    }

    public StepSeekBar(Context context) {
        this(context, null);
    }

    public StepSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int stop = Math.round(progress / 25f) * 25;
                if (fromUser && stop != progress) {
                    seekBar.setProgress(stop);
                    return;
                }
                listener.onChanged(stop, stop);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
