/*
 * Builds a fixed, in-memory table of dated calendar entries for the CalendarHoliday base class.
 * The constructor sizes the inherited mHolEvent array from mHolidayCount and fills it from
 * hard-coded date strings. Each entry takes one of two titles, both looked up by resource name in
 * the app's own package. The three overrides supply the calendar name, a fixed display colour and
 * a fixed version number. The array is filled once at construction and not touched again by the
 * code shown, so any change to the table means editing the constructor.
 */
package com.samsung.android.calendar.secfeature.holidays;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;

/**
 * Holds only data and three constant-style overrides; the arrays and fields it writes
 * (mHolidayCount, mHolEvent, mContext) are inherited from CalendarHoliday.
 */
public class JPNCalendarSubstituteHoliday extends CalendarHoliday {
  /**
   * The Context is handed straight to the superclass, and the code below reads it back through
   * mContext. The superclass must therefore keep it there before this body runs, or the resource
   * lookups would fail.
   */
  public JPNCalendarSubstituteHoliday(Context context) {
    super(context);
    // The count must match the number of indexed assignments below, which is 237 (indexes 0 to
    // 236). If an entry is added at index 237 without raising this value, the constructor throws
    // ArrayIndexOutOfBoundsException. If the value is raised without adding entries, the extra
    // slots stay null.
    mHolidayCount = 237;
    // The array is allocated from mHolidayCount, so the field has to be set first; reversing these
    // two lines would size the array from whatever value the field held before.
    mHolEvent = new EventInfo[mHolidayCount];

    // Resource names are resolved at run time in the app's own package rather than through
    // generated R constants. getIdentifier returns 0 when a name is absent, and getString(0) then
    // throws Resources.NotFoundException, so both names must exist in the package.
    Resources res = mContext.getResources();
    String packName = mContext.getPackageName();
    // The first title is used for indexes 0 to 217, 218 entries in all. getHolidayCalendarName
    // resolves the same resource name, so the calendar name and these entry titles read the same
    // text.
    String title_subst = res.getString(res.getIdentifier("jp_holiday_substitute", "string", packName));
    // The second title is used only for the last 19 entries, indexes 218 to 236.
    String title_people = res.getString(res.getIdentifier("jp_holiday_9_people", "string", packName));
    // Each entry gets a title, an empty second string, a date written as yyyy-MM-dd text, and
    // false. Every entry in the table uses that same shape, and no entry carries a time of day.
    mHolEvent[0] = new EventInfo(title_subst, "", "1902-05-06", false);
    mHolEvent[1] = new EventInfo(title_subst, "", "1902-11-24", false);
    mHolEvent[2] = new EventInfo(title_subst, "", "1903-05-06", false);
    mHolEvent[3] = new EventInfo(title_subst, "", "1904-03-21", false);
    mHolEvent[4] = new EventInfo(title_subst, "", "1905-01-02", false);
    mHolEvent[5] = new EventInfo(title_subst, "", "1906-02-12", false);
    mHolEvent[6] = new EventInfo(title_subst, "", "1906-04-30", false);
    mHolEvent[7] = new EventInfo(title_subst, "", "1906-09-24", false);
    mHolEvent[8] = new EventInfo(title_subst, "", "1906-12-24", false);
    mHolEvent[9] = new EventInfo(title_subst, "", "1907-05-06", false);
    mHolEvent[10] = new EventInfo(title_subst, "", "1907-11-04", false);
    mHolEvent[11] = new EventInfo(title_subst, "", "1908-05-06", false);
    mHolEvent[12] = new EventInfo(title_subst, "", "1911-01-02", false);
    mHolEvent[13] = new EventInfo(title_subst, "", "1912-02-12", false);
    mHolEvent[14] = new EventInfo(title_subst, "", "1912-05-06", false);
    mHolEvent[15] = new EventInfo(title_subst, "", "1912-09-23", false);
    mHolEvent[16] = new EventInfo(title_subst, "", "1912-11-04", false);
    mHolEvent[17] = new EventInfo(title_subst, "", "1913-05-06", false);
    mHolEvent[18] = new EventInfo(title_subst, "", "1913-11-24", false);
    mHolEvent[19] = new EventInfo(title_subst, "", "1914-05-06", false);
    mHolEvent[20] = new EventInfo(title_subst, "", "1915-03-22", false);
    mHolEvent[21] = new EventInfo(title_subst, "", "1917-02-12", false);
    mHolEvent[22] = new EventInfo(title_subst, "", "1917-04-30", false);
    mHolEvent[23] = new EventInfo(title_subst, "", "1917-09-24", false);
    mHolEvent[24] = new EventInfo(title_subst, "", "1917-12-24", false);
    mHolEvent[25] = new EventInfo(title_subst, "", "1918-05-06", false);
    mHolEvent[26] = new EventInfo(title_subst, "", "1918-11-04", false);
    mHolEvent[27] = new EventInfo(title_subst, "", "1919-05-06", false);
    mHolEvent[28] = new EventInfo(title_subst, "", "1919-11-24", false);
    mHolEvent[29] = new EventInfo(title_subst, "", "1921-03-21", false);
    mHolEvent[30] = new EventInfo(title_subst, "", "1922-01-02", false);
    mHolEvent[31] = new EventInfo(title_subst, "", "1923-02-12", false);
    mHolEvent[32] = new EventInfo(title_subst, "", "1923-04-30", false);
    mHolEvent[33] = new EventInfo(title_subst, "", "1923-09-24", false);
    mHolEvent[34] = new EventInfo(title_subst, "", "1923-12-24", false);
    mHolEvent[35] = new EventInfo(title_subst, "", "1924-05-06", false);
    mHolEvent[36] = new EventInfo(title_subst, "", "1924-11-24", false);
    mHolEvent[37] = new EventInfo(title_subst, "", "1925-05-06", false);
    mHolEvent[38] = new EventInfo(title_subst, "", "1926-03-22", false);
    mHolEvent[39] = new EventInfo(title_subst, "", "1928-01-02", false);
    mHolEvent[40] = new EventInfo(title_subst, "", "1928-04-30", false);
    mHolEvent[41] = new EventInfo(title_subst, "", "1928-12-24", false);
    mHolEvent[42] = new EventInfo(title_subst, "", "1929-05-06", false);
    mHolEvent[43] = new EventInfo(title_subst, "", "1929-11-04", false);
    mHolEvent[44] = new EventInfo(title_subst, "", "1930-05-06", false);
    mHolEvent[45] = new EventInfo(title_subst, "", "1930-11-24", false);
    mHolEvent[46] = new EventInfo(title_subst, "", "1931-05-06", false);
    mHolEvent[47] = new EventInfo(title_subst, "", "1932-03-21", false);
    mHolEvent[48] = new EventInfo(title_subst, "", "1933-01-02", false);
    mHolEvent[49] = new EventInfo(title_subst, "", "1934-02-12", false);
    mHolEvent[50] = new EventInfo(title_subst, "", "1934-04-30", false);
    mHolEvent[51] = new EventInfo(title_subst, "", "1934-09-24", false);
    mHolEvent[52] = new EventInfo(title_subst, "", "1934-12-24", false);
    mHolEvent[53] = new EventInfo(title_subst, "", "1935-05-06", false);
    mHolEvent[54] = new EventInfo(title_subst, "", "1935-11-04", false);
    mHolEvent[55] = new EventInfo(title_subst, "", "1936-05-06", false);
    mHolEvent[56] = new EventInfo(title_subst, "", "1939-01-02", false);
    mHolEvent[57] = new EventInfo(title_subst, "", "1940-02-12", false);
    mHolEvent[58] = new EventInfo(title_subst, "", "1940-05-06", false);
    mHolEvent[59] = new EventInfo(title_subst, "", "1940-09-23", false);
    mHolEvent[60] = new EventInfo(title_subst, "", "1940-11-04", false);
    mHolEvent[61] = new EventInfo(title_subst, "", "1941-05-06", false);
    mHolEvent[62] = new EventInfo(title_subst, "", "1941-11-24", false);
    mHolEvent[63] = new EventInfo(title_subst, "", "1942-05-06", false);
    mHolEvent[64] = new EventInfo(title_subst, "", "1943-03-22", false);
    mHolEvent[65] = new EventInfo(title_subst, "", "1945-02-12", false);
    mHolEvent[66] = new EventInfo(title_subst, "", "1945-04-30", false);
    mHolEvent[67] = new EventInfo(title_subst, "", "1945-09-24", false);
    mHolEvent[68] = new EventInfo(title_subst, "", "1945-12-24", false);
    mHolEvent[69] = new EventInfo(title_subst, "", "1946-05-06", false);
    mHolEvent[70] = new EventInfo(title_subst, "", "1946-11-04", false);
    mHolEvent[71] = new EventInfo(title_subst, "", "1947-05-06", false);
    mHolEvent[72] = new EventInfo(title_subst, "", "1947-11-24", false);
    mHolEvent[73] = new EventInfo(title_subst, "", "1949-03-21", false);
    mHolEvent[74] = new EventInfo(title_subst, "", "1950-01-02", false);
    mHolEvent[75] = new EventInfo(title_subst, "", "1951-02-12", false);
    mHolEvent[76] = new EventInfo(title_subst, "", "1951-04-30", false);
    mHolEvent[77] = new EventInfo(title_subst, "", "1951-09-24", false);
    mHolEvent[78] = new EventInfo(title_subst, "", "1951-12-24", false);
    mHolEvent[79] = new EventInfo(title_subst, "", "1952-05-06", false);
    mHolEvent[80] = new EventInfo(title_subst, "", "1952-11-24", false);
    mHolEvent[81] = new EventInfo(title_subst, "", "1953-05-06", false);
    mHolEvent[82] = new EventInfo(title_subst, "", "1954-03-22", false);
    mHolEvent[83] = new EventInfo(title_subst, "", "1956-01-02", false);
    mHolEvent[84] = new EventInfo(title_subst, "", "1956-04-30", false);
    mHolEvent[85] = new EventInfo(title_subst, "", "1956-12-24", false);
    mHolEvent[86] = new EventInfo(title_subst, "", "1957-05-06", false);
    mHolEvent[87] = new EventInfo(title_subst, "", "1957-11-04", false);
    mHolEvent[88] = new EventInfo(title_subst, "", "1958-05-06", false);
    mHolEvent[89] = new EventInfo(title_subst, "", "1958-11-24", false);
    mHolEvent[90] = new EventInfo(title_subst, "", "1959-05-06", false);
    mHolEvent[91] = new EventInfo(title_subst, "", "1960-03-21", false);
    mHolEvent[92] = new EventInfo(title_subst, "", "1961-01-02", false);
    mHolEvent[93] = new EventInfo(title_subst, "", "1962-02-12", false);
    mHolEvent[94] = new EventInfo(title_subst, "", "1962-04-30", false);
    mHolEvent[95] = new EventInfo(title_subst, "", "1962-09-24", false);
    mHolEvent[96] = new EventInfo(title_subst, "", "1962-12-24", false);
    mHolEvent[97] = new EventInfo(title_subst, "", "1963-05-06", false);
    mHolEvent[98] = new EventInfo(title_subst, "", "1963-11-04", false);
    mHolEvent[99] = new EventInfo(title_subst, "", "1964-05-06", false);
    mHolEvent[100] = new EventInfo(title_subst, "", "1967-01-02", false);
    mHolEvent[101] = new EventInfo(title_subst, "", "1968-02-12", false);
    mHolEvent[102] = new EventInfo(title_subst, "", "1968-05-06", false);
    mHolEvent[103] = new EventInfo(title_subst, "", "1968-09-23", false);
    mHolEvent[104] = new EventInfo(title_subst, "", "1968-11-04", false);
    mHolEvent[105] = new EventInfo(title_subst, "", "1969-05-06", false);
    mHolEvent[106] = new EventInfo(title_subst, "", "1969-11-24", false);
    mHolEvent[107] = new EventInfo(title_subst, "", "1970-05-06", false);
    mHolEvent[108] = new EventInfo(title_subst, "", "1971-03-22", false);
    mHolEvent[109] = new EventInfo(title_subst, "", "1973-02-12", false);
    mHolEvent[110] = new EventInfo(title_subst, "", "1973-04-30", false);
    mHolEvent[111] = new EventInfo(title_subst, "", "1973-09-24", false);
    mHolEvent[112] = new EventInfo(title_subst, "", "1973-12-24", false);
    mHolEvent[113] = new EventInfo(title_subst, "", "1974-05-06", false);
    mHolEvent[114] = new EventInfo(title_subst, "", "1974-11-04", false);
    mHolEvent[115] = new EventInfo(title_subst, "", "1975-05-06", false);
    mHolEvent[116] = new EventInfo(title_subst, "", "1975-11-24", false);
    mHolEvent[117] = new EventInfo(title_subst, "", "1977-03-21", false);
    mHolEvent[118] = new EventInfo(title_subst, "", "1978-01-02", false);
    mHolEvent[119] = new EventInfo(title_subst, "", "1979-02-12", false);
    mHolEvent[120] = new EventInfo(title_subst, "", "1979-04-30", false);
    mHolEvent[121] = new EventInfo(title_subst, "", "1979-09-24", false);
    mHolEvent[122] = new EventInfo(title_subst, "", "1979-12-24", false);
    mHolEvent[123] = new EventInfo(title_subst, "", "1980-05-06", false);
    mHolEvent[124] = new EventInfo(title_subst, "", "1980-11-24", false);
    mHolEvent[125] = new EventInfo(title_subst, "", "1981-05-06", false);
    mHolEvent[126] = new EventInfo(title_subst, "", "1982-03-22", false);
    mHolEvent[127] = new EventInfo(title_subst, "", "1984-01-02", false);
    mHolEvent[128] = new EventInfo(title_subst, "", "1984-04-30", false);
    mHolEvent[129] = new EventInfo(title_subst, "", "1984-12-24", false);
    mHolEvent[130] = new EventInfo(title_subst, "", "1985-05-06", false);
    mHolEvent[131] = new EventInfo(title_subst, "", "1985-11-04", false);
    mHolEvent[132] = new EventInfo(title_subst, "", "1986-05-06", false);
    mHolEvent[133] = new EventInfo(title_subst, "", "1986-11-24", false);
    mHolEvent[134] = new EventInfo(title_subst, "", "1987-05-06", false);
    mHolEvent[135] = new EventInfo(title_subst, "", "1988-03-21", false);
    mHolEvent[136] = new EventInfo(title_subst, "", "1989-01-02", false);
    mHolEvent[137] = new EventInfo(title_subst, "", "1990-02-12", false);
    mHolEvent[138] = new EventInfo(title_subst, "", "1990-04-30", false);
    mHolEvent[139] = new EventInfo(title_subst, "", "1990-09-24", false);
    mHolEvent[140] = new EventInfo(title_subst, "", "1990-12-24", false);
    mHolEvent[141] = new EventInfo(title_subst, "", "1991-05-06", false);
    mHolEvent[142] = new EventInfo(title_subst, "", "1991-11-04", false);
    mHolEvent[143] = new EventInfo(title_subst, "", "1992-05-06", false);
    mHolEvent[144] = new EventInfo(title_subst, "", "1995-01-02", false);
    mHolEvent[145] = new EventInfo(title_subst, "", "1996-02-12", false);
    mHolEvent[146] = new EventInfo(title_subst, "", "1996-05-06", false);
    mHolEvent[147] = new EventInfo(title_subst, "", "1996-09-23", false);
    mHolEvent[148] = new EventInfo(title_subst, "", "1996-11-04", false);
    mHolEvent[149] = new EventInfo(title_subst, "", "1997-05-06", false);
    mHolEvent[150] = new EventInfo(title_subst, "", "1997-11-24", false);
    mHolEvent[151] = new EventInfo(title_subst, "", "1998-05-06", false);
    mHolEvent[152] = new EventInfo(title_subst, "", "1999-03-22", false);
    mHolEvent[153] = new EventInfo(title_subst, "", "2001-02-12", false);
    mHolEvent[154] = new EventInfo(title_subst, "", "2001-04-30", false);
    mHolEvent[155] = new EventInfo(title_subst, "", "2001-09-24", false);
    mHolEvent[156] = new EventInfo(title_subst, "", "2001-12-24", false);
    mHolEvent[157] = new EventInfo(title_subst, "", "2002-05-06", false);
    mHolEvent[158] = new EventInfo(title_subst, "", "2002-11-04", false);
    mHolEvent[159] = new EventInfo(title_subst, "", "2003-05-06", false);
    mHolEvent[160] = new EventInfo(title_subst, "", "2003-11-24", false);
    mHolEvent[161] = new EventInfo(title_subst, "", "2005-03-21", false);
    mHolEvent[162] = new EventInfo(title_subst, "", "2006-01-02", false);
    mHolEvent[163] = new EventInfo(title_subst, "", "2007-02-12", false);
    mHolEvent[164] = new EventInfo(title_subst, "", "2007-04-30", false);
    mHolEvent[165] = new EventInfo(title_subst, "", "2007-09-24", false);
    mHolEvent[166] = new EventInfo(title_subst, "", "2007-12-24", false);
    mHolEvent[167] = new EventInfo(title_subst, "", "2008-05-06", false);
    mHolEvent[168] = new EventInfo(title_subst, "", "2008-11-24", false);
    mHolEvent[169] = new EventInfo(title_subst, "", "2009-05-06", false);
    mHolEvent[170] = new EventInfo(title_subst, "", "2010-03-22", false);
    mHolEvent[171] = new EventInfo(title_subst, "", "2012-01-02", false);
    mHolEvent[172] = new EventInfo(title_subst, "", "2012-04-30", false);
    mHolEvent[173] = new EventInfo(title_subst, "", "2012-12-24", false);
    mHolEvent[174] = new EventInfo(title_subst, "", "2013-05-06", false);
    mHolEvent[175] = new EventInfo(title_subst, "", "2013-11-04", false);
    mHolEvent[176] = new EventInfo(title_subst, "", "2014-05-06", false);
    mHolEvent[177] = new EventInfo(title_subst, "", "2014-11-24", false);
    mHolEvent[178] = new EventInfo(title_subst, "", "2015-05-06", false);
    mHolEvent[179] = new EventInfo(title_subst, "", "2016-03-21", false);
    mHolEvent[180] = new EventInfo(title_subst, "", "2017-01-02", false);
    mHolEvent[181] = new EventInfo(title_subst, "", "2018-02-12", false);
    mHolEvent[182] = new EventInfo(title_subst, "", "2018-04-30", false);
    mHolEvent[183] = new EventInfo(title_subst, "", "2018-09-24", false);
    mHolEvent[184] = new EventInfo(title_subst, "", "2018-12-24", false);
    mHolEvent[185] = new EventInfo(title_subst, "", "2019-05-06", false);
    mHolEvent[186] = new EventInfo(title_subst, "", "2019-11-04", false);
    mHolEvent[187] = new EventInfo(title_subst, "", "2020-05-06", false);

    // Indexes 0 to 214 run in ascending date order, from 1902-05-06 up to 2037-11-24. Each year
    // holds between zero and five entries, for example 1906 has four: 02-12, 04-30, 09-24 and
    // 12-24.
    mHolEvent[188] = new EventInfo(title_subst, "", "2023-01-02", false);
    mHolEvent[189] = new EventInfo(title_subst, "", "2024-02-12", false);
    mHolEvent[190] = new EventInfo(title_subst, "", "2024-05-06", false);
    mHolEvent[191] = new EventInfo(title_subst, "", "2024-09-23", false);
    mHolEvent[192] = new EventInfo(title_subst, "", "2024-11-04", false);
    mHolEvent[193] = new EventInfo(title_subst, "", "2025-05-06", false);
    mHolEvent[194] = new EventInfo(title_subst, "", "2025-11-24", false);
    mHolEvent[195] = new EventInfo(title_subst, "", "2026-05-06", false);
    // Index 196 holds 2027-03-22 and index 205 holds 2033-03-21, so the March dates in this table
    // fall on either the 21st or the 22nd depending on the year. Each date is stored verbatim
    // rather than computed, so no rule is applied when reading it.
    mHolEvent[196] = new EventInfo(title_subst, "", "2027-03-22", false);
    mHolEvent[197] = new EventInfo(title_subst, "", "2029-02-12", false);
    mHolEvent[198] = new EventInfo(title_subst, "", "2029-04-30", false);
    mHolEvent[199] = new EventInfo(title_subst, "", "2029-09-24", false);
    mHolEvent[200] = new EventInfo(title_subst, "", "2029-12-24", false);
    mHolEvent[201] = new EventInfo(title_subst, "", "2030-05-06", false);
    mHolEvent[202] = new EventInfo(title_subst, "", "2030-11-04", false);
    mHolEvent[203] = new EventInfo(title_subst, "", "2031-05-06", false);
    mHolEvent[204] = new EventInfo(title_subst, "", "2031-11-24", false);
    mHolEvent[205] = new EventInfo(title_subst, "", "2033-03-21", false);
    mHolEvent[206] = new EventInfo(title_subst, "", "2034-01-02", false);
    mHolEvent[207] = new EventInfo(title_subst, "", "2035-02-12", false);
    mHolEvent[208] = new EventInfo(title_subst, "", "2035-04-30", false);
    mHolEvent[209] = new EventInfo(title_subst, "", "2035-09-24", false);
    mHolEvent[210] = new EventInfo(title_subst, "", "2035-12-24", false);
    mHolEvent[211] = new EventInfo(title_subst, "", "2036-05-06", false);
    mHolEvent[212] = new EventInfo(title_subst, "", "2036-11-24", false);
    mHolEvent[213] = new EventInfo(title_subst, "", "2037-05-06", false);
    mHolEvent[214] = new EventInfo(title_subst, "", "2037-11-24", false);
    // From here on the array is no longer sorted by date. Indexes 215 to 217 hold August dates for
    // 2019, 2024 and 2030, which come after the 2037 entries, so anything that needs date order
    // must sort the entries itself.
    mHolEvent[215] = new EventInfo(title_subst, "", "2019-08-12", false);
    mHolEvent[216] = new EventInfo(title_subst, "", "2024-08-12", false);
    mHolEvent[217] = new EventInfo(title_subst, "", "2030-08-12", false);
    // Indexes 218 to 236 switch to the second title. Their dates run from 1903-09-22 to 2032-09-21
    // in ascending order, all on September 21 or 22. For example, index 224 is 1948-09-21 and
    // index 225 is 1953-09-22.
    mHolEvent[218] = new EventInfo(title_people, "", "1903-09-22", false);
    mHolEvent[219] = new EventInfo(title_people, "", "1914-09-22", false);
    mHolEvent[220] = new EventInfo(title_people, "", "1920-09-21", false);
    mHolEvent[221] = new EventInfo(title_people, "", "1925-09-22", false);
    mHolEvent[222] = new EventInfo(title_people, "", "1931-09-22", false);
    mHolEvent[223] = new EventInfo(title_people, "", "1942-09-22", false);
    mHolEvent[224] = new EventInfo(title_people, "", "1948-09-21", false);
    mHolEvent[225] = new EventInfo(title_people, "", "1953-09-22", false);
    mHolEvent[226] = new EventInfo(title_people, "", "1959-09-22", false);
    mHolEvent[227] = new EventInfo(title_people, "", "1970-09-22", false);
    mHolEvent[228] = new EventInfo(title_people, "", "1976-09-21", false);
    mHolEvent[229] = new EventInfo(title_people, "", "1981-09-22", false);
    mHolEvent[230] = new EventInfo(title_people, "", "1987-09-22", false);
    mHolEvent[231] = new EventInfo(title_people, "", "1998-09-22", false);
    mHolEvent[232] = new EventInfo(title_people, "", "2004-09-21", false);
    mHolEvent[233] = new EventInfo(title_people, "", "2009-09-22", false);
    mHolEvent[234] = new EventInfo(title_people, "", "2015-09-22", false);
    mHolEvent[235] = new EventInfo(title_people, "", "2026-09-22", false);
    // This is the last slot, index 236 = mHolidayCount - 1. Any new entry must go after it and
    // come with a matching increase of the count at the top of the constructor.
    mHolEvent[236] = new EventInfo(title_people, "", "2032-09-21", false);
  }

  /**
   * The version number is a literal 1 and does not depend on the table contents. Editing the dates
   * above leaves this value unchanged unless it is edited here too.
   */
  @Override
  public int getLatestSharedPrefVer() {
    return 1;
  }

  @Override
  public String getHolidayCalendarName(){
    // Each call looks the resource up again rather than caching it, so the returned text follows
    // the current configuration of mContext.
    Resources res = mContext.getResources();
    String packName = mContext.getPackageName();
    // mContext.getString with this identifier resolves the same text as res.getString did in the
    // constructor. If the name is missing, the identifier is 0 and the call throws
    // Resources.NotFoundException rather than returning null.
    return mContext.getString(res.getIdentifier("jp_holiday_substitute", "string", packName));
  }

  @Override
  public int getHolidayCalendarAccountColor() {
    // Color.rgb packs the three channels with full alpha into one ARGB int. Here 222 = 0xDE, 84 =
    // 0x54 and 0 = 0x00, giving 0xFFDE5400.
    return Color.rgb(222, 84, 0);
  }
}
