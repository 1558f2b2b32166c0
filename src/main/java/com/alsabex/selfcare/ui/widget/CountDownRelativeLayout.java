package com.alsabex.selfcare.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsabex.selfcare.au.R;

import java.util.Locale;

/**
 * The bar of fragment_base_layout that counts down the time left until the next update; the
 * screen starts its timer. When the time runs out the bar fades away.
 */
public class CountDownRelativeLayout extends RelativeLayout {
    public boolean running;
    public CountDownTimer timer;

    public CountDownRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the time left as minutes and seconds. */
    public final void updateTime(long millis) {
        long seconds = millis / 1000L;
        TextView text = findViewById(R.id.countdown_text);
        text.setText(String.format(Locale.US, "%d:%02d", seconds / 60L, seconds % 60L));
    }

    public final class CountdownTimer extends CountDownTimer {
        public CountdownTimer(long millis) {
            super(millis, 1000L);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            synchronized (CountDownRelativeLayout.this) {
                running = false;
                timer = null;
            }
            animate().alpha(0f).withEndAction(() -> setVisibility(GONE));
        }
    }
}
