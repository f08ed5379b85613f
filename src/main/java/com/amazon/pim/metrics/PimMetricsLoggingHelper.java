/*
 * Names the metric keys PIM code reports (components, events and child counters, each carrying the
 * string sent through getString) and queues counter increments onto one background thread that
 * forwards them to a MetricsManager. init must run first with an application context: it stores
 * the manager and builds a map from email domain to provider counter out of two parallel
 * string-array resources. The increment methods never touch the manager on the caller's thread;
 * the queued task fetches it through getMetricsManager when it runs, so a missing init throws on
 * the worker thread. getDomainFromEmail and its two fallback variants turn an email address into
 * an AccountDomains counter using that map.
 */
package com.amazon.pim.metrics;

import android.content.Context;
import android.content.res.Resources;

import com.amazon.kcp.pim.common.R;
import com.amazon.pim.platform.MetricsManagerImpl;
import com.amazon.pim.platform.api.MetricsManager;
import com.amazon.pim.platform.api.MetricsManager.ChildCounter;
import com.amazon.pim.platform.api.MetricsManager.Component;
import com.amazon.pim.platform.api.MetricsManager.Event;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helper to simplify setup and use of Metrics Logging
 *
 */
public class PimMetricsLoggingHelper {

    /**
     *  Child Counters for account domains
     *
     */
    public static class AccountDomains implements ChildCounter{
        private String mValue;

        private AccountDomains(String s) {
            mValue = s;
        }

        @Override
        public String getString() {
            return mValue;
        }

        /**
         * Each call builds a new instance and equals is not overridden, so two results for the
         * same string are different objects; only getString carries the value.
         */
        public static final AccountDomains valueOf( String s ) {
           return new AccountDomains(s);
        }
    };

    /**
     *  Base counters for Pim
     *
     */
    public static enum ChildCounters implements ChildCounter{
        /**
         * Fixed child counters; the constructor argument is the exact name reported for each
         * constant.
         */
        EMAIL_PERIOD_USAGE("EmailPeriodUsage"),
        CALENDAR_PERIOD_USAGE("CalendarPeriodUsage"),
        CALDAV_PROPERTY_GENERATION("CalDAVPropertyGeneration"),
        CALDAV_PARAMETER_GENERATION("CalDAVParameterGeneration")
        ;

        private String mValue;

        private ChildCounters(String s) {
            mValue = s;
        }

        @Override
        public String getString() {
            return mValue;
        }

    };

    /**
     *  Base Components for Pim
     *
     */
    public static enum Components implements Component {
        /**
         * The string on each constant, not the constant name, is what getString hands to the
         * metrics manager.
         */
        PIM_USAGE("PimUsage"), //Contains Email, Contacts and Calendar
        INITIAL_SYNC_INFO("InitialSyncInfo"), //First sync data for Contacts, Email and Calendar
        EXCEPTION_COUNTERS("Exception_Counters"),
        CAL_EXCEPTION_COUNTERS("CalendarExceptionCounters"), //Exception counters for calendar
        CONTACT_EXCEPTION_COUNTERS("ContactsExceptionCounters"), //Exception counters for contacts
        CALDAV_EXCEPTION_COUNTERS("CalDAVExceptionCounters"),   //Exception counters for CalDAV
        PRINT("Print"),
        ADDRESS_LIST("AddressList"), // Count for number of address added using Address list widget
        PIM_SETTINGS("PIMSettings"); // Info from PIM settings
        ;

        private String mValue;

        private Components(String s) {
            mValue = s;
        }

        @Override
        public String getString() {
            return mValue;
        }
    };

    /**
     *  Base Events for Pim
     *
     */
    public static enum Events implements Event{
        /**
         * Event keys logged under the components above; getString returns the reported name.
         */
        PERIOD_USAGE("PeriodUsage"),
        EMAIL_SYNC_UI_TIME("EmailSyncUITime"),
        EMAIL_SYNC_TIME("EmailSyncTime"),
        CALENDAR_SYNC_TIME("CalendarSyncTime"),
        CONTACTS_SYNC_TIME("ContactsSyncTime"),
        BINDER_EXCEPTIONS("BinderExceptions"),
        SYNC_AUTENTICATION_EXCEPTIONS("SyncAuthenticationExceptions"),
        SYNC_PROVISION_EXCEPTIONS("SyncProvisionExceptions"),
        SYNC_SYNCSTATE_EXCEPTIONS("SyncSyncStateExceptions"),
        SYNC_SERVER_EXCEPTIONS("SyncSeverExceptions"),
        CALDAV_DESERIALIZATION_EXCEPTIONS("CalDAVDeserializationExceptions"),
        PRINT("Print"),
        ADDRESS_ADDED("AddressAdded"),
        OPEN_QUICK_CONTACT("OpenQuickContact"),
        OPENED_PIM_SETTINGS("Open"), //Opened PIM Settings
        SYNC_ERROR_110("SyncError110"); //Sync error code 110
        ;

