package com.android.calendarcommon2;

import com.oppo.util.OppoChineseDateAndSolarDate;

/**
 * Utility class for getting Chinese/LunarCalendar.
 */
public class LunarUtils {

    private static final String TAG = "LunarUtils";
    private static final boolean DEBUG = false;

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
        if (leapMonthNum > 0 && lunarMonth >= leapMonthNum) {
            lunarMonth++;
        }
        return lunarMonth;
    }

    public static int convertSolarToLunar(int[] luarDatearray, int solarYear, int solarMonth,
             int solarDate) {
        int[] LunarDate = OppoChineseDateAndSolarDate.SunDateToChineseDate(solarYear,
             solarMonth + 1, solarDate);
        int mLeapMonthNum = OppoChineseDateAndSolarDate.GetChLeapMonth(LunarDate[0]);
        LunarDate[1] = adjustLunarMonth(LunarDate[1], mLeapMonthNum);
        if (LunarDate[1] > 12) {
            LunarDate[1] = LunarDate[1] - 12;
        }
        if (luarDatearray != null && luarDatearray.length >= 3) {
            luarDatearray[0] = LunarDate[0];
            luarDatearray[1] = LunarDate[1];
            luarDatearray[2] = LunarDate[2];
        }
        return mLeapMonthNum;
    }

    public static void convertLunarToSolar(int[] luarDatearray, int[] solarDatearray) {
        int[] solarDate;
        if (luarDatearray != null && luarDatearray.length >= 3 && solarDatearray != null &&
             solarDatearray.length >= 3) {
            solarDate = OppoChineseDateAndSolarDate.ChineseDateToSunDate(luarDatearray
                [0], luarDatearray[1] + 1, luarDatearray[2]);
            solarDatearray[0] = solarDate[0];
            solarDatearray[1] = solarDate[1] - 1;
            solarDatearray[2] = solarDate[2];
        }
    }

    public static int getChLeapMonth(int solarYear) {
        return OppoChineseDateAndSolarDate.GetChLeapMonth(solarYear);
    }
}
