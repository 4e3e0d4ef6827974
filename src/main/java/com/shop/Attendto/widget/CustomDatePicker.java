package com.shop.Attendto.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks a date, and the time of day too when asked, between a first and a last time, all as
 * "yyyy-MM-dd HH:mm"; the handler gets the picked one in the same form.
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    private final Date start;
    private final Date end;
    private boolean specificTime;

    /**
     * A null or unreadable bound leaves that side of the picker open.
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startTime, String endTime) {
        this.context = context;
        this.handler = handler;
        this.start = parse(startTime);
        this.end = parse(endTime);
    }

    /** With true the time of day is picked after the date; else it is 00:00. */
    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    /** Android's pickers scroll as they do; kept for the callers that ask for looping wheels. */
    public void setIsLoop(boolean loop) {
    }

    /** Opens on time ("yyyy-MM-dd", with " HH:mm" or without); an unreadable one opens on today. */
    public void show(String time) {
        // Defaults to now. Its hour and minute also preset the time dialog.
        final Calendar shown = Calendar.getInstance();
        Date date = parse(time);
        if (date != null) {
            shown.setTime(date);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months run 0 to 11, hence month + 1: month 0 is written 01.
                final String day = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
                if (!specificTime) {
                    handler.handle(day + " 00:00");
                    return;
                }
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        handler.handle(day + String.format(Locale.CHINA, " %02d:%02d", hourOfDay, minute));
                    }
                }, shown.get(Calendar.HOUR_OF_DAY), shown.get(Calendar.MINUTE), true).show();
            }
        }, shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        // The bounds apply to the date dialog only.
        if (start != null) {
            dialog.getDatePicker().setMinDate(start.getTime());
        }
        if (end != null) {
            dialog.getDatePicker().setMaxDate(end.getTime());
        }
        dialog.show();
    }

    private static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // More than 10 trimmed characters means a time follows the date, since "yyyy-MM-dd" is
        // exactly 10.
        String pattern = time.trim().length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd";
        // With a ParsePosition, a mismatch returns null instead of throwing. Text after the match
        // is ignored, and the default lenient parsing rolls over out-of-range fields.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim(), new ParsePosition(0));
    }
}