        private String mValue;

        private Events(String s) {
            mValue = s;
        }

        @Override
        public String getString() {
            return mValue;
        }

    };

    /**
     *  Child Counters to report print source
     *
     */
    public static enum PrintSource implements ChildCounter{
        /**
         * Identifies where a print was started, passed as a child counter.
         */
        PRINT_FROM_CALENDAR("PrintFromCalendar"),
        PRINT_FROM_EMAIL("PrintFromEmail")
        ;

        private String mValue;

        private PrintSource(String s) {
            mValue =s;
        }

        @Override
        public String getString() {
            return mValue;
        }

    };
    /**
     *  Sources of addresses counted for AddressAdded
     *
     */
    public static enum AddressSource implements ChildCounter{
        /**
         * Identifies how an address was entered, passed as a child counter.
         */
        MANUAL("Manual"),
        AUTOCOMPLETE("Autocomplete"),
        PICKER("Picker")
        ;

        private String mValue;

        private AddressSource(String s) {
            mValue =s;
        }

        @Override
        public String getString() {
            return mValue;
        }

    };

    /**
     * Like AccountDomains, wraps any string; valueOf makes a new instance on every call.
     */
    public static class PrintDomain implements ChildCounter{
        private String mValue;

        private PrintDomain(String s) {
            mValue = s;
        }

        @Override
        public String getString() {
            return mValue;
        }

        public static final PrintDomain valueOf( String s ) {
           return new PrintDomain(s);
        }
    };

    /**
     * Captures one increment request so it can run later on the executor thread; exactly one of
     * the four manager calls is made per task.
     */
    private static class IncrementCounterRunnable implements Runnable {
        private Component mComponent;
        private Event mEvent;
        private Integer mCount;
        private Map<String, Integer> mMapCounters;
        private ChildCounter[] mChildCounters;
        public IncrementCounterRunnable(Component component, Event event, Integer count, Map<String, Integer> mapCounters,
                ChildCounter... childCounters){

            mComponent = component;
            mEvent = event;
            mCount = count;
            mMapCounters = mapCounters;
            // The map and the varargs array are held by reference until run executes, so changing
            // them after submitting can change what gets counted.
            mChildCounters = childCounters;
        }

        @Override
        public void run() {
            // Looked up when the task runs rather than when it is queued, so init only has to
            // complete before the worker reaches this task.
            MetricsManager metricsManager = getMetricsManager();

            // Precedence is map, then child counters, then count, then a plain increment. For
            // example incrementCounter(c, e, 5) queues count 5 with a null map and null array, so
            // only the third branch runs.
            if(mMapCounters != null) {
                metricsManager.incrementCounters(mComponent, mEvent, mMapCounters);
            }else if(mChildCounters != null) {
                // A call such as incrementCounters(c, e) with no varargs passes an empty, non-null
                // array, so this branch runs with no child counters.
                metricsManager.incrementCounters(mComponent, mEvent, mChildCounters);
            }else if (mCount != null) {
                metricsManager.incrementCounter(mComponent, mEvent, mCount);
            } else {
                metricsManager.incrementCounter(mComponent, mEvent);
            }
        }
    };

    private static final int MAXIMUM_POOL_SIZE = 1;
    /**
     * One worker thread means increments run one at a time in the order they were submitted; the
     * fixed pool's queue is unbounded, so callers never block.
     */
    static final ExecutorService sExecutorService = Executors.newFixedThreadPool(MAXIMUM_POOL_SIZE);

    /**
     * Set once by init and read under the same class lock by getMetricsManager, which makes the
     * value visible to the worker thread.
     */
    private static MetricsManager sManager = null;

