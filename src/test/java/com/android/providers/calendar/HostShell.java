/*
 * The host's part of the start command (`mvn -B -Pstart test -Dscript=FILE`): boots the app under
 * Robolectric from its manifest, prints its application and providers, then carries out the
 * script's device-shell-like commands (content, am, dialog, account, settings, dumpsys, ls, sleep)
 * line by line and prints each result. Not a test: only the `start` profile runs it.
 */
package com.android.providers.calendar;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;

import com.amazon.kindle.cms.api.CMSApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HostShell {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final ContentResolver mResolver = mApp.getContentResolver();
    private Activity mActivity;

    @Test
    public void run() throws Exception {
        System.out.println("Application: " + mApp.getClass().getName());
        final ProviderInfo[] providers = mApp.getPackageManager().getPackageInfo(
                mApp.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (final ProviderInfo info : providers == null ? new ProviderInfo[0] : providers) {
            for (final String authority : info.authority.split(";")) {
                System.out.println("Provider: " + authority + " " + info.name);
            }
        }
        final String script = System.getProperty("script", "");
        if (script.isEmpty()) {
            return;
        }
        for (final String line : Files.readAllLines(Paths.get(script))) {
            final String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            System.out.println("$ " + trimmed);
            try {
                runLine(split(trimmed));
            } catch (Throwable e) {
                System.out.println("Error: " + (e.getMessage() != null ? e.getMessage() : e));
            }
        }
    }

    private void runLine(final List<String> a) throws Exception {
        switch (a.get(0)) {
            case "dialog": dialog(a); return;
            case "ls":
                final File root = mApp.getDataDir();
                list(root, a.size() > 1 ? new File(root, a.get(1)) : root);
                return;
            case "sleep":
                Thread.sleep(Long.parseLong(a.get(1)));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            default: break;
        }
        final String cmd = a.get(0) + (a.size() > 1 ? " " + a.get(1) : "");
        switch (cmd) {
            case "content query": query(a); break;
            case "content insert":
                System.out.println("Inserted: " + mResolver.insert(uri(a), values(a)));
                break;
            case "content update":
                System.out.println("Updated: "
                        + mResolver.update(uri(a), values(a), opt(a, "--where"), null));
                break;
            case "content delete":
                System.out.println("Deleted: " + mResolver.delete(uri(a), opt(a, "--where"), null));
                break;
            case "am broadcast": broadcast(a); break;
            case "am start": start(a); break;
            case "account add":
                System.out.println("Added: " + AccountManager.get(mApp).addAccountExplicitly(
                        new Account(a.get(2), a.get(3)), null, null));
                break;
            case "settings put":
                if (!"secure".equals(a.get(2))) {
                    throw new IllegalArgumentException("unknown namespace " + a.get(2));
                }
                Settings.Secure.putString(mResolver, a.get(3), a.get(4));
                break;
            case "dumpsys alarm":
                final AlarmManager alarms = mApp.getSystemService(AlarmManager.class);
                for (final ShadowAlarmManager.ScheduledAlarm alarm
                        : shadowOf(alarms).getScheduledAlarms()) {
                    System.out.println("Alarm: type=" + alarm.getType() + " when="
                            + alarm.getTriggerAtMs() + " " + (alarm.operation == null ? ""
                                    : shadowOf(alarm.operation).getSavedIntent()));
                }
                break;
            case "dumpsys cms": dumpCms(); break;
            default: throw new IllegalArgumentException("unknown command " + cmd);
        }
    }

    /** What the content-service stand-in holds. */
    private static void dumpCms() {
        for (final String item : CMSApi.dump()) {
            System.out.println(item);
        }
    }

    private void query(final List<String> a) {
        final String projection = opt(a, "--projection");
        try (Cursor c = mResolver.query(uri(a),
                projection == null ? null : projection.split(":"),
                opt(a, "--where"), null, opt(a, "--sort"))) {
            if (c == null || c.getCount() == 0) {
                System.out.println("No result found.");
                return;
            }
            for (int n = 0; c.moveToNext(); n++) {
                final StringBuilder row = new StringBuilder("Row: " + n);
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(i == 0 ? " " : ", ").append(c.getColumnName(i)).append('=')
                            .append(c.getType(i) == Cursor.FIELD_TYPE_BLOB ? "BLOB"
                                    : c.isNull(i) ? "NULL" : c.getString(i));
                }
                System.out.println(row);
            }
        }
    }

    private void broadcast(final List<String> a) {
        final Intent intent = intent(a);
        for (int i = 2; i + 2 < a.size(); i++) {
            switch (a.get(i)) {
                case "--es": intent.putExtra(a.get(i + 1), a.get(i + 2)); break;
                case "--ei": intent.putExtra(a.get(i + 1), Integer.parseInt(a.get(i + 2))); break;
                case "--ez": intent.putExtra(a.get(i + 1), Boolean.parseBoolean(a.get(i + 2))); break;
                default: continue;
            }
            i += 2;
        }
        final ShadowApplication host = shadowOf(mApp);
        while (host.getNextStartedActivity() != null) {
            // Drops the starts before this broadcast.
        }
        final int before = host.getBroadcastIntents().size();
        final int[] result = {Integer.MIN_VALUE};
        mApp.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent received) {
                result[0] = getResultCode();
            }
        }, null, 0, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Broadcast completed: result=" + result[0]);
        for (Intent started; (started = host.getNextStartedActivity()) != null; ) {
            System.out.println("Started: " + started);
        }
        final List<Intent> sent = host.getBroadcastIntents();
        for (int i = before + 1; i < sent.size(); i++) {
            System.out.println("Sent: " + sent.get(i));
        }
    }

    private void start(final List<String> a) throws Exception {
        final Intent intent = intent(a);
        mActivity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                intent).setup().get();
        System.out.println("Starting: " + intent);
    }

    private void dialog(final List<String> a) {
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog on screen");
        }
        if (a.size() == 1) {
            final ShadowAlertDialog shadow = shadowOf(dialog);
            System.out.println("Dialog: title=" + shadow.getTitle() + ", message="
                    + shadow.getMessage() + ", positive=" + text(dialog, AlertDialog.BUTTON_POSITIVE)
                    + ", negative=" + text(dialog, AlertDialog.BUTTON_NEGATIVE));
            return;
        }
        final int which = a.get(1).equals("positive") ? AlertDialog.BUTTON_POSITIVE
                : a.get(1).equals("negative") ? AlertDialog.BUTTON_NEGATIVE : 0;
        if (which == 0 || dialog.getButton(which) == null) {
            throw new IllegalArgumentException("no button " + a.get(1));
        }
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Finishing: " + (mActivity != null && mActivity.isFinishing()));
    }

    private static CharSequence text(final AlertDialog dialog, final int which) {
        final Button button = dialog.getButton(which);
        return button == null ? null : button.getText();
    }

    private static void list(final File root, final File file) {
        final File[] children = file.listFiles();
        if (children == null) {
            throw new IllegalArgumentException("no such folder " + file);
        }
        Arrays.sort(children);
        for (final File child : children) {
            System.out.println(root.toPath().relativize(child.toPath())
                    + (child.isDirectory() ? "/" : ""));
            if (child.isDirectory()) {
                list(root, child);
            }
        }
    }

    private Intent intent(final List<String> a) {
        final Intent intent = new Intent(opt(a, "-a"));
        final String component = opt(a, "-n");
        if (component != null) {
            final String[] parts = component.split("/", 2);
            intent.setComponent(new ComponentName(parts[0],
                    parts[1].startsWith(".") ? parts[0] + parts[1] : parts[1]));
        }
        if (opt(a, "-d") != null) {
            intent.setData(Uri.parse(opt(a, "-d")));
        }
        return intent;
    }

    private static Uri uri(final List<String> a) {
        final String uri = opt(a, "--uri");
        if (uri == null) {
            throw new IllegalArgumentException("--uri missing");
        }
        return Uri.parse(uri);
    }

    private static ContentValues values(final List<String> a) {
        final ContentValues values = new ContentValues();
        for (int i = 0; i + 1 < a.size(); i++) {
            if (!a.get(i).equals("--bind")) {
                continue;
            }
            final String[] bind = a.get(i + 1).split(":", 3);
            switch (bind[1]) {
                case "s": values.put(bind[0], bind[2]); break;
                case "i": values.put(bind[0], Integer.parseInt(bind[2])); break;
                case "l": values.put(bind[0], Long.parseLong(bind[2])); break;
                case "b": values.put(bind[0], Boolean.parseBoolean(bind[2])); break;
                case "d": values.put(bind[0], Double.parseDouble(bind[2])); break;
                default: throw new IllegalArgumentException("unknown type " + bind[1]);
            }
        }
        return values;
    }

    /** The value after the option NAME, or null. */
    private static String opt(final List<String> a, final String name) {
        final int i = a.indexOf(name);
        return i >= 0 && i + 1 < a.size() ? a.get(i + 1) : null;
    }

    /** Splits a line at spaces; double quotes keep spaces in a value. */
    private static List<String> split(final String line) {
        final List<String> words = new ArrayList<>();
        final StringBuilder word = new StringBuilder();
        boolean quoted = false;
        boolean any = false;
        for (final char ch : line.toCharArray()) {
            if (ch == '"') {
                quoted = !quoted;
                any = true;
            } else if (ch == ' ' && !quoted) {
                if (any) {
                    words.add(word.toString());
                }
                word.setLength(0);
                any = false;
            } else {
                word.append(ch);
                any = true;
            }
        }
        if (any) {
            words.add(word.toString());
        }
        return words;
    }
}
