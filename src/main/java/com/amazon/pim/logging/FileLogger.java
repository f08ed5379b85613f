/*
 * Appends timestamped lines to a log file on external storage and writes metrics-tagged messages,
 * unformatted, to a separate metrics file. The public methods are synchronized on the class, so
 * the shared static channel, stream, file and writer are used by one thread at a time. writeLog
 * opens the log lazily, rotates it to the old-log name once its size passes the limit, then writes
 * through the channel. close drops the handles so the next write reopens them.
 */
package com.amazon.pim.logging;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Date;

/**
 * Logger: A very simple file-logging utility.
 *
 * Log lines are appended to a log file on external storage.  When the log exceeds MAX_LOG_SIZE it is
 * renamed to the old log file and a new log is started.
 */
public class FileLogger {
    //Log file constants
    public static String LOG_FILE_NAME = Environment.getExternalStorageDirectory() + "/email_debug_log.txt";
    public static String OLD_LOG_FILE_NAME = Environment.getExternalStorageDirectory() + "/email_debug_log_old.txt";
    public static String METRICS_FILE_NAME = Environment.getExternalStorageDirectory() + "/email_metrics_log.txt";
    /**
     * Size in bytes that writeLog compares against the channel size before deciding to rotate.
     */
    private static final long MAX_LOG_SIZE = Long.MAX_VALUE;
    private static final String TAG = "Logger";
    private static final boolean METRICS_LOGGING = true;

    //Static variables
    private static FileChannel sLogChannel = null;
    private static FileOutputStream sLogStream = null;
    private static File sLogFile = null;
    private static FileWriter sMetricsWriter = null;

    /**
     * Close the log and the metrics writer.
     */
    public synchronized static void close() {
        // Nulling each field after closing makes the next log line reopen the log file, and the
        // next metrics line reopen the metrics writer.
        if (sLogChannel != null) {
            try {
                sLogChannel.close();
            } catch (IOException e) {
            }
            sLogChannel = null;
        }
        if (sMetricsWriter != null) {
            try {
                sMetricsWriter.close();
            } catch (IOException e) {
            }
            sMetricsWriter = null;
        }
    }

    /**
     * Add a throwable to the log
     */
    public synchronized static void log(Throwable throwable) {
        // The trace is written only when the log is already open. It goes straight through
        // sLogStream without a timestamp, after a header line logged through the normal path.
        if (sLogChannel != null) {
            FileLogger.log("Exception", "Stack trace follows...");
            try {
                PrintWriter pw = new PrintWriter(sLogStream);
                throwable.printStackTrace(pw);
                pw.flush();
            } catch (Exception e) {
                //Ignore
            }
        }
    }