    /**
     * One time initialization of Metrics Manager
     * @param appContext
     */
    public static synchronized void init(Context appContext) {

        // Each part is guarded separately, so repeated init calls do nothing once both are set.
        if (sManager == null) {
            sManager = MetricsManagerImpl.getInstance(appContext);
        }
        if (sAccountDomainMap == null) {
            Resources res = appContext.getResources();
            sAccountDomainMap = new HashMap<>();
            String[] names = res.getStringArray(R.array.preset_email_provider_entries);
            String[] domains = res.getStringArray(R.array.preset_email_provider_domains);
            // The arrays are paired by index: domain i maps to name i. Empty domains and domains
            // past the end of names are skipped, and a repeated domain keeps the last name. For
            // example names {"A"} with domains {"a.com", "b.com"} gives only a.com mapped to A.
            for (int i = 0; i < domains.length; i++) {
                if (!domains[i].isEmpty() && i < names.length) {
                    sAccountDomainMap.put(domains[i], AccountDomains.valueOf(names[i]));
                }
            }
        }
    }

    public static void incrementCounter(Component component, Event event) {
        // The cast passes null as the varargs array itself, not as a one-element array holding
        // null, so the runnable sees no child counters.
        incrementCounters(component, event, null, null, (ChildCounter[])null);
    }

    public static void incrementCounter(Component component, Event event, int count) {
        incrementCounters(component, event, Integer.valueOf(count), null, (ChildCounter[])null);
    }

    public static void incrementCounters(Component component, Event event, Map<String, Integer> mapCounters) {
        incrementCounters(component, event, null, mapCounters, (ChildCounter[])null);
    }

    public static void incrementCounters(Component component, Event event, ChildCounter... childCounters) {
        incrementCounters(component, event, null, null, childCounters);
    }

    public static void incrementCounters(Component component, Event event,
        Integer count, Map<String, Integer> mapCounters , ChildCounter... childCounters) {

        // Returns at once; the counting happens later on the executor thread.
        sExecutorService.execute(new IncrementCounterRunnable(component, event, count, mapCounters, childCounters));
    }

    /**
     * Returns the Metrics Manager object; throws if it has not been initialized
     * @return MetricsManager
     */
    public static synchronized MetricsManager getMetricsManager() {

        // Thrown to whoever calls this, including the queued increment tasks when init has not
        // run.
        if(sManager == null) {
            throw new RuntimeException("Metrics Manager not intialized");
        }
        return sManager;
    }

    /**
     * Protected so the class is not instantiated directly; everything else is static.
     */
    protected PimMetricsLoggingHelper() {
    }

    /**
     * Shared fallback returned by getDomainFromEmailOther when no known domain matches.
     */
    protected static final AccountDomains OTHER_ACCOUNTDOMAIN = AccountDomains.valueOf("Other");

    /**
     * Null until init runs; getDomainFromEmail then returns null for every address.
     */
    private static HashMap<String, AccountDomains> sAccountDomainMap;

    // External accounts are counted based on pre-existing list of domains
    public static AccountDomains getDomainFromEmail(String email) {
        AccountDomains domain = null;
        if( email != null) {
            int atIndex = email.indexOf('@');
            if (atIndex != -1 && atIndex < email.length() - 1) {
                String domainName = email.substring(atIndex + 1);
                if (sAccountDomainMap != null && sAccountDomainMap.containsKey(domainName)) {
                    return sAccountDomainMap.get(domainName);
                }
            }
        }
        return domain;
    }

    // Other accounts are all counted under one field
    public static AccountDomains getDomainFromEmailOther(String email) {
        // Never returns null: unknown, malformed or null addresses fall back to the Other counter.
        AccountDomains ret = getDomainFromEmail(email);
        if (ret == null) {
            ret = OTHER_ACCOUNTDOMAIN;
        }
        return ret;
    }

    private static final AccountDomains EXCHANGE_ACCOUNTDOMAIN = AccountDomains.valueOf("Exchange");

    // Exchange accounts without a known domain are all counted under one field
    public static AccountDomains getDomainFromEmailExchange(String email) {
        // Same lookup as above, but unmatched addresses fall back to the Exchange counter instead
        // of Other.
        AccountDomains ret = getDomainFromEmail(email);
        if (ret == null) {
            ret = EXCHANGE_ACCOUNTDOMAIN;
        }
        return ret;
    }
}
