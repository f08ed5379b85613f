/*
 * Fills in the national holiday data. fillHolidayDataIntoDB first checks the feature object and
 * then runs three loaders in a fixed order on the same database and context. Legal holidays come
 * first, through a manager chosen by the feature object's locale value; substitute holidays come
 * next. The 24 solar terms come last, and only when a CscFeature string is non-empty and the
 * feature object reports support. All three steps run inside one lock held on the HolidayManager
 * class.
 */
package com.android.providers.calendar.holiday;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.providers.calendar.common.utils.Log;
import com.android.providers.calendar.common.utils.Utils;
import com.android.providers.calendar.holiday.legalholiday.ChnLegalHolidayManager;
import com.android.providers.calendar.holiday.legalholiday.JpnLegalHolidayManager;
import com.android.providers.calendar.holiday.legalholiday.LegalHolidayManager;
import com.android.providers.calendar.holiday.solarterms.SolarTerms24Manager;
import com.android.providers.calendar.holiday.substholiday.SubstHolidayManager;
import com.samsung.android.calendar.secfeature.SECCalendarFeatures;
import com.samsung.android.calendar.secfeature.holidays.CalendarHoliday;
import com.sec.android.app.CscFeature;

/**
 * This is the wrapper class for inserting holiday data.
 *
 */
public class HolidayManager {
    private static final String LOG_PREFIX = Utils.getLogPrefix("HolidayManager");

    private final SQLiteDatabase mDb;
    private final SECCalendarFeatures mSECFeatures;
    private final Context mContext;

    public HolidayManager(SQLiteDatabase db, SECCalendarFeatures secFeatures, Context context) {
        mDb = db;
        mSECFeatures = secFeatures;
        mContext = context;
    }

    /**
     * This method inserts the holiday data into database.
     */
    public void fillHolidayDataIntoDB() {
        // The lock is on the class rather than on this instance, so callers that each built their
        // own HolidayManager still never fill at the same time.
        synchronized (HolidayManager.class) {
            Log.printD("Holiday", LOG_PREFIX + "HolidayManager() - Start of fillHolidayDataIntoDB()");

            // A missing feature object, or no support for national holidays, only logs and
            // returns; a null CalendarHoliday below instead throws IllegalArgumentException to the
            // caller.
            if (mSECFeatures == null) {
                Log.printE("Holiday", LOG_PREFIX + "SECCalFeature is null");
                return;
            }

            if (!mSECFeatures.areNationalHolidaysSupported()) {
                Log.printE("Holiday", LOG_PREFIX + "No supports the national holidays");
                return;
            }

            final CalendarHoliday calHoliday = mSECFeatures.getCalendarHoliday(mContext);
            if (calHoliday == null) {
                throw new IllegalArgumentException("CalendarHoliday is null.");
            }

            // Create or Update the legal holidays into DB
            createOrUpdateLegalHolidayDataIntoDB();

            // Create or Update the subst. legal holidays
            createOrUpdateSubstLegalHolidayDataIntoDB();

            // Create the 24 solar terms
            createOrUpdate24SolarTermsDataIntoDB();

            Log.printD("Holiday", LOG_PREFIX + "HolidayManager() - End of fillHolidayDataIntoDB()");
        }
    }

    /**
     * create legal holidays for the product
     */
    private void createOrUpdateLegalHolidayDataIntoDB() {
        LegalHolidayManager legalHoliday;
        // A locale value of 2 selects ChnLegalHolidayManager and 3 selects JpnLegalHolidayManager;
        // each runs the base legal insert and then adds its own events. Any other value uses the
        // base LegalHolidayManager alone.
        if (mSECFeatures.getLocale() == 2) {
            legalHoliday = new ChnLegalHolidayManager(mContext, mDb, mSECFeatures);
        } else if (mSECFeatures.getLocale() == 3) {
            legalHoliday = new JpnLegalHolidayManager(mContext, mDb, mSECFeatures);
        } else {
            legalHoliday = new LegalHolidayManager(mContext, mDb, mSECFeatures);
        }
        legalHoliday.startInsertDataIntoDB();
    }

    private void createOrUpdate24SolarTermsDataIntoDB() {
        // This step is skipped, with only a debug log, when the CscFeature instance is null, when
        // the EnableLocalHolidayDisplay string is empty, or when the solar terms are not
        // supported.
        CscFeature cscFeature = CscFeature.getInstance();

        if (cscFeature == null) {
            Log.printD("Holiday", LOG_PREFIX + "CscFeature is null");
            return;
        }

        // Check if Solar Terms are to be displayed or not
        String localName = cscFeature.getString("CscFeature_Calendar_EnableLocalHolidayDisplay");
        if (TextUtils.isEmpty(localName)) {
            Log.printD("Holiday", LOG_PREFIX + "Local name from CscFeature is null");
            return;
        } else if (!mSECFeatures.are24SoloarTermsSupported()) {
            Log.printD("Holiday", LOG_PREFIX + "Doesn't support the 24 solar terms");
            return;
        }

        SolarTerms24Manager solarTerms = new SolarTerms24Manager(mContext, mDb, mSECFeatures);
        solarTerms.startInsertDataIntoDB();
    }

    private void createOrUpdateSubstLegalHolidayDataIntoDB() {
        SubstHolidayManager substHoliday = new SubstHolidayManager(mContext, mDb, mSECFeatures);
        substHoliday.insertSubstHolidayDataIntoDB();
    }
}
