/*
 * Remote business interface that appends to and counts the LINE table.
 */
package com.dorbevel.server.ejb.fault;

import javax.ejb.Remote;

@Remote
public interface Diary
{
   void write(String line);

   int lines();
}
