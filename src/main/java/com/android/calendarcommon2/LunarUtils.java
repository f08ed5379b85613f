/*
 * Converts dates between the solar calendar and the Chinese lunar calendar by calling
 * OppoChineseDateAndSolarDate, and maps between the library's month numbering and one that marks
 * leap months. The library numbers every month of a leap year in sequence, so months after the
 * leap month come out one higher. The solar month that callers pass in or get back is one lower
 * than the library's.
 */
package com.android.calendarcommon2;

import com.oppo.util.OppoChineseDateAndSolarDate;

/**
 * Utility class for getting Chinese/LunarCalendar.
 */
public class LunarUtils {

    private static final String TAG = "LunarUtils";
    private static final boolean DEBUG = false;

    /**
     * With leap month 4, the library's month 5 (the leap month) becomes 16, its month 6 becomes 5,
     * and its month 3 stays 3. Values from 1 to 12 leave the input unchanged.
     */
    public static int adjustLunarMonth(int systemLunarMonth, int leapMonthNum) {
        int nativeLunarMonth = systemLunarMonth;
        if (leapMonthNum > 0 && leapMonthNum < 13) {
            if (leapMonthNum + 1 == nativeLunarMonth) {
                nativeLunarMonth = leapMonthNum + 12;
            } else if (nativeLunarMonth > (leapMonthNum + 1)) {
                nativeLunarMonth--;
            }
        }
        return nativeLunarMonth;
    }

    public static int reverseAdjustLunarMonth(int systemLunarMonth, int leapMonthNum) {
        int lunarMonth = systemLunarMonth;
        // With leap month 4, month 4 becomes 5 and month 3 stays 3, which undoes the shift made by
        // adjustLunarMonth for ordinary months.
        if (leapMonthNum > 0 && lunarMonth >= leapMonthNum) {
            lunarMonth++;
        }
        return lunarMonth;
    }

    public static int convertSolarToLunar(int[] lunarDateArray, int solarYear, int solarMonth,
             int solarDate) {
        int[] lunarDate = OppoChineseDateAndSolarDate.SunDateToChineseDate(solarYear,
             solarMonth + 1, solarDate);
        int leapMonthNum = OppoChineseDateAndSolarDate.GetChLeapMonth(lunarDate[0]);
        lunarDate[1] = adjustLunarMonth(lunarDate[1], leapMonthNum);
        // Removing the +12 marker leaves only the base month in the array. The return value gives
        // the year's leap month, not whether this date falls in it.
        if (lunarDate[1] > 12) {
            lunarDate[1] = lunarDate[1] - 12;
        }
        // A null or short array is left untouched, and only the leap month number is returned.
        if (lunarDateArray != null && lunarDateArray.length >= 3) {
            lunarDateArray[0] = lunarDate[0];
            lunarDateArray[1] = lunarDate[1];
            lunarDateArray[2] = lunarDate[2];
        }
        return leapMonthNum;
    }

    public static void convertLunarToSolar(int[] lunarDateArray, int[] solarDateArray) {
        int[] solarDate;
        // Nothing is written if either array is null or holds fewer than three elements.
        if (lunarDateArray != null && lunarDateArray.length >= 3 && solarDateArray != null &&
             solarDateArray.length >= 3) {
            solarDate = OppoChineseDateAndSolarDate.ChineseDateToSunDate(lunarDateArray
                [0], lunarDateArray[1] + 1, lunarDateArray[2]);
            solarDateArray[0] = solarDate[0];
            solarDateArray[1] = solarDate[1] - 1;
            solarDateArray[2] = solarDate[2];
        }
    }

    public static int getChLeapMonth(int solarYear) {
        return OppoChineseDateAndSolarDate.GetChLeapMonth(solarYear);
    }
}
