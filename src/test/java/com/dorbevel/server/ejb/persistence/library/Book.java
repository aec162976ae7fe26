/*
 * JPA entity of the library unit, keyed by isbn. The provider builds loaded rows through the
 * no-argument constructor, and LibraryBean uses the other constructor.
 */
package com.dorbevel.server.ejb.persistence.library;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;

@Entity
public class Book implements Serializable
{
   @Id
   private String isbn;
   private String title;

   public Book()
   {
   }

   public Book(String isbn, String title)
   {
      this.isbn = isbn;
      this.title = title;
   }

   public String getIsbn()
   {
      return isbn;
   }

   public String getTitle()
   {
      return title;
   }
}
