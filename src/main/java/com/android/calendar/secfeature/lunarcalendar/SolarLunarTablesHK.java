/*
 * Points its inherited lunar and accumulated-day tables at those of its own SolarLunarTablesCHN
 * instance.
 */
package com.android.calendar.secfeature.lunarcalendar;

public class SolarLunarTablesHK extends SolarLunarTables {
    SolarLunarTablesCHN mTablesCHN = new SolarLunarTablesCHN();
    
    public SolarLunarTablesHK() {
        this.lunar = mTablesCHN.lunarCHN;
        this.accumulatedLunarDays = mTablesCHN.accumulatedLunarDaysCHN;
    }
}
