/*
 * Checks the demo-mode receiver, which takes a zip archive named by the intent's data and extracts
 * it under the app's data folder. zip() writes archives into a JUnit TemporaryFolder, and
 * broadcast() sends the URI to the receiver and idles the main looper, so extraction has finished
 * before files are read. One test covers folder entries and nested paths that have no folder
 * entries. The other covers entries that climb out of the folder, including into a sibling whose
 * name shares the folder's prefix, and a broadcast with no data that must leave the folder
 * unchanged.
 */
package com.android.providers.calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Demo-mode copy: a broadcast to the receiver extracts the archive into the data folder. */
@RunWith(RobolectricTestRunner.class)
public class CalendarProviderDemoModeBroadcastReceiverTest {
    @Rule
    public final TemporaryFolder mTemp = new TemporaryFolder();

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final File mDataDir = new File(mContext.getApplicationInfo().dataDir);

    /**
     * Arguments alternate entry name and text. A null text writes an empty entry, which is how
     * folder entries such as "demo/" are made.
     */
    private File zip(final String... namesAndTexts) throws IOException {
        final File file = mTemp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                if (namesAndTexts[i + 1] != null) {
                    out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return file;
    }

    private void broadcast(final Uri data) {
        mContext.sendBroadcast(new Intent()
                .setClass(mContext, CalendarProviderDemoModeBroadcastReceiver.class).setData(data));
        // Runs onReceive on the main looper before the caller looks at the data folder.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String read(final File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void archiveLandsUnderTheDataFolder() throws IOException {
        // Uri.fromFile gives a file: URI. The other test passes a bare path through Uri.parse, so
        // both forms of data are covered.
        broadcast(Uri.fromFile(zip("demo/", null, "demo/events.txt", "Demo events",
                "demo/notes.txt", "Demo notes", "plain/sub/file.txt", "No folder entries")));

        assertEquals("Demo events", read(new File(mDataDir, "demo/events.txt")));
        assertEquals("Demo notes", read(new File(mDataDir, "demo/notes.txt")));
        // The archive has no entries for "plain/" or "plain/sub/", so the parent folders must be
        // created while its file is written.
        assertEquals("No folder entries", read(new File(mDataDir, "plain/sub/file.txt")));
    }

    @Test
    public void entriesOutsideTheFolderAreSkippedAndNoDataExtractsNothing() throws IOException {
        // A sibling folder whose name starts with the data folder's name is outside it too.
        final File sibling = new File(mDataDir.getPath() + "-sibling");
        // The sibling must exist so that a file written into it would be detected.
        assertTrue(sibling.mkdirs());
        broadcast(Uri.parse(zip("../outside.txt", "x", "../" + sibling.getName() + "/outside.txt",
                "x", "inside.txt", "Inside").getPath()));

        // "../outside.txt" would resolve into the data folder's parent.
        assertFalse(new File(mDataDir.getParentFile(), "outside.txt").exists());
        assertFalse(new File(sibling, "outside.txt").exists());
        assertEquals("Inside", read(new File(mDataDir, "inside.txt")));

        // The listing taken before is compared with the one taken after a broadcast without data,
        // so any file added by that broadcast fails the test.
        final String[] before = mDataDir.list();
        broadcast(null);
        assertArrayEquals(before, mDataDir.list());
    }
}
