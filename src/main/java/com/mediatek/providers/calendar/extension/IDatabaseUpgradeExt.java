package com.mediatek.providers.calendar.extension;

import android.database.sqlite.SQLiteDatabase;

/**
 * Mediatek extension for upgrading and downgrading the Calendar database.
 */
public interface IDatabaseUpgradeExt {

    /**
     * Upgrade Calendar database to JB version.
     * @param db The database to upgrade.
     * @return The version number after upgrade.
     */
    int upgradeToMTKJBVersion(SQLiteDatabase db);

    /**
     * Downgrade Calendar database if needed.
     * @param version The database version.
     * @param db The database to downgrade.
     * @return The version number after downgrade.
     */
    int downgradeMTKVersionsIfNeeded(int version, SQLiteDatabase db);

}
