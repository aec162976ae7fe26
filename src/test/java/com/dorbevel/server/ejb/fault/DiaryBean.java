/*
 * Stateless EJB 3 bean that hands both methods to Lines, as JournalBean does.
 */
package com.dorbevel.server.ejb.fault;

import javax.ejb.Stateless;

@Stateless
public class DiaryBean implements Diary
{
   public void write(String line)
   {
      Lines.write(line);
   }

   public int lines()
   {
      return Lines.count();
   }
}
