/*
 * Gives email code its performance-metrics logger, a PerfMetricsHelper bound to the component name
 * and id below, together with event names and integer attribute codes that callers use with those
 * events. An event is timed by logging a start and an end under the same name, and the base class
 * adds the suffixes.
 */
package com.amazon.pim.metrics;

import com.amazon.pim.platform.PerfMetricsHelper;
import com.amazon.pim.platform.api.PerfMetricsInterface;

public class EmailPerfMetricsHelper extends PerfMetricsHelper {
    private static String COMPONENTNAME = "com.android.email";
    private static int COMPONENTID = 121;

    public static String OPEN_MESSAGE_METRIC = "openMessage";
    public static int MESSAGE_TEXT_ATTR = 0;
    public static int MESSAGE_HTML_ATTR = 1;

    public static String COMPOSE_MESSAGE_METRIC = "composeMessage";
    public static int COMPOSE_DEFAULT_ATTR = 0;
    public static int COMPOSE_DRAFT_ATTR = 1;
    public static int COMPOSE_REPLY_ATTR = 2;
    public static int COMPOSE_REPLY_ALL_ATTR = 3;
    public static int COMPOSE_FORWARD_ATTR = 4;

    public static String DELETE_MESSAGE_METRIC = "deleteMessage";

    public static String EMAIL_APPLICATION_LAUNCH = "LaunchEmail";
    public static String QUICK_CONTACT_DETAIL_LAUNCH = "QuickContactDetailLaunch";

    public static String MESSAGE_LIST_LOAD_METRIC = "messageListLoad";

    private EmailPerfMetricsHelper() {
        super(COMPONENTNAME, COMPONENTID);
    }

    public static PerfMetricsInterface getInstance() {
        // The first test skips the lock once instance is set, and the second test, inside the
        // lock, makes sure only the first caller that finds instance null constructs one.
        if (instance == null) {
            synchronized (PerfMetricsHelper.class) {
                if (instance == null) {
                    instance = new EmailPerfMetricsHelper();
                }
            }
        }
        return instance;
    }

}
