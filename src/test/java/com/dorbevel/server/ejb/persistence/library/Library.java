/*
 * Remote business interface that stores a book and looks up its title by isbn.
 */
package com.dorbevel.server.ejb.persistence.library;

import javax.ejb.Remote;

@Remote
public interface Library
{
   void add(String isbn, String title);

   String title(String isbn);
}
