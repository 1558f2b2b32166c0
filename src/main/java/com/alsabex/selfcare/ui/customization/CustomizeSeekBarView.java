package com.alsabex.selfcare.ui.customization;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar with one step per add-on option; reports the position the user moves it to. */
public class CustomizeSeekBarView extends SeekBar {

    public interface SeekBarListener {
        void onPositionChanged(int position);
    }

    public CustomizeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows count steps at the selected position, or at the subscribed one while none is selected. */
    public void bind(int count, final SeekBarListener listener, int subscribedIndex, int selectedIndex) {
        setOnSeekBarChangeListener(null);
        setMax(Math.max(count - 1, 0));
        setProgress(selectedIndex >= 0 ? selectedIndex : subscribedIndex);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && listener != null) {
                    listener.onPositionChanged(progress);
                }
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
