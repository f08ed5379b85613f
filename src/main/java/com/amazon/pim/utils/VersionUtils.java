/*
 * Reports whether the device runs Jelly Bean or a later API level, for gating code on newer
 * platform calls.
 */
package com.amazon.pim.utils;

import android.os.Build;

/**
 * Class contains functions for working with android versions.
 */
public class VersionUtils
{
   /**
    * Checks whether this device is using Jellybean or later apis.
    * @return whether this is Jellybean or later
    */
   public static boolean isRunningJellybeanOrLater()
   {
      return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);
   }
}
