package com.dorbevel.util;

/*****************************************************************************
** The Comparable interface enhanced so that any field of a object can be 
** compared.
**
**
** @see     java.lang.Comparable
**
******************************************************************************/

public interface FieldComparable
  extends Comparable
{
  /***************************************************************************
  ** Compares this object with another ignoring the default comparision field
  ** and using the given field value as it's base for comparision.
  ** 
  ** @param       o           the object to be compared against
  ** @param       fieldName   the name of the field to be compared
  **
  ** @return      a negative integer, zero, or a positive integer as this 
  **              object is less than, equal to, or greater than the 
  **              specified object. 
  **
  ***************************************************************************/

  public int fieldCompareTo( Flexible o, String fieldName );
}
