/*
 * Shows a time picker inside a PIMDialogBuilder dialog and reports the chosen time through
 * OnTimeSetListener. The constructor stores the start time and clock mode, then builds the whole
 * dialog at once. OK passes the widget's current hour and minute to the listener and closes the
 * dialog, while Cancel uses the builder's default dismissal.
 */
package com.amazon.kcp.pim.commonui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TimePicker;

/**
 * Custom time picker.
 */
public class PIMTimePickerDialog {

    private PIMDialogBuilder mPIMDialogBuilder;
    private Context mContext;
    private OnTimeSetListener mOnTimeSetListener;
    private TimePicker mTimePicker;

    private int mHourOfDay, mMinute;
    private boolean mIs24HourView;

    public PIMTimePickerDialog(Context context, OnTimeSetListener timeSetListener,
            final int hourOfDay, final int minute, final boolean is24HourView) {
        mContext = context;

        mHourOfDay = hourOfDay;
        mMinute = minute;
        mIs24HourView = is24HourView;
        mOnTimeSetListener = timeSetListener;

        initDlg();
    }

    public void show() {
        mPIMDialogBuilder.show();
    }

    public TimePicker getTimePicker() {
        return mTimePicker;
    }

    private void initDlg() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.pim_time_picker, null);

        mTimePicker = (TimePicker) view.findViewById(R.id.time_picker_widget);

        mTimePicker.setIs24HourView(mIs24HourView);
        mTimePicker.setCurrentHour(mHourOfDay);
        mTimePicker.setCurrentMinute(mMinute);

        // Registered after the start values are applied, so setting them does not call this
        // listener.
        mTimePicker.setOnTimeChangedListener(mOnTimeChangedListener);

        mPIMDialogBuilder = new PIMDialogBuilder(mContext);

        mPIMDialogBuilder.setTitle(R.string.set_time);
        // Passing a View.OnClickListener replaces the button's default handler, so mOkListener has
        // to dismiss the dialog itself.
        mPIMDialogBuilder.setPositiveButton(R.string.ok, mOkListener);
        mPIMDialogBuilder.setNegativeButton(R.string.cancel);
        mPIMDialogBuilder.setView(view);
    }

    private TimePicker.OnTimeChangedListener mOnTimeChangedListener = new TimePicker.OnTimeChangedListener() {
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            // Keep the latest time chosen in the picker.
            mHourOfDay = hourOfDay;
            mMinute = minute;
        }
    };

    private View.OnClickListener mOkListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (null != mOnTimeSetListener) {
                // Hour and minute are read from the widget at click time, not from the fields the
                // change listener updates. The hour comes back from 0 to 23 in either clock mode.
                mOnTimeSetListener.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(),
                        mTimePicker.getCurrentMinute());
            }
            mPIMDialogBuilder.dismissDialog();
        }
    };

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }
}
