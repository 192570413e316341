/*
 * Shows a date picker and delivers the chosen date as text to two optional receivers: the target
 * fragment, if it implements CallBackListener, and the host activity, if it implements
 * DateInterface. onCreate resolves both receivers, and onCreateDialog opens the picker on today
 * with limits that depend on the host. onDateSet either formats the date directly or, when hosted
 * by BookActivity, opens a time picker and formats date and time together. setDate and setDateTime
 * build the text, zero-padding single-digit day and month, and send it to each receiver that is
 * non-null.
 */
package com.brisabex.youtubeintegration;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.brisabex.youtubeintegration.Helper.DateInterface;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {
    /**
     * Stays null unless the target fragment implements CallBackListener; when non-null it also
     * makes onCreateDialog cap the picker at the current time.
     */
    private CallBackListener callback;
    DateInterface dateInterface;

    /**
     * Receives the formatted text, such as "05-03-" followed by the year, with a time appended
     * when the host is BookActivity.
     */
    public interface CallBackListener {
        void setDate(String date);
    }

    @Override
    public void onDateSet(final DatePicker datePicker, int year, final int month, final int date) {
        datePicker.setMaxDate(System.currentTimeMillis());
        final String day = "0" + date;
        final int MM = month + 1;
        final String dateMonth = "0" + MM;

        if (getActivity() instanceof BookActivity) {
            // The time picker opens on the current hour and minute and follows the device's 12- or
            // 24-hour setting, but the text produced is always 12-hour with AM or PM.
            final Calendar calendar  =   Calendar.getInstance ();
            int hour   = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            final TimePickerDialog timepickerdialog = new TimePickerDialog(getActivity(),
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {
                            datePicker.setMaxDate(System.currentTimeMillis());

                            // sub is chosen before the hour is reduced: hours 12 to 23 are PM, and
                            // 13 to 23 become 1 to 11. Hour 12 stays 12 and hour 0 stays 0, so
                            // midnight is written as "00" AM.
                            String sub = (hourOfDay > 11) ? "PM" : "AM";
                            if (hourOfDay > 12) {
                                hourOfDay -= 12;
                            }
                            // The blocks below are separate ifs, not else-ifs, so one time can
                            // match two of them and setDateTime then runs twice, the padded form
                            // last. Example: 14:30 becomes hour 2, minute 30, giving "2:30" here
                            // at the both-nonzero block and then "02:30"; 10:30 matches only the
                            // both-nonzero block.
                            if (hourOfDay == 0 && minute != 0) {
                                String h = hourOfDay + "0";
                                String m = "" + minute;
                                setDateTime(date, MM, dateMonth, day, year,
                                        h, m, sub);
                            }
                            // A zero minute is written "00" by appending "0". Hour 10 at minute 0
                            // yields only "10:00"; hour 3 yields "3:00" here and then "03:00" from
                            // the last block.
                            if (hourOfDay != 0 && minute == 0) {
                                String h = "" + hourOfDay;
                                String m = minute + "0";
                                setDateTime(date, MM, dateMonth, day, year,
                                        h, m, sub);
                            }
                            // The only block that matches hour 0 and minute 0, giving "00:00 AM".
                            if (hourOfDay == 0 && minute == 0) {
                                String h = hourOfDay + "0";
                                String m = minute + "0";
                                setDateTime(date, MM, dateMonth, day, year,
                                        h, m, sub);
                            }
                            if (hourOfDay != 0 && minute != 0) {
                                String h = "" + hourOfDay;
                                String m = "" + minute;
                                setDateTime(date, MM, dateMonth, day, year,
                                        h, m, sub);
                            }
                            if (hourOfDay > 0 && hourOfDay < 10
                                    && minute >= 10) {
                                String h = "0" + hourOfDay;
                                String m = "" + minute;
                                setDateTime(date, MM, dateMonth, day, year,
                                        h, m, sub);
                            }
                            if (minute > 0 && minute < 10
                                    && hourOfDay >= 10) {
                                String h = "" + hourOfDay;
                                String m = "0" + minute;
                                setDateTime(date, MM, dateMonth, day, year,
                                        h, m, sub);
                            }
                            if (hourOfDay > 0 && hourOfDay < 10
                                    && minute > 0 && minute < 10) {
                                String h = "0" + hourOfDay;
                                String m = "0" + minute;
                                setDateTime(date, MM, dateMonth, day, year,
                                        h, m, sub);
                            }
                            // Hour 0 with minute 1 to 9: for minute 7 the first block has already
                            // sent "00:7", and this one follows with "00:07".
                            if (hourOfDay == 0 && minute > 0
                                    && minute < 10) {
                                String h = "0" + hourOfDay;
                                String m = "0" + minute;
                                setDateTime(date, MM, dateMonth, day, year,
                                        h, m, sub);
                            }
                            if (minute == 0 && hourOfDay > 0
                                    && hourOfDay < 10) {
                                String h = "0" + hourOfDay;
                                String m = "0" + minute;
                                setDateTime(date, MM, dateMonth, day, year,
                                        h, m, sub);
                            }
                        }
                    }, hour, minute, DateFormat.is24HourFormat(getActivity()));
            timepickerdialog.show();
        } else {
            // Outside BookActivity only the date is sent, with no time picker.
            setDate(date, MM, dateMonth, day, year);
        }
    }

    /**
     * Day and month are padded independently, and the four branches differ only in which form they
     * use. Example: date 12, MM 3, h "02", m "30", sub "PM" yields "12-03-" plus the year plus "
     * 02:30 PM". DateInterface is called before CallBackListener, each only when non-null.
     */
    private void setDateTime(int date, int MM, String dateMonth,
                             String day, int year, String h, String m, String sub) {
        // Matching against "1" to "9" means date is between 1 and 9.
        if (String.valueOf(date).equals("1")
                || String.valueOf(date).equals("2")
                || String.valueOf(date).equals("3")
                || String.valueOf(date).equals("4")
                || String.valueOf(date).equals("5")
                || String.valueOf(date).equals("6")
                || String.valueOf(date).equals("7")
                || String.valueOf(date).equals("8")
                || String.valueOf(date).equals("9")) {
            // Same check for the month: MM 1 to 9 uses the padded dateMonth, while 10 to 12 use MM
            // unchanged.
            if (String.valueOf(MM).equals("1")
                    || String.valueOf(MM).equals("2")
                    || String.valueOf(MM).equals("3")
                    || String.valueOf(MM).equals("4")
                    || String.valueOf(MM).equals("5")
                    || String.valueOf(MM).equals("6")
                    || String.valueOf(MM).equals("7")
                    || String.valueOf(MM).equals("8")
                    || String.valueOf(MM).equals("9")) {
                if (dateInterface != null) {
                    dateInterface.getDate(day + "-" + dateMonth + "-"
                            + year + " " + h + ":" + m + " " + sub);
                }
                if (callback != null) {
                    callback.setDate(day + "-" + dateMonth + "-" + year
                            + " " + h + ":" + m + " " + sub);
                }
            } else {
                if (dateInterface != null) {
                    dateInterface.getDate(day + "-" + MM + "-" + year
                            + " " + h + ":" + m + " " + sub);
                }
                if (callback != null) {
                    callback.setDate(day + "-" + MM + "-" + year + " " + h
                            + ":" + m + " " + sub);
                }
            }
        } else {
            if (String.valueOf(MM).equals("1")
                    || String.valueOf(MM).equals("2")
                    || String.valueOf(MM).equals("3")
                    || String.valueOf(MM).equals("4")
                    || String.valueOf(MM).equals("5")
                    || String.valueOf(MM).equals("6")
                    || String.valueOf(MM).equals("7")
                    || String.valueOf(MM).equals("8")
                    || String.valueOf(MM).equals("9")) {
                if (dateInterface != null) {
                    dateInterface.getDate(date + "-" + dateMonth + "-"
                            + year + " " + h + ":" + m + " " + sub);
                }
                if (callback != null) {
                    callback.setDate(date + "-" + dateMonth + "-" + year
                            + " " + h + ":" + m + " " + sub);
                }
            } else {
                if (dateInterface != null) {
                    dateInterface.getDate(date + "-" + MM + "-" + year + " "
                            + h + ":" + m + " " + sub);
                }
                if (callback != null) {
                    callback.setDate(date + "-" + MM + "-" + year + " " + h
                            + ":" + m + " " + sub);
                }
            }
        }
    }

    /**
     * Applies the same padding rules as setDateTime without a time part; date 25 and MM 11 give
     * "25-11-" followed by the year.
     */
    private void setDate(int date, int MM, String dateMonth, String day,
                         int year) {
        if (String.valueOf(date).equals("1")
                || String.valueOf(date).equals("2")
                || String.valueOf(date).equals("3")
                || String.valueOf(date).equals("4")
                || String.valueOf(date).equals("5")
                || String.valueOf(date).equals("6")
                || String.valueOf(date).equals("7")
                || String.valueOf(date).equals("8")
                || String.valueOf(date).equals("9")) {
            if (String.valueOf(MM).equals("1")
                    || String.valueOf(MM).equals("2")
                    || String.valueOf(MM).equals("3")
                    || String.valueOf(MM).equals("4")
                    || String.valueOf(MM).equals("5")
                    || String.valueOf(MM).equals("6")
                    || String.valueOf(MM).equals("7")
                    || String.valueOf(MM).equals("8")
                    || String.valueOf(MM).equals("9")) {
                if (dateInterface != null) {
                    dateInterface.getDate(day + "-" + dateMonth + "-" + year);
                }
                if (callback != null) {
                    callback.setDate(day + "-" + dateMonth + "-" + year);
                }
            } else {
                if (dateInterface != null) {
                    dateInterface.getDate(day + "-" + MM + "-" + year);
                }
                if (callback != null) {
                    callback.setDate(day + "-" + MM + "-" + year);
                }
            }
        } else {
            if (String.valueOf(MM).equals("1")
                    || String.valueOf(MM).equals("2")
                    || String.valueOf(MM).equals("3")
                    || String.valueOf(MM).equals("4")
                    || String.valueOf(MM).equals("5")
                    || String.valueOf(MM).equals("6")
                    || String.valueOf(MM).equals("7")
                    || String.valueOf(MM).equals("8")
                    || String.valueOf(MM).equals("9")) {
                if (dateInterface != null) {
                    dateInterface.getDate(date + "-" + dateMonth + "-" + year);
                }
                if (callback != null) {
                    callback.setDate(date + "-" + dateMonth + "-" + year);
                }
            } else {
                if (dateInterface != null) {
                    dateInterface.getDate(date + "-" + MM + "-" + year);
                }
                if (callback != null) {
                    callback.setDate(date + "-" + MM + "-" + year);
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casting a null target fragment yields null, and a host that lacks the interface throws
        // ClassCastException, which is caught and printed; the field then stays null and later
        // sends to that receiver are skipped.
        try {
            callback = (CallBackListener) getTargetFragment();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            dateInterface = (DateInterface) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The picker opens on today's year, month and day.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.add(Calendar.DATE, -30);
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                this, year, month, day);
        // Limits depend on the host: RegistrationActivity allows nothing after now, BookActivity
        // nothing before now, and a CallBackListener target also caps at now. With BookActivity as
        // host and a callback set, min and max are both now, so only today can be picked.
        if (getActivity() instanceof RegistrationActivity) {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        if (getActivity() instanceof BookActivity) {
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        }
        if (callback != null) {
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        return datePickerDialog;
    }
}
