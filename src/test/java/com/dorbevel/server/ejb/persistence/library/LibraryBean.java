/*
 * Stateless bean whose injected EntityManager of unit lib persists Book rows; title returns null
 * when find locates no book with that isbn.
 */
package com.dorbevel.server.ejb.persistence.library;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

@Stateless
public class LibraryBean implements Library
{
   @PersistenceContext(unitName = "lib")
   private EntityManager em;

   public void add(String isbn, String title)
   {
      em.persist(new Book(isbn, title));
   }

   public String title(String isbn)
   {
      Book book = em.find(Book.class, isbn);
      return book == null ? null : book.getTitle();
   }
}
