/*
 * Builds a three-column keypad from KEYS when constructed and collects pressed digits in pwd,
 * redrawing one dot per digit after each press. When the sixth digit is appended, the dialog
 * dismisses itself and then calls the sure listener, which reads the digits back through getPwd.
 * The dismiss key closes the dialog without calling the listener. pwd shrinks only through the
 * delete key, one digit per press.
 */
package com.shop.Attendto.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shop.Attendto.R;

/**
 * A keypad for the six-digit pay password, shown as dots; the sixth digit closes it and calls the
 * sure listener, which reads the digits with getPwd().
 */
public class KeyboardDialog extends Dialog implements View.OnClickListener {

    private static final int PWD_LENGTH = 6;
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "取消", "0", "删除"};

    private final StringBuilder pwd = new StringBuilder();
    private TextView pwdTv;
    private SureClickListener sureClickListener;

    public interface SureClickListener {
        void getPwd();
    }

    public KeyboardDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.keyboard_dialog_layout);
        pwdTv = findViewById(R.id.pwd_tv);
        LinearLayout keys = findViewById(R.id.keys_ll);
        // KEYS.length / 3 gives four rows, and row * 3 + col walks KEYS in order, so the twelve
        // labels fill the grid exactly.
        for (int row = 0; row < KEYS.length / 3; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                TextView key = (TextView) LayoutInflater.from(context).inflate(R.layout.keyboard_key_item, line, false);
                key.setText(KEYS[row * 3 + col]);
                key.setOnClickListener(this);
                line.addView(key);
            }
            keys.addView(line);
        }
    }

    public void setSureClickListener(SureClickListener sureClickListener) {
        this.sureClickListener = sureClickListener;
    }

    public String getPwd() {
        return pwd.toString();
    }

    @Override
    public void onClick(View v) {
        // Keys are told apart only by their label text, so any label changed in KEYS must be
        // changed here too.
        String key = ((TextView) v).getText().toString();
        if (key.equals("取消")) {
            dismiss();
            return;
        }
        if (key.equals("删除")) {
            if (pwd.length() > 0) {
                pwd.deleteCharAt(pwd.length() - 1);
            }
        } else if (pwd.length() < PWD_LENGTH) {
            pwd.append(key);
        }
        // Builds a string of pwd.length() NUL chars and replaces each one, giving one dot per
        // digit; for example, three digits show three dots.
        pwdTv.setText(new String(new char[pwd.length()]).replace('\0', '●'));
        // This is reached only when the sixth digit is appended. The dialog closes first, then the
        // listener can read all six digits via getPwd.
        if (pwd.length() == PWD_LENGTH) {
            dismiss();
            if (sureClickListener != null) {
                sureClickListener.getPwd();
            }
        }
    }
}
