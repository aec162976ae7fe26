package com.dorbevel.server.ejb.greet;

import javax.annotation.Resource;
import javax.ejb.Stateless;

/** A stateless bean with int environment entries injected into a field and through a setter. */
@Stateless
public class CountBean implements Count
{
   @Resource(name = "count")
   int count;

   int limit;

   @Resource(name = "limit")
   void setLimit(int limit)
   {
      this.limit = limit;
   }

   public int total()
   {
      // Packs both entries into one number: count 2 and limit 5 give 205.
      return count * 100 + limit;
   }
}
