/*
 * Shared string constants: FileLogger sends METRICS_TAG messages to its metrics file, and
 * Logging.maskUrl inserts MASKED_SERVER_URL.
 */
package com.amazon.pim.logging;

/**
 * Constants for logging.
 */
public interface LoggingConstants {
    static final String UNKNOWN_TAG = "[Unknown]";
    static final String DELETED_TAG = "[Deleted]";
    static final String METRICS_TAG = "_Metrics";
    static final String MASKED_SERVER_URL = "<masked-server-url>";
}
