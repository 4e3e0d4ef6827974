package com.shop.Attendto.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.shop.Attendto.R;

/**
 * The wait before an SMS code may be sent again, counted down on the send button, which the
 * caller disables when it sends; at the end the button asks again and is enabled.
 */
public class SPSmsCountDown extends CountDownTimer {

    private final TextView button;

    public SPSmsCountDown(TextView button) {
        // Seconds to milliseconds, ticking each second: 60 gives 60000. The setting is read here,
        // so a later load leaves a running timer as it is.
        super(SPServerUtils.getSmsTimeOut() * 1000, 1000);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded down, so the first tick, just under 60000 ms, shows 59.
        button.setText((millisUntilFinished / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        button.setText(button.getContext().getString(R.string.register_btn_re_code_done));
        button.setEnabled(true);
    }
}
