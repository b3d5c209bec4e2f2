/*
 * Wraps a SublimeDatePicker in a CustomDialog with Cancel and Ok buttons and reports the picked
 * date as a Calendar. The constructor inflates the layout and seeds the picker, setAccentColor and
 * setOnDateDialogListener configure it, and show() builds and displays the dialog. The getters
 * query the picker each time rather than a stored result, so they can be read before or after the
 * dialog is shown.
 */
package com.belsaro.android.lib.gui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.appeaser.sublimepickerlibrary.datepicker.DatePickerFunctions;
import com.appeaser.sublimepickerlibrary.datepicker.SublimeDatePicker;
import com.belsaro.android.lib.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateDialog {

    private Context mContext = null;
    private LayoutInflater inflater;
    private View mainView;
    private SublimeDatePicker mDatePicker;

    private OnDateDialogListener mOnDateDialogListener = null;

    private CustomDialog mDialog = null;

    private int mAccentColor;

    /**
     * The view is inflated without a parent because the dialog builder attaches it in show(); the
     * annotation silences the lint check for that.
     */
    @SuppressLint("InflateParams")
    public DateDialog(Context context, int year, int month, int dayOfMonth) {
        mContext = context;

        // Inflate the main layout
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainView = inflater.inflate(R.layout.dialog_date, null);

        // Set the view
        mDatePicker = (SublimeDatePicker) mainView.findViewById(R.id.dtInput);
        mDatePicker.setVisibility(View.VISIBLE);
        // The change listener is empty, so picker moves are not tracked; the date is read from the
        // picker only when Ok is pressed or a getter is called.
        mDatePicker.init(year, month, dayOfMonth, new DatePickerFunctions.OnDateChangedListener() {
            @Override
            public void onDateChanged(SublimeDatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });
    }

    /**
     * Each call builds a new dialog around the same inflated view and replaces mDialog, which both
     * button handlers dismiss.
     */
    public void show() {
        // Init Dialog Builder
        CustomDialogBuilder builder = new CustomDialogBuilder(mContext);

        // Set custom accent color
        builder.setAccentColor(mAccentColor);

        // Set the view
        builder.setView(mainView, false);

        // Set don't persist
        builder.setCancelable(false);

        // Set the negative button
        builder.setNegativeButton(mContext.getString(R.string.btn_dialog_cancel),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog,
                                        int which) {
                        mDialog.dismiss();
                    }
                });

        // Set the positive button
        builder.setPositiveButton(mContext.getString(R.string.btn_dialog_ok),
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog,
                                        int which) {
                        // With a listener set, it receives a freshly built Calendar of the picked
                        // date, and the dialog is dismissed after it returns.
                        if (mOnDateDialogListener != null) {
                            mOnDateDialogListener.onDateChanged(getSelectedCalendar());
                            mDialog.dismiss();
                        }
                    }
                });

        // Create and show the dialog
        mDialog = builder.show();
    }

    /**
     * The color is stored for show() to pass to the builder and is also applied to the picker at
     * once, so calling this after show() recolors only the picker.
     */
    public void setAccentColor(int color) {
        mAccentColor = color;
        mDatePicker.setAccentColor(mAccentColor);
    }

    /**
     * Set the listener for the "Ok" selected date
     *
     * @param listener
     */
    public void setOnDateDialogListener(OnDateDialogListener listener) {
        this.mOnDateDialogListener = listener;
    }

    public int getYear() {
        return getSelectedCalendar().get(Calendar.YEAR);
    }

    public int getMonth() {
        return getSelectedCalendar().get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return getSelectedCalendar().get(Calendar.DAY_OF_MONTH);
    }

    private Calendar getSelectedCalendar() {
        // Starts from the current moment in the default time zone, so hour, minute and seconds
        // keep the time of the call and only day, month and year come from the picker; the
        // picker's month goes straight into Calendar.MONTH, which counts January as 0.
        Calendar cal = Calendar.getInstance();

        cal.set(Calendar.DAY_OF_MONTH, mDatePicker.getDayOfMonth());
        cal.set(Calendar.MONTH, mDatePicker.getMonth());
        cal.set(Calendar.YEAR, mDatePicker.getYear());

        return cal;
    }

    @SuppressLint("SimpleDateFormat")
    private String getSelectedFormattedDate() {
        // Formats in the default locale as abbreviated weekday, day without padding, abbreviated
        // month name and four-digit year.
        return new SimpleDateFormat("EEE, d MMM yyyy").format(getSelectedCalendar().getTime());
    }

}
