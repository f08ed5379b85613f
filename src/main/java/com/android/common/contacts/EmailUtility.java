/*
 * Validates email addresses, singly or as a semicolon-separated list, against the Android
 * Patterns.EMAIL_ADDRESS pattern.
 */
package com.android.common.contacts;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

/**
 * Utility for Validating the Addresses and MultipleContact Addresses.
 */
public class EmailUtility
{
   private static final String TAG = "ContactUtility";
   public static final String EMAIL_ADDRESS_DELIMITER = ";";

   /**
    * Checks whether the addresses are valid or not.
    *
    * @param addresses - addresses to validate.
    * @return true, if the addresses are valid, or false, if addressList is empty or invalid.
    */
   public static boolean isValidAddresses(String addresses)
   {
      if (addresses != null && !TextUtils.isEmpty(addresses))
      {
         // Split drops trailing empty parts, but a leading or doubled semicolon yields an empty
         // part that fails validation. Parts are not trimmed, so a space after a semicolon makes
         // the next address fail.
         String[] addressList = addresses.split(EMAIL_ADDRESS_DELIMITER);

         for (String address : addressList)
         {
            if (!isValidAddress(address))
            {
               Log.v(TAG, "isValidAddresses(addresses) : At least one of the addresses were invalid.");
               return false;
            }
         }
         return true;
      }
      return false;
   }

   /**
    * Checks whether an address is valid.
    *
    * @param address - address to check.
    * @return true, if no errors were found, otherwise returns false.
    */
   public static boolean isValidAddress(CharSequence address)
   {
      // matches() requires the whole string to fit the pattern, not just a substring of it.
      return !TextUtils.isEmpty(address) && Patterns.EMAIL_ADDRESS.matcher(address).matches();
   }
}
