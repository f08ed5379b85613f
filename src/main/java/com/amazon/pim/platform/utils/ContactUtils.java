/*
 * Derives display initials from a contact name by delegating to AuthorNameFormat.
 */
package com.amazon.pim.platform.utils;

import com.amazon.ebook.util.text.AuthorNameFormat;

public class ContactUtils {

   
   
   public static String getInitials(String name, String email) {
      return AuthorNameFormat.getInitials(name);

   }

}