    /**
     * Closes and drops the channel so the next pass of writeLog reopens the file. It then blocks
     * for one second while the caller still holds the class lock.
     */
    private static void closeAndWait() {
        if (sLogChannel != null) {
            try {
                sLogChannel.close();
            } catch (IOException e) {
            }
        }
        sLogChannel = null;
        try {
            Log.e(TAG, "***** SLEEP, WAITING FOR LOG");
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
    }

    /**
     * For 9:05:02 on March 7 this yields "[3/7 9:05:02] Tag| message" plus CRLF. The month is
     * shifted from Date's zero-based value, minutes and seconds get a leading zero below ten, the
     * hour does not, and the tag part is omitted when tag is null.
     */
    private static String formatLogLine(String tag, String message) {
        Date date = new Date();
        int hr = date.getHours();
        int min = date.getMinutes();
        int sec = date.getSeconds();
        StringBuffer fullMessage = new StringBuffer(256);
        fullMessage.append('[');
        fullMessage.append(date.getMonth() + 1);
        fullMessage.append("/");
        fullMessage.append(date.getDate());
        fullMessage.append(" ");
        fullMessage.append(hr);
        fullMessage.append(':');
        if (min < 10) {
            fullMessage.append('0');
        }
        fullMessage.append(min);
        fullMessage.append(':');
        if (sec < 10) {
            fullMessage.append('0');
        }
        fullMessage.append(sec);
        fullMessage.append("] ");
        if (tag != null) {
            fullMessage.append(tag);
            fullMessage.append("| ");
        }
        fullMessage.append(message);
        fullMessage.append("\r\n");
        return fullMessage.toString();
    }

    /**
     * Loops until the channel is open and below the size limit, then writes the message bytes with
     * the platform default charset. If the file cannot be opened, or its size cannot be read twice
     * running, the message is dropped.
     */
    private static void writeLog(String message) {
        boolean retried = false;
        while (true) {
            if (sLogChannel == null) {
                try {
                    sLogFile = new File(LOG_FILE_NAME);
                    //Open log file for append
                    sLogStream = new FileOutputStream(sLogFile, true);
                    //Open the log file channel
                    sLogChannel = sLogStream.getChannel();
                    // This re-enters writeLog through log(String, String) with the channel now
                    // set, so the start marker lands in the file before the current message.
                    FileLogger.log(TAG, "--- Process/Log Start ---");
                    break;
                } catch (IOException e) {
                    //Something went wrong; it's best to try again later, as the next write
                    //may cause the handles to be re-opened.
                    return;
                }
            } else {
                try {
                    long offset = sLogChannel.size();
                    if (offset > MAX_LOG_SIZE) {
                        // If the lock is unavailable, wait a second and start over; closeAndWait also
                        // drops the channel, so the next pass reopens the file.
                        FileLock lock = sLogChannel.tryLock();
                        if (lock == null) {
                            closeAndWait();
                            continue;
                        }
                        try {
                            // Close channel
                            sLogChannel.close();
                            // And force re-creation of channel
                            sLogChannel = null;
                            // Delete any old file
                            File file = new File(OLD_LOG_FILE_NAME);
                            file.delete();
                            // Rename the old file
                            file = new File(OLD_LOG_FILE_NAME);
                            if (!sLogFile.renameTo(file)) {
                                // On a failed rename the current message is not written.
                                Log.e(TAG, "Rename to oldFile failed!");
                                return;
                            }
                            writeLog("Log recycled...");
                            writeLog(message);
                        } finally {
                            lock.release();
                        }
                        continue;
                    }
                } catch (IOException e) {
                    //Not sure what happened, so we'll just close the file handle
                    Log.e(TAG, "IOException getting file size; close channel");
                    // closeAndWait closes and drops the channel, so the next pass reopens the log file
                    // before writing the message; a second failure drops the message.
                    closeAndWait();
                    //Give it one more try...
                    if (retried) {
                        return;
                    }
                    retried = true;
                    continue;
                }
                break;
            }
        }
        // A write failure closes and drops the channel; this message is lost and the next log call
        // reopens the file.
        if (sLogChannel != null) {
            try {
                sLogChannel.write(ByteBuffer.wrap(message.getBytes()));
            } catch (IOException e) {
                //Just close the streams and try again the next time through
                try {
                    sLogChannel.close();
                } catch (IOException e2) {
                }
                sLogChannel = null;
            }
        }
    }

    /**
     * Add a line of text to the log
     */
    public synchronized static void log(String tag, String message) {
        // Metrics lines are flushed one at a time to the metrics file, opened for append on first
        // use. They are still written, formatted, to the main log below.
        if (METRICS_LOGGING && LoggingConstants.METRICS_TAG.equals(tag)) {
            if (sMetricsWriter == null) {
                // If opening fails the writer stays null, so the next metrics message tries again.
                try {
                    sMetricsWriter = new FileWriter(METRICS_FILE_NAME, true);
                } catch (IOException e) {
                    // Nothing to do
                }
            }
            if (sMetricsWriter != null) {
                try {
                    sMetricsWriter.write(message);
                    sMetricsWriter.write("\r\n");
                    sMetricsWriter.flush();
                } catch (IOException e) {
                    // Nothing to do
                }
            }
        }
            writeLog(formatLogLine(tag, message));
    }
}
