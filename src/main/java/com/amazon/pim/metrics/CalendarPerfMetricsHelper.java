/*
 * Gives calendar code its performance-metrics logger, a PerfMetricsHelper bound to the component
 * name and id below, and names the events it logs.
 */
package com.amazon.pim.metrics;

import com.amazon.pim.platform.PerfMetricsHelper;
import com.amazon.pim.platform.api.PerfMetricsInterface;

public class CalendarPerfMetricsHelper extends PerfMetricsHelper {
    private static String COMPONENTNAME = "com.android.calendar";
    private static int COMPONENTID = 121;

    public static String CALENDAR_APPLICATION_LAUNCH = "LaunchCalendar";
    public static String OPEN_CALENDAR_DETAIL = "openCalendarDetail";

    private CalendarPerfMetricsHelper() {
        super(COMPONENTNAME, COMPONENTID);
    }

    public static PerfMetricsInterface getInstance() {
        // The recheck inside the lock stops two racing threads from each constructing an instance.
        if (instance == null) {
            synchronized (PerfMetricsHelper.class) {
                if (instance == null) {
                    instance = new CalendarPerfMetricsHelper();
                }
            }
        }
        return instance;
    }
}
