/*
 * Runs the app to look at its first screen. It starts the server, sets up SPMainActivity, waits
 * until the main list has more than one item, prints every shown text and draws the decor view
 * into a PNG. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.shop.Attendto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The phone for the README's start: starts the shop server stand-in, opens SPMainActivity, prints
 * the texts on screen and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPhone {

    @Test
    public void start() throws Exception {
        ShopTestSupport.startServer();
        final SPMainActivity main = Robolectric.setupActivity(SPMainActivity.class);
        final View screen = main.getWindow().getDecorView();
        ShopTestSupport.waitFor(() -> ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.main_rv)).getChildCount() > 1);
        print(screen);
        // The bitmap takes the decor view's size, which is 720 by 1280 pixels when it fills the
        // 360 by 640 dp screen at xhdpi, two pixels per dp.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
        // Stops the server only after the picture is written.
        ShopTestSupport.stopServer();
    }

    private void print(View view) {
        // Walks depth first, so texts print in view order; hidden or empty TextViews print
        // nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
