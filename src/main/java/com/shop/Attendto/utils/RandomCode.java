/*
 * Renders a captcha string into a fixed 200 by 70 bitmap on a light grey ground; one shared
 * instance and one Random serve every call.
 */
package com.shop.Attendto.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a picture captcha: its text in varied colours over a few noise lines.
 */
public class RandomCode {

    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static RandomCode instance;
    private final Random random = new Random();

    public static RandomCode getInstance() {
        if (instance == null) {
            instance = new RandomCode();
        }
        return instance;
    }

    public Bitmap createBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48);
        paint.setFakeBoldText(true);
        // Each character is placed at x = 20 + i * 42, so the fourth (i = 3) starts at 146. Its
        // baseline is 52 plus nextInt(10) - 5, so it falls between 47 and 56.
        for (int i = 0; i < code.length(); i++) {
            // Text channels stay below 150 so it reads darker than the 238 grey ground; the noise
            // lines may reach 199 and come out lighter.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            canvas.drawText(code.substring(i, i + 1), 20 + i * 42, 52 + random.nextInt(10) - 5, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }
}
