/*
 * Records performance timers, counters and click-stream usage. Timers are keyed by name:
 * startTimer begins one, and stopTimer, stopTimerIfExists or cancelTimer ends it when given the
 * same name. Counters are keyed by Component and Event objects whose getString supplies the names,
 * and ChildCounter supplies subcounter names for the varargs incrementCounters.
 */
package com.amazon.pim.platform.api;

import java.util.Map;

public interface MetricsManager {

    // Interfaces that define strings to be used in IncrementCounter calls.
    interface Component {
        /**
         * Returns the component name recorded with the counter; keeping it constant stops counts
         * for one component from splitting across several names.
         */
        String getString();
    }

    interface Event {
        /**
         * Returns the event name, which serves either alone or as the parent of subcounters in
         * incrementCounters.
         */
        String getString();
    }

    interface ChildCounter {
        /**
         * Returns one subcounter name for the varargs incrementCounters, where the Map overload
         * takes the names and amounts directly.
         */
        String getString();
    }

    /**
     * Start a new timer.
     *
     * @param timer a string for the timer's name, or null if the name will be auto-generated.
     *
     * @throws IllegalStateException if the timer is already being monitored.
     */
    void startTimer(String timer);

    /**
     * Stop an existing timer.
     *
     * @param timer    a string for the timer's name
     * @param scenario a string for the scenario name, or null to use the name of the currently-running Activity or
     *                 Service.
     * @param method   a string for the method name, or null if method monitoring will not be used.
     */
    void stopTimer(String timer, String scenario, String method);

    /**
     * Takes the same arguments as stopTimer; its name marks it for timers that may never have been
     * started.
     */
    void stopTimerIfExists(String timer, String scenario, String method);

    /**
     * Takes only the name, so no scenario or method is recorded; it drops a timer instead of
     * reporting it.
     */
    void cancelTimer(String timer);

    /**
     * Increment a counter once.
     *
     * @param comp a string for the component name, or null if "Other" will be used.
     * @param event a string for the event name.
     */
    void incrementCounter(Component comp, Event event);

    /**
     * Increment a counter by a specific value.
     *
     * @param comp  a string for the component name, or null if component monitoring will not be used.
     * @param event a string for the event name.
     * @param value the amount to increment the counter by.
     */
    void incrementCounter(Component comp, Event event, int value);

    /**
     * Increment multiple subcounters.
     *
     * @param comp     a string for the component name, or null if "Other" will be used.
     * @param event    a string for the parent event name.
     * @param childMap a map of subcounter names \(<strings>\) and amounts \(<integers>\).
     */
    void incrementCounters(Component comp, Event event, Map<String, Integer> childMap);

    /**
     * Increment multiple subcounters.
     *
     * @param comp       a string for the component name, or null if "Other" will be used.
     * @param event      a string for the parent event name.
     * @param children   the subcounters.
     */
    void incrementCounters(Component comp, Event event, ChildCounter... children);

    /**
     * Record usage information in form of atom string.
     *
     * @param eventname the name for the event being recorded
     * @param eventattr Additional keys/values (in JSon format) associated with the event. Can be NULL.
     * @param eventMetricName the name of the metric class associated with logging
     * @param eventDetails the JSonDetails of the additional key/values
     */
    void recordClickStreamUsageInfo(String eventname, String eventattr, String eventMetricName, String eventDetails);
}
