/*
 * Records counters, timers and clickstream page usage through a shared MetricsFactory. Each call
 * builds and records one event under the fixed PIMApps domain, with the component as its source.
 * Timers take two steps: startTimer stores a start time keyed by timer id in a concurrent map. A
 * later stop removes that entry, computes the elapsed milliseconds and records them, while
 * cancelTimer drops the entry without recording. Every recording path catches RuntimeException and
 * only logs it, so a metrics failure never reaches the caller.
 */
package com.amazon.pim.platform;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.clickstream.UsageInfo;
import com.amazon.pim.platform.api.MetricsManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetricsManagerImpl implements MetricsManager {
    /**
     * Uses the interface's simple name, so log lines appear under MetricsManager rather than under
     * this class's name.
     */
    private static final String TAG = MetricsManager.class.getSimpleName();
    private static MetricsManager sInstance;
    private static final String SITE_VARIANT = "Kindle Application";
    private static final String DOMAIN = "PIMApps";

    private static final String TEAM_NAME = "Kindle PIM";
    private final MetricsFactory mMetricsFactory;

    /**
     * Maps timer id to start time in milliseconds. A ConcurrentHashMap lets timers start and stop
     * on different threads without extra locking. An entry that is never stopped or cancelled
     * stays in the map.
     */
    private Map<String, Long> mStartTimes;

    /**
     * Sets up the defaults for recording metrics for future use.
     *
     * @param context The Context used to instantiate the AndroidMetricsFactoryImpl
     */
    MetricsManagerImpl(Context context) {
        this.mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
        this.mStartTimes = new ConcurrentHashMap<>();
    }

    /**
     * Get an instance of the MetricsManager.
     *
     * @param context The Context used to instantiate the MetricsManagerImpl if one does not already exist
     * @return An instance of the MetricsManager
     */
    public static synchronized MetricsManager getInstance(Context context) {
        if (sInstance == null) {
            // Holds the application context rather than the caller's, so the singleton does not
            // keep an Activity alive.
            sInstance = new MetricsManagerImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void incrementCounter(Component component, Event incrementEvent) {
        try {
            MetricEvent metricEvent = mMetricsFactory.createMetricEvent(DOMAIN, component.getString());
            // Every call records a fresh event that carries just this one counter, raised by 1.
            metricEvent.incrementCounter(incrementEvent.getString(), 1.0);
            mMetricsFactory.record(metricEvent);
        } catch (RuntimeException ex) {
            Log.w(TAG, "Exception encountered while trying to report metrics", ex);
        }
    }

    /**
     * Report incrementing a counter by a custom amount to metrics service
     *
     * @param component    {@link Component} representing the application functional component being tracked
     * @param incrementEvent {@link Event} representing the event being increased
     * @param value        The value this counter should be increased by
     */
    @Override
    public void incrementCounter(Component component, Event incrementEvent, int value) {
        try {
            MetricEvent metricEvent = mMetricsFactory.createMetricEvent(DOMAIN, component.getString());
            // Works like the single-step overload, but adds the caller's value as given.
            metricEvent.incrementCounter(incrementEvent.getString(), value);
            mMetricsFactory.record(metricEvent);
        } catch (RuntimeException ex) {
            Log.w(TAG, "Exception encountered while trying to report metrics", ex);
        }
    }

    @Override
    public void incrementCounters(Component component, Event parent, ChildCounter... children) {
        try {
            // Each child counter is recorded under the parent's name as "parent:child".
            MetricEvent metricEvent = mMetricsFactory.createMetricEvent(DOMAIN, component.getString());
            // The parent is raised once however many children there are. For example, parent sync
            // with children A and B records sync=1, sync:A=1 and sync:B=1 in one event. Null
            // children are skipped, and with no children only the parent is recorded.
            metricEvent.incrementCounter(parent.getString(), 1.0);
            final String prefix = parent.getString() + ":";
            for (ChildCounter child : children) {
                if (child != null) {
                    metricEvent.incrementCounter(prefix + child.getString(), 1.0);
                }
            }
            mMetricsFactory.record(metricEvent);
        } catch (RuntimeException ex) {
            Log.w(TAG, "Exception encountered while trying to report metrics", ex);
        }
    }

    @Override
    public void incrementCounters(Component component, Event parent, Map<String, Integer> children) {
        try {
            // Each child counter is recorded under the parent's name as "parent:child".
            final MetricEvent metricEvent = mMetricsFactory.createMetricEvent(DOMAIN, component.getString());
            metricEvent.incrementCounter(parent.getString(), 1.0);
            final String prefix = parent.getString() + ":";
            // A null map throws NullPointerException here. It is caught below, so nothing is
            // recorded for the call.
            for (Map.Entry<String, Integer> child : children.entrySet()) {
                if (child != null) {
                    // Each child adds its own map value. For example, {added=3} under parent sync
                    // records sync=1 and sync:added=3.
                    metricEvent.incrementCounter(prefix + child.getKey(), child.getValue());
                }
            }
            mMetricsFactory.record(metricEvent);
        } catch (RuntimeException ex) {
            Log.w(TAG, "Exception encountered while trying to report metrics", ex);
        }
    }

    /**
     * Start a timer
     *
     * @param timerID An unique identifier for this timer
     */
    @Override
    public void startTimer(String timerID) {
        // Starting again with the same id overwrites the earlier start time, so only the latest
        // start is measured.
        mStartTimes.put(timerID, System.currentTimeMillis());
    }

    /**
     * Report stopping a timer to metrics service and log a warning if timer never started
     *
     * @param component The application functional component being tracked
     * @param timerEvent The event being tracked
     * @param timerID An unique identifier for this timer to disambiguate concurrent executions of the same event code
     *
     */
    @Override
    public void stopTimer(String component, String timerEvent, String timerID) {
        stopTimer(component, timerEvent, timerID, true);
    }

    /**
     * Report stopping a timer to metrics service silently if nothing stopped
     *
     * @param component The application functional component being tracked
     * @param timerEvent The event being tracked
     * @param timerID An reference regarding the start of this timer
     *
     */
    @Override
    public void stopTimerIfExists(String component, String timerEvent, String timerID) {
        stopTimer(component, timerEvent, timerID, false);
    }

    private void stopTimer(String component, String timerEvent, String timerID, boolean required) {

        // Uses remove rather than get, so each start can be stopped only once; a second stop finds
        // nothing.
        Long startTime = mStartTimes.remove(timerID);

        // With no matching start, stopTimer logs a warning and stopTimerIfExists stays silent.
        // Neither records anything.
        if (startTime == null) {
            if(required) {
                Log.w(TAG, "Timer not started for " + timerID);
            }
        } else {
            // Wall-clock difference: a start at 1000 and a stop at 1250 record 250 ms. Because it
            // uses currentTimeMillis, a system clock change between the two calls shifts the
            // result.
            final Long time = System.currentTimeMillis() - startTime;
            try {
                MetricEvent metricEvent = mMetricsFactory.createMetricEvent(DOMAIN, component);
                metricEvent.addTimer(timerEvent, time);
                mMetricsFactory.record(metricEvent);
            } catch (RuntimeException ex) {
                Log.w(TAG, "Exception encountered while trying to report metrics", ex);
            }
        }
    }


    /**
     * Cancel timing for a timerID
     *
     * @param timerID An unique identifier for this timer
     */
    @Override
    public void cancelTimer(String timerID) {
        mStartTimes.remove(timerID);
    }

    /**
     * Report page interaction to clickstream service
     *
     * @param component The application functional component being tracked
     * @param pageType The type of the page as defined in the clickstream schema
     * @param subPageType The type of the subpage as per clickstream schema
     * @param pageAction optional page edit action
     *
     */
    @Override
    public void recordClickStreamUsageInfo(String component, String pageType, String subPageType, String pageAction) {
        // Built before the try block, so the guard covers only creating and recording the event.
        final UsageInfo usageInfo = new UsageInfo(pageType, subPageType, TEAM_NAME, SITE_VARIANT);
        // pageAction is optional; null leaves it unset on the UsageInfo.
        if (pageAction != null) {
            usageInfo.setPageAction(pageAction);
        }
        try {
            ClickStreamMetricsEvent clickStreamMetricEvent =
                    mMetricsFactory.createClickStreamMetricEvent(DOMAIN, component);
            clickStreamMetricEvent.setUsageInfo(usageInfo);
            mMetricsFactory.record(clickStreamMetricEvent);
        }  catch (RuntimeException ex) {
            Log.w(TAG, "Exception encountered while trying to report metrics", ex);
        }
    }
}
