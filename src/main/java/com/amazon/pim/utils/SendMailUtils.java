/*
 * Builds intents for sending or replying to mail. createIntent targets a mailto URI with
 * ACTION_SENDTO and passes the subject through addRePrefix. createReplyIntent uses a fixed reply
 * action and passes recipients, body, quoted text and account as extras, with the subject left
 * unchanged. Both carry the account under EXTRA_ACCOUNT_NAME.
 */
package com.amazon.pim.utils;

import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

/**
 * Utility class used to create intents that can be used to send or reply to an email.
 */
public class SendMailUtils
{
   /**
    * scheme constant used in uri.
    */
   private static final String SCHEME = "mailto";
   
   /**
    * email account name
    */
   public static final String EXTRA_ACCOUNT_NAME = "account_name";
   
   /**
    * Creates an Uri with scheme mailto with to address.
    *
    * @param toAddress email address to be sent to.
    *
    * @return mailto uri for the send intent.
    */
   public static Uri createUri(String toAddress)
   {
      // fromParts treats the address as the scheme-specific part and encodes it, with no fragment.
      return Uri.fromParts(SCHEME, toAddress, null);
   }

   /**
    * createIntent creates an intent that can be used to send an email.
    *
    * @param toAddress The address(es) to which the message is sent
    * @param subject The subject line for the message
    * @param body the message body.
    * @param account Mail account
    *
    * @return intent to be used to send the email.
    */
   public static Intent createIntent(String toAddress, String subject, String body, String account)
   {
      Intent intent = new Intent(Intent.ACTION_SENDTO, createUri(toAddress));
      // The subject always goes through addRePrefix here, so it reaches the send intent with a
      // "Re: " prefix unless it already has one.
      intent.putExtra(Intent.EXTRA_SUBJECT, addRePrefix(subject));
      intent.putExtra(Intent.EXTRA_TEXT, body);
      intent.putExtra(EXTRA_ACCOUNT_NAME, account);
      return intent;
   }
   
   /**
    * createReplyIntent creates a Email Rfc2822 intent that can be used to reply to an email.
    * 
    * @param toAllAddresses The address to which the message is sent
    * @param subject The subject line for the message
    * @param body the message body.
    * @param quotedText The quoted text of the original message.
    * @param account Mail account
    * 
    * @return rfc2822 intent to be used to invoke reply action.
    */
   public static Intent createReplyIntent(String toAllAddresses,
                                          String subject, String body,
                                          String quotedText, String account)
   {
      final String REPLY_ACTION = "com.android.email.intent.action.REPLY";
      final String QUOTED_TEXT = "quoted_text";
      
      Intent rfc2822Intent = new Intent(REPLY_ACTION);
      
      // EXTRA_EMAIL takes an array, so the single string becomes a one-element array even if it
      // holds several addresses.
      rfc2822Intent.putExtra(Intent.EXTRA_EMAIL, new String[] {toAllAddresses});
      rfc2822Intent.putExtra(Intent.EXTRA_SUBJECT, subject);
      rfc2822Intent.putExtra(Intent.EXTRA_TEXT, body);
      rfc2822Intent.putExtra(EXTRA_ACCOUNT_NAME, account);
      rfc2822Intent.putExtra(QUOTED_TEXT, quotedText);

      return rfc2822Intent;
   }

   /**
    * This function prepends Re: to the passed in subject for reply message
    * 
    * @param subject the subject, may be null
    * @return Subject prefixed with Re:, or null if subject is null
    */
   private static String addRePrefix(String subject)
   {
      String modifiedSubject = subject;
      // The check ignores case using the default locale: "RE: Hi" and "re: hi" are kept, "Hello"
      // becomes "Re: Hello", and null is returned as null.
      if((subject == null) ||  subject.toLowerCase(Locale.getDefault()).startsWith("re:"))
      {
         // This subject is already prefixed with Re:
      }
      else
      {
         modifiedSubject = "Re: " + subject;
      }
      return modifiedSubject;
   }
}
