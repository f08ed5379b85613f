/*
 * Describes notifications as plain values. Callers fill a NotificationStore.Builder, call build to
 * copy the values into a NotificationStore, and pass the store with an id, and optionally a tag,
 * to notify. The cancel overloads take the same id or tag. When the platform object is needed,
 * getNotification copies the store's fields into a NotificationCompat.Builder for a given Context
 * and returns the built Notification, ORing in FLAG_ALLOW_TOAST when a toast was requested.
 */
package com.amazon.pim.platform.api;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

public interface NotificationsInterface {

    /**
     * getNotification ORs this bit into the finished Notification's flags when showToast is set.
     */
    public int FLAG_ALLOW_TOAST = 0x00000400;

    public void cancel(int id);
    public void cancel(String tag, int id);
    public void cancelAll();
    public void notify(int id, NotificationStore notification);
    public void notify(String tag, int id, NotificationStore notification);
    public boolean useJellyBeanFeatures();

    /**
     * A plain value holder. Its fields are public and can still be changed after build, and
     * getNotification reads whatever they hold at the moment it is called.
     */
    public class NotificationStore {
        public boolean autoCancel;
        public CharSequence contentTitle;
        public CharSequence contentText;
        public CharSequence contentSubTitle;
        public PendingIntent contentIntent;
        public int defaults;
        public PendingIntent deleteIntent;
        public Bitmap largeIcon;
        public int number;
        public boolean ongoing;
        public int smallIcon;
        public Uri sound;
        public CharSequence tickerText;
        public long when;
        public RemoteViews tickerView;
        public NotificationCompat.Style style;
        public List<NotificationCompat.Action> actionList;
        public CharSequence subText;
        public RemoteViews contentView;
        public PendingIntent fullScreenIntent;
        public int priority;
        public boolean highPriority;
        public boolean showToast;
        public boolean showOnLockScreen;

        /**
         * These have the same values as the Notification constants and combine with | for
         * Builder.setDefaults, for example DEFAULT_SOUND | DEFAULT_VIBRATE.
         */
        public static final int DEFAULT_ALL = Notification.DEFAULT_ALL;
        public static final int DEFAULT_SOUND = Notification.DEFAULT_SOUND;
        public static final int DEFAULT_VIBRATE = Notification.DEFAULT_VIBRATE;
        public static final int DEFAULT_LIGHTS = Notification.DEFAULT_LIGHTS;

        /**
         * Reachable only through Builder.build, so every store gets the Builder's non-null action
         * list. That list is shared, not copied, so actions added to the Builder afterwards also
         * appear in this store.
         */
        private NotificationStore(Builder builder) {
            autoCancel = builder.mAutoCancel;
            contentTitle = builder.mContentTitle;
            contentText = builder.mContentText;
            contentSubTitle = builder.mContentSubTitle;
            contentIntent = builder.mContentIntent;
            defaults = builder.mDefaults;
            deleteIntent = builder.mDeleteIntent;
            largeIcon = builder.mLargeIcon;
            number = builder.mNumber;
            smallIcon = builder.mSmallIcon;
            ongoing = builder.mOngoing;
            sound = builder.mSound;
            tickerText = builder.mTickerText;
            tickerView = builder.mTickerView;
            when = builder.mWhen;
            style = builder.mStyle;
            actionList = builder.mActionList;
            subText = builder.mSubText;
            priority = builder.mPriority;
            fullScreenIntent = builder.mFullScreenIntent;
            highPriority = builder.mHighPriority;
            contentView = builder.mContentView;
            showToast = builder.mShowToast;
            showOnLockScreen = builder.mShowOnLockScreen;
        }

        /**
         * Builds a new Notification on every call from the current field values. The store itself
         * is not changed, so it can be rendered again with another Context.
         */
        public Notification getNotification(Context context) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // Fields never set on the Builder arrive as Java defaults (null, 0 or false) and are
            // passed on unchanged.
            builder.setAutoCancel(autoCancel)
                .setContentIntent(contentIntent)
                .setContentText(contentText)
                .setContentTitle(contentTitle)
                .setDefaults(defaults)
                .setDeleteIntent(deleteIntent)
                .setLargeIcon(largeIcon)
                .setNumber(number)
                .setOngoing(ongoing)
                .setSmallIcon(smallIcon)
                .setSound(sound)
                .setWhen(when)
                .setStyle(style)
                .setSubText(subText)
                .setContent(contentView)
                .setFullScreenIntent(fullScreenIntent, highPriority)
                .setPriority(priority);
            // Without a ticker view only the text is set. The two-argument form is used only when
            // setTicker(text, views) supplied a view.
            if (tickerView == null) {
                builder.setTicker(tickerText);
            } else {
                builder.setTicker(tickerText, tickerView);
            }

            // Each stored Action is split back into its icon, title and intent. With no actions
            // added, the loop does nothing.
            for (NotificationCompat.Action action : actionList) {
                builder.addAction(action.icon, action.title, action.actionIntent);
            }

