/*
 * Extracts every entry of a zip archive into a destination directory. Directory entries become
 * directories, and file entries are copied in 4096-byte chunks. Entries whose canonical path falls
 * outside the destination are skipped. An IOException is logged and stops extraction at that
 * entry, so earlier files stay written and later ones are not; the finally block closes whatever
 * is still open.
 */
package com.amazon.pim.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.io.IOUtils;

public class ZipExtract
{
   private static final String TAG = "ZipExtract";
   
   /**
    * Small buffer size.
    */
   private final static int BUFFER_SIZE = 4096;

   /**
    * destination is joined to entry names by plain concatenation, so it must end with a separator,
    * for example "/data/out/" rather than "/data/out".
    */
   public static void extract(String file, String destination)
   {
      ZipFile zipFile = null;
      InputStream inStream = null;
      OutputStream outStream = null;
      try
      {
         zipFile = new ZipFile(file);
         Enumeration<?> enumeration = zipFile.entries();
         ZipEntry zipEntry = null;
         
         makeDirIfNeeded(destination);

         while (enumeration.hasMoreElements())
         {
            zipEntry = (ZipEntry) enumeration.nextElement();
            // Skip entries that would be written outside the destination.
            if (!new File(destination + zipEntry.getName()).getCanonicalPath()
                  .startsWith(new File(destination).getCanonicalPath() + File.separator))
            {
               // Skipped entries are passed over without any log.
               continue;
            }
            if (zipEntry.isDirectory())
            {
               // Assume directories are stored parents first then children.
               makeDirIfNeeded(destination + zipEntry.getName());               
            }
            else
            {
               inStream = zipFile.getInputStream(zipEntry);
               makeDirIfNeeded(new File(destination + zipEntry.getName()).getParent());
               outStream = new FileOutputStream(destination + zipEntry.getName());
               byte[] buffer = new byte[BUFFER_SIZE];
               int bytesRead;
               // read returns -1 at end of stream, and the greater-than-zero test ends the loop on
               // that as well.
               while ((bytesRead = inStream.read(buffer)) > 0)
               {
                  outStream.write(buffer, 0, bytesRead);
                  outStream.flush(); 
               }
               outStream.close();
               inStream.close();
            }
         }
      }
      catch (IOException e)
      {
         Log.e(TAG, null, e);
      }
      finally
      {
         // These hold only the most recently opened streams, which stay open if a copy failed
         // partway; closing streams already closed has no effect.
         IOUtils.closeQuietly(inStream);
         IOUtils.closeQuietly(outStream);
         if (zipFile != null)
            try
            {
               zipFile.close();
            }
            catch (IOException e)
            {
               Log.e(TAG, null, e);
            }
      }
   }
   
   /**
    * Convenience method to create a directory only if needed.
    * @param dirName Directory name to create.
    */
   private static void makeDirIfNeeded(String dirName)
   {
      File dir = new File(dirName);
      if (!dir.isDirectory())
      {
         dir.mkdirs();
      }
   }
}
