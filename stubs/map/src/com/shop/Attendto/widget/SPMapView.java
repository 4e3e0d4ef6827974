// Stand-in for a map SDK's map view: a map is a renderer that cannot be had here, so this view
// draws a plain grid with one marker in its middle and writes the marked place's name and
// coordinates under it.
package com.shop.Attendto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SPMapView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double markerLongitude;
    private double markerLatitude;
    private String markerTitle;

    public SPMapView(Context context) {
        this(context, null);
    }

    public SPMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFEAF2E3);
    }

    /** Marks the place at longitude, latitude, and centres the map on it. */
    public void setMarker(double longitude, double latitude, String title) {
        markerLongitude = longitude;
        markerLatitude = latitude;
        markerTitle = title;
        invalidate();
    }

    public double getMarkerLongitude() {
        return markerLongitude;
    }

    public double getMarkerLatitude() {
        return markerLatitude;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
        for (int x = 0; x < w; x += w / 6 + 1) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (int y = 0; y < h; y += h / 6 + 1) {
            canvas.drawLine(0, y, w, y, paint);
        }
        if (markerTitle == null) {
            return;
        }
        paint.setColor(Color.RED);
        canvas.drawCircle(w / 2f, h / 2f - 20, 16, paint);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(markerTitle, w / 2f, h / 2f + 30, paint);
        canvas.drawText(String.format("%.4f, %.4f", markerLongitude, markerLatitude), w / 2f, h / 2f + 62, paint);
    }
}
