/*
 * Unfolds text in which a line starting with a space continues the line before it, producing a
 * list of joined lines that toString and iterator expose. The constructor does all the work. A
 * single leading space joins the pieces directly, while two or more leading spaces join them with
 * one space.
 */
package com.amazon.pim.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * Helper class to allow wrapping of text and handle subsequent lines
 * that start with spaces. The iterator returns a unified list of strings
 * with the "wrapped" texts with out the \r or \n and leading space.
 */
public class LineReader
{
   private List<String> mLines = null;
   
   /**
    * Constructor.
    * @param linesOfText Text with /r/n line seperators to process.
    */
   public LineReader(String linesOfText)
   {
      if(linesOfText == null)
      {
         throw new IllegalArgumentException("text is null");
      }
      
      mLines = new ArrayList<String>();
      BufferedReader br = new BufferedReader(new StringReader(linesOfText));
      String s;
      try
      {
         // readLine splits on \n, \r or \r\n and strips the terminator, so any of these endings
         // work.
         while((s = br.readLine()) != null)
         {
            // Beginning with a space means a continuation of the previous line, if there is one.
            if(s.startsWith(" ") && !mLines.isEmpty())
            {
               // If two spaces, then keep a separating space.
               boolean needSpace = s.startsWith("  ");
               
               // String is now trimmed and we will keep using the 
               // "needSpace".
               s = s.trim();
               
               // Grab last item and append the remainder.
               int lastIndex = mLines.size() - 1;
               String line = mLines.get(lastIndex);
               // "Subject: a" followed by "  b" gives "Subject: a b", while " b" gives "Subject:
               // ab"; the trim above also drops trailing whitespace from the continuation.
               line += (needSpace) ? " " + s : s;
               
               // Replace the last line
               mLines.set(lastIndex, line);
            }
            else
            {
               // New line
               mLines.add(s);
            }
         }
      }
      catch (IOException e)
      {
         // The checked IOException is rethrown unchecked, so the constructor needs no throws
         // clause.
         throw new IllegalArgumentException("text is null: ioexception=" + e.getMessage());
      }      
   }
   
   /**
    * Returns a string representation of this instance in which the unwrapped lines are separated by \n.
    * The final line is also sepearted with a \n.
    */
   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder();
      for(String line : mLines)
      {
         // Every line, including the last, gets a trailing \n, so a single line "a" gives "a\n"
         // and no lines give an empty string.
         sb.append(line).append('\n');         
      }
      return sb.toString();
   }
   
   /**
    * Allows iteration through the fixed lines for the life of this object.
    * @return An iterator that will iterate through the unwrapped lines of the original text.
    */
   public Iterator<String> iterator()
   {
      // Iterates the internal list directly, so calling remove on it changes this reader's lines.
      return mLines.iterator();
   }

}
