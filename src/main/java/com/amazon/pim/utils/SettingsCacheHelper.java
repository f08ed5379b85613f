/*
 * Wraps reads of named settings behind a replaceable singleton, so tests can install another
 * instance with setInstance and control whether a setting reads as on or off. Two boolean flags
 * are fields that default to false. getValue reads any string setting by id and default.
 * setContext hands the application context to SettingsCache.
 */
package com.amazon.pim.utils;

import android.content.Context;

import com.amazon.dcp.settings.SettingBoolean;
import com.amazon.dcp.settings.SettingString;
import com.amazon.dcp.settings.SettingsCache;
import com.google.common.annotations.VisibleForTesting;

/**
 * This class is just a wrapper util object around SettingCache to allow
 * test to mock the request if a setting is on or off.  This object has
 * an extremely narrow scope. 
 */
public class SettingsCacheHelper
{
   private static final String ADD_DEFAULT_ACCOUNT_SIGNATURE_SETTING = "add_email_default_signature";
   private static final String IMAP_PUSH_ON_WAN_SETTING = "imap_push_on_wan";
   /**
    * Created eagerly when the class loads; setInstance can replace it at any time.
    */
   private static SettingsCacheHelper sInstance = new SettingsCacheHelper();
   
   /**
    * Setting for adding the default account signature.
    */
   private final SettingBoolean ADD_DEFAULT_ACCOUNT_SIGNATURE =
      new SettingBoolean(ADD_DEFAULT_ACCOUNT_SIGNATURE_SETTING, false);

   private final SettingBoolean IMAP_PUSH_ON_WAN =
      new SettingBoolean(IMAP_PUSH_ON_WAN_SETTING, false);
   
   @VisibleForTesting
   public static void setInstance(SettingsCacheHelper settingsHelper)
   {
      sInstance = settingsHelper;
   }
   
   /**
    * Public static method to return the one and only
    * instance of this class/
    * 
    * @return The singleton instance.
    */
   public final static SettingsCacheHelper getInstance()
   {
      return (sInstance);
   }
   
   /*
    * Set the context in the underlying SettingsCache.
    * 
    * @param appContext Application context.
    */
   public void setContext(Context appContext)
   {
      SettingsCache.setContext(appContext);
   }
   
   /**
    * Returns the value of pvs.
    * 
    * @return The value of pvs.
    */
   public String getValue(final String id, final String defaultVal)
   {
      // A new SettingString is built from the id and default on every call rather than being kept.
      final SettingString setting = new SettingString(id,
                                                defaultVal);
      return setting.getValue();
   }
   
   /**
    * Returns the value of the setting.
    * 
    * @return The value of the settings item.
    */
   public boolean isEmailDefaultSignatureEnabled()
   {
      // Reads through sInstance rather than this, so the result comes from whichever instance
      // setInstance last installed.
      return (sInstance.ADD_DEFAULT_ACCOUNT_SIGNATURE.getValue());
   }
   
   /**
    * Returns the value of push on WAN.
    * 
    * @return The value of the settings item.
    */
   public boolean isImapPushOnWANAllowed()
   {
      // Like the signature flag, this reads the field of the current singleton, not of the
      // receiver.
      return (sInstance.IMAP_PUSH_ON_WAN.getValue());
   }
}
