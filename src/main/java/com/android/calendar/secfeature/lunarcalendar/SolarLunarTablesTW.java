/*
 * Holds no tables of its own and reuses the lunar and accumulated-day arrays of a
 * SolarLunarTablesCHN.
 */
package com.android.calendar.secfeature.lunarcalendar;

public class SolarLunarTablesTW extends SolarLunarTables {
    SolarLunarTablesCHN mTablesCHN = new SolarLunarTablesCHN();
    
    public SolarLunarTablesTW() {
        this.lunar = mTablesCHN.lunarCHN;
        this.accumulatedLunarDays = mTablesCHN.accumulatedLunarDaysCHN;
    }
}