            Notification notification = builder.build();

            // Applied after build because it changes the flags of the finished Notification; for
            // example, flags of 0 become 0x400.
            if (showToast) {
                notification.flags |= FLAG_ALLOW_TOAST;
            }
            return notification;
        }

        /**
         * Collects the values through chainable setters, each of which stores one field and
         * returns this. build may be called more than once, and every store built from one Builder
         * shares its action list.
         */
        public static class Builder {
            private boolean mAutoCancel;
            private CharSequence mContentTitle;
            private CharSequence mContentText;
            private CharSequence mContentSubTitle;
            private PendingIntent mContentIntent;
            private int mDefaults;
            private PendingIntent mDeleteIntent;
            private Bitmap mLargeIcon;
            private int mNumber;
            private boolean mOngoing;
            private int mSmallIcon;
            private Uri mSound;
            private CharSequence mTickerText;
            private RemoteViews mTickerView;
            private long mWhen;
            private NotificationCompat.Style mStyle;
            private List<NotificationCompat.Action> mActionList;
            private CharSequence mSubText;
            private RemoteViews mContentView;
            private PendingIntent mFullScreenIntent;
            private int mPriority;
            private boolean mHighPriority;
            private boolean mShowToast;
            private boolean mShowOnLockScreen;

            /**
             * The list is created here so that addAction and getNotification never meet a null
             * list.
             */
            public Builder() {
                mActionList = new ArrayList<NotificationCompat.Action>();
            }

            public Builder setAutoCancel(boolean autoCancel) {
                mAutoCancel = autoCancel;
                return this;
            }

            public Builder setContentTitle(CharSequence title) {
                mContentTitle = title;
                return this;
            }

            public Builder setContentText(CharSequence contentText) {
                mContentText = contentText;
                return this;
            }

            public Builder setContentSubTitle(CharSequence contentSubTitle) {
                mContentSubTitle = contentSubTitle;
                return this;
            }

            public Builder setContentIntent(PendingIntent intent) {
                mContentIntent = intent;
                return this;
            }

            public Builder setDefaults(int defaults) {
                mDefaults = defaults;
                return this;
            }

            public Builder setDeleteIntent(PendingIntent deleteIntent) {
                mDeleteIntent = deleteIntent;
                return this;
            }

            public Builder setLargeIcon(Bitmap largeIcon) {
                mLargeIcon = largeIcon;
                return this;
            }

            public Builder setNumber(int number) {
                mNumber = number;
                return this;
            }

            public Builder setOngoing(boolean ongoing) {
                mOngoing = ongoing;
                return this;
            }

            /**
             * The store keeps this as showToast, and getNotification turns it into
             * FLAG_ALLOW_TOAST.
             */
            public Builder showToast(boolean shouldShowToast) {
                mShowToast = shouldShowToast;
                return this;
            }

            public Builder showOnLockScreen(boolean shouldShowOnLockScreen) {
                mShowOnLockScreen = shouldShowOnLockScreen;
                return this;
            }

            public Builder setSmallIcon(int smallIcon) {
                mSmallIcon = smallIcon;
                return this;
            }

            public Builder setSound(Uri sound) {
                mSound = sound;
                return this;
            }

            public Builder setTicker(CharSequence tickerText) {
                mTickerText = tickerText;
                return this;
            }

            /**
             * Sets both the text and the view. A later call to the one-argument form replaces the
             * text but keeps the view.
             */
            public Builder setTicker(CharSequence tickerText, RemoteViews views) {
                mTickerText = tickerText;
                mTickerView = views;
                return this;
            }

            public Builder setWhen(long when) {
                mWhen = when;
                return this;
            }

            public Builder setStyle(NotificationCompat.Style style) {
                mStyle = style;
                return this;
            }

            /**
             * Actions accumulate in call order and are added to the notification in that order.
             * The Builder has no way to remove one.
             */
            public Builder addAction(int icon, CharSequence title, PendingIntent contentIntent) {
                mActionList.add(new NotificationCompat.Action(icon, title, contentIntent));
                return this;
            }

            public Builder setSubText(CharSequence subText) {
                mSubText = subText;
                return this;
            }

            public Builder setContent(RemoteViews view) {
                mContentView = view;
                return this;
            }

            /**
             * The two values are stored together and passed back together to
             * NotificationCompat.Builder.setFullScreenIntent. The general priority is set
             * separately through setPriority.
             */
            public Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
                mFullScreenIntent = intent;
                mHighPriority = highPriority;
                return this;
            }

            public Builder setPriority(int priority) {
                mPriority = priority;
                return this;
            }

            /**
             * Copies the current values into a new store. Later setter calls do not affect stores
             * already built, except through the shared action list.
             */
            public NotificationStore build() {
                return new NotificationStore(this);
            }
        }
    }
}
