/*
 * A SeekBar fixed to 100 steps. Its listener wrapper forwards only user drags and adds the thumb's
 * position as a percentage. setmThumbStep moves the thumb from code without notifying that
 * listener.
 */
package com.evvalin.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar of 100 steps that reports the step the user drags it to, and that the add and
 * subtract buttons beside it move one step at a time.
 */
public class StepSeekBar extends SeekBar {
    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float productWidth);
    }

    public StepSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
    }

    /**
     * productWidth is the thumb's place in percent of the bar, the same as progress on 100 steps.
     */
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        // Replaces any OnSeekBarChangeListener set earlier, because a SeekBar holds only one.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Code-driven changes arrive with fromUser false and are dropped. The percentage
                // follows getMax(): progress 37 of 100 gives 37.0, and after setMax(200), progress
                // 50 would give 25.0.
                if (fromUser) listener.onProgressChanged(progress, 100f * progress / getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setmThumbStep(int step) {
        // setProgress clamps the value to the range 0 to getMax().
        setProgress(step);
    }

    public StepSeekBar(Context context) {
        this(context, null);
    }
}
