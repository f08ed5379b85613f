/*
 * Shows a date picker inside a PIMDialogBuilder dialog and reports the chosen date through
 * OnDateSetListener. The constructor stores the starting date and builds the whole dialog at once.
 * The picker's change callback keeps the three date fields current, and the OK handler gives them
 * to the listener and then closes the dialog. Cancel uses the builder's default handling, which
 * dismisses.
 */
package com.amazon.kcp.pim.commonui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

/**
 * Custom date picker
 */
public class PIMDatePickerDialog {

    private PIMDialogBuilder mPIMDialogBuilder;
    private Context mContext;
    private OnDateSetListener mOnDateSetListener;
    private DatePicker mDatePicker;
    private int mYear, mMonthOfYear, mDayOfMonth;

    public PIMDatePickerDialog(Context context, OnDateSetListener onDateSetListener, final int year,
            final int monthOfYear, final int dayOfMonth) {
        mContext = context;

        mYear = year;
        mMonthOfYear = monthOfYear;
        mDayOfMonth = dayOfMonth;

        mOnDateSetListener = onDateSetListener;

        initDlg();
    }

    public void show() {
        mPIMDialogBuilder.show();
    }

    public DatePicker getDatePicker() {
        return mDatePicker;
    }

    private void initDlg() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.pim_date_picker, null);

        mDatePicker = (DatePicker) view.findViewById(R.id.date_picker_widget);
        // The month is zero-based, as DatePicker expects. mOnDateChangedListener is already set
        // here, because field initializers run before the constructor body.
        mDatePicker.init(mYear, mMonthOfYear, mDayOfMonth, mOnDateChangedListener);

        mPIMDialogBuilder = new PIMDialogBuilder(mContext);

        mPIMDialogBuilder.setTitle(R.string.set_date);
        // This overload replaces the OK button's own click handler, so the builder's default
        // dismissal does not run and mOkListener has to close the dialog itself.
        mPIMDialogBuilder.setPositiveButton(R.string.ok, mOkListener);
        mPIMDialogBuilder.setNegativeButton(R.string.cancel);
        mPIMDialogBuilder.setView(view);
    }

    private DatePicker.OnDateChangedListener mOnDateChangedListener = new DatePicker.OnDateChangedListener() {
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Keep the latest date chosen in the picker, it is reported when the user clicks ok.
            mYear = year;
            mMonthOfYear = monthOfYear;
            mDayOfMonth = dayOfMonth;
        }
    };

    private View.OnClickListener mOkListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (null != mOnDateSetListener) {
                mOnDateSetListener.onDateSet(mDatePicker, mYear, mMonthOfYear, mDayOfMonth);
            }
            mPIMDialogBuilder.dismissDialog();
        }
    };

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
