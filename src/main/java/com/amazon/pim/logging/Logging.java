/*
 * Routes app messages to logcat under prefixed tags and, when file logging is on, to FileLogger.
 * Public methods check static flags: user logging gates the general and info calls, and protocol
 * logging gates the protocol calls. The string forms of warn, plus error and exception, skip any
 * flag check. setDebugFlags sets the file and protocol flags from a bitmask, and maskUrl hides
 * http and https URLs in text.
 */
package com.amazon.pim.logging;

import android.util.Log;

import java.util.HashMap;

public class Logging {
    public static final String TAG = "Email";

    private static final String LOGCAT_PREFIX = "E#";

    /**
     * Bit values for the mask passed to setDebugFlags; only the file and protocol bits are read
     * there.
     */
    public static final int DEBUG_USER_LOG = 1;

    public static final int DEBUG_PROTOCOL_LOG = 2;

    public static final int DEBUG_FILE_LOG = 4;

    public static final int DEBUG_ENABLE_STRICT_MODE = 8;

    public static final boolean DEBUG_LIFECYCLE = false;

    static final private int ERROR = 1;

    static final private int WARN = 2;

    static final private int INFO = 3;

    static final private int DEBUG = 4;

    static final private int VERBOSE = 5;

    private static final String URL_REGEX
            = "((https?):((//)|(\\\\))+[\\w\\d:#@%/;$()~_?\\+-=\\\\\\.&]*)";
    /*
     * For release SW:
     * ---------------
     *
     * Make sure sLogEverything == false!
     *
     * Make sure DEBUG_LIFECYCLE == false!
     */
    private static boolean sLogEverything = false;

    /**
     * True whatever sLogEverything holds, and nothing here changes it afterwards.
     */
    private static boolean sUserLog = sLogEverything || true;

    private static boolean sFileLog = sLogEverything || false;

    private static boolean sProtocolLog = sLogEverything || false;

    /**
     * Caches the prefixed logcat tag for each caller tag, so "Imap" maps to "E#Imap" and is built
     * once.
     */
    private static final HashMap<String, String> sTagMap = new HashMap<String, String>();

    /**
     * When sLogEverything is set the mask is ignored. Otherwise flags 6 (2|4) turn on both
     * protocol and file logging, while 1 turns both off.
     */
    public static void setDebugFlags(int flags) {
        if (!sLogEverything) {
            sFileLog = (flags & DEBUG_FILE_LOG) != 0;
            sProtocolLog = (flags & DEBUG_PROTOCOL_LOG) != 0;
        }
    }

    public static boolean isLogging() {
        return sUserLog;
    }

    public static boolean isProtocolLogging() {
        return sProtocolLog;
    }

    public static boolean isFileLogging() {
        return sFileLog;
    }

    /**
     * Pieces are joined with no separator, so ("a", "b") logs as "ab"; a single piece is used as
     * is.
     */
    private static void log(int level, String tag, String... strings) {
        String message;
        if (strings.length == 1) {
            message = strings[0];
        } else {
            StringBuilder sb = new StringBuilder();
            for (String s : strings) {
                sb.append(s);
            }
            message = sb.toString();
        }

        String logTag;
        synchronized (sTagMap) {
            logTag = sTagMap.get(tag);
            if (logTag == null) {
                logTag = LOGCAT_PREFIX + tag;
                sTagMap.put(tag, logTag);
            }
        }

        // DEBUG and VERBOSE have no case of their own, so they fall to Log.i along with INFO.
        switch(level) {
            case ERROR:
                Log.e(logTag, message);
                break;
            case WARN:
                Log.w(logTag, message);
                break;
            case INFO:
            default:
                Log.i(logTag, message);
        }

        if (sFileLog) {
            FileLogger.log(tag, message);
        }
    }

    /**
     * Each object is appended in string form, with null appearing as "null". The joined text goes
     * to the private String overload as one piece.
     */
    public static void log(int level, String tag, Object... objects) {
        if (sUserLog) {
            StringBuilder sb = new StringBuilder();
            for (Object o : objects) {
                sb.append(o);
            }
            log(level, tag, sb.toString());
        }
    }

    /**
     * Has no flag check of its own; the sUserLog check happens in log(int, String, Object...).
     */
    public static void log(String tag, Object... objects) {
        log(DEBUG, tag, objects);
    }

    public static void log(String tag, String... strings) {
        if (sUserLog) {
            log(DEBUG, tag, strings);
        }
    }

    public static void protocol(String tag, String... strings) {
        if (sProtocolLog) {
            log(VERBOSE, tag, strings);
        }
    }

    public static void protocol(String tag, Object... objects) {
        if (sProtocolLog) {
            log(VERBOSE, tag, objects);
        }
    }

    public static void info(String tag, String... strings) {
        if (sUserLog) {
            log(INFO, tag, strings);
        }
    }

    public static void warn(String tag, String... strings) {
        log(WARN, tag, strings);
    }

    public static void warn(String tag, Object... objects) {
        log(WARN, tag, objects);
    }

    public static void error(String tag, String... strings) {
        log(ERROR, tag, strings);
    }

    public static void exception(String tag, Throwable t, String... strings) {
        log(ERROR, tag, strings);
        // The stack trace always goes to standard error; with file logging on, it is also appended
        // to the log file.
        t.printStackTrace();
        if (sFileLog) {
            FileLogger.log(t);
        }
    }

    /**
     * Replaces scheme, host, port, and path in a URL with a default message.
     * @param s input url.
     * @return masked version of the URL.
     */
    public static String maskUrl(String s) {
        // Null passes through unchanged. Every http: or https: URL matched by URL_REGEX is
        // replaced with the masked-server marker.
        return s == null ? null : s.replaceAll(URL_REGEX, LoggingConstants.MASKED_SERVER_URL);
    }
}
