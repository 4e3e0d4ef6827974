package com.shop.Attendto.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as HH:MM:SS, counting down each second from the time start was given, and
 * tells its listener when it reaches zero.
 */
public class CountdownView extends TextView {

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    private CountDownTimer timer;
    private OnCountdownEndListener endListener;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Counts down millis; nothing is left to count when it is zero or less. */
    public void start(long millis) {
        // Cancels any earlier timer so two timers never write the text at once.
        stop();
        show(millis);
        // Zero or less shows 00:00:00 and starts no timer, so the end listener is not called for
        // it.
        if (millis <= 0) {
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                // Shows 00:00:00 at the end, whatever the last tick showed.
                show(0);
                if (endListener != null) {
                    endListener.onEnd(CountdownView.this);
                }
            }
        }.start();
    }

    private void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    private void show(long millis) {
        // Truncated to whole seconds: 3,725,900 ms is 3725 s, shown as 01:02:05. Hours are not
        // capped at 24.
        long seconds = Math.max(0, millis) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer once the view leaves the window.
        stop();
    }
}
