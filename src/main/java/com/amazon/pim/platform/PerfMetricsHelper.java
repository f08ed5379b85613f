/*
 * Records timed performance events through a trapz TLogger. Every log call first runs
 * ensureTLogger, which lazily creates the logger for componentName and the trace-id cache. It then
 * appends "-start" or "-end" to the event name, turns the result into a numeric trace id through
 * getTraceId, and passes that id with two integer labels to the logger. The Low and High variants
 * differ only in calling l or h, and subclasses supply the name and id and expose a singleton
 * through instance.
 */
package com.amazon.pim.platform;

import com.amazon.android.trapz.TLogger;
import com.amazon.android.trapz.TLoggerFactory;
import com.amazon.pim.platform.api.PerfMetricsInterface;

import java.util.HashMap;

public class PerfMetricsHelper implements PerfMetricsInterface {
    private static final String ON_START_SUFFIX = "-start";
    private static final String ON_END_SUFFIX = "-end";
    protected static PerfMetricsHelper instance;
    private static String DEFAULT_LABELA = "labelA";
    private static String DEFAULT_LABELB = "labelB";
    /**
     * Null until the first log call. If TLoggerFactory returns null it stays null, every log call
     * is skipped, and creation is tried again on the next call.
     */
    protected TLogger logger = null;
    /**
     * Maps a suffixed event name to its trace id, so the logger is asked for each id only once.
     */
    HashMap<String, Integer> traceIds = null;
    protected String componentName = "DEFAULT_COMPONENTNAME";
    protected int componentId = 1;

    protected PerfMetricsHelper(String componentName, int componentId) {
        init(componentName, componentId);
    }

    @Override
    public void logStartEventLow(String eventName) {
        logStartEventLow(eventName, -1, -1);
    }

    @Override
    public void logStartEventLow(String eventName, int labelA, int labelB) {
        ensureTLogger();
        if (logger != null) {
            // For example, "openMessage" is logged as "openMessage-start", and the matching end
            // call logs "openMessage-end", so the two get separate trace ids.
            String fullEventName = eventName + ON_START_SUFFIX;
            int traceId = getTraceId(fullEventName);
            logger.l(traceId, labelA, labelB);
        }
    }

    @Override
    public void logStartEventHigh(String eventName) {
        logStartEventHigh(eventName, -1, -1);
    }

    @Override
    public void logStartEventHigh(String eventName, int labelA, int labelB) {
        ensureTLogger();
        if (logger != null) {
            String fullEventName = eventName + ON_START_SUFFIX;
            int traceId = getTraceId(fullEventName);
            logger.h(traceId, labelA, labelB);
        }
    }

    @Override
    public void logEndEventLow(String eventName) {
        logEndEventLow(eventName, -1, -1);
    }

    @Override
    public void logEndEventLow(String eventName, int labelA, int labelB) {
        ensureTLogger();
        if (logger != null) {
            String fullEventName = eventName + ON_END_SUFFIX;
            int traceId = getTraceId(fullEventName);
            logger.l(traceId, labelA, labelB);
        }
    }

    @Override
    public void logEndEventHigh(String eventName) {
        logEndEventHigh(eventName, -1, -1);
    }

    @Override
    public void logEndEventHigh(String eventName, int labelA, int labelB) {
        ensureTLogger();
        if (logger != null) {
            String fullEventName = eventName + ON_END_SUFFIX;
            int traceId = getTraceId(fullEventName);
            logger.h(traceId, labelA, labelB);
        }
    }


    @Override
    public synchronized int getTraceId(String eventName) {
        int traceId;
        if (traceIds == null) {
            // Reached when getTraceId runs before any log method or ensureTLogger has created the
            // map.
            throw new IllegalStateException("PerfMetrics not initalized, call ensureTLogger() first");
        }
        if (!traceIds.containsKey(eventName)) {
            // On the first sight of a name, the logger assigns the id using the fixed label names
            // labelA and labelB, and the id is cached for later calls.
            traceId = logger.getTraceId(eventName, DEFAULT_LABELA, DEFAULT_LABELB);
            traceIds.put(eventName, traceId);
        } else {
            traceId = traceIds.get(eventName).intValue();
        }
        return traceId;
    }

    protected void ensureTLogger() {
        if (logger == null) {
            synchronized (this) {
                if (logger == null) {
                    logger = TLoggerFactory.getLogger(this.componentName);
                }
            }
        }
        if (traceIds == null) {
            synchronized (this) {
                if (traceIds == null) {
                    traceIds = new HashMap<String, Integer>();
                }
            }
        }
    }

    @Override
    public void init(String componentName, int componentId) {
        // Only stores the values. The logger is built from componentName on first use, so a call
        // made after that does not rename a logger that already exists.
        this.componentName = componentName;
        this.componentId = componentId;
    }
}
