package com.dorbevel.util;

/*****************************************************************************
**  ComplexTypes should implement this interface when their properties are only
**  accessible by name (untyped fields). This interface implements the access
**  to such kind of objects.
**  If a class wants to handle this fields internally it can use the
**  class <a href="FlexibleObject.html">FlexibleObject</a> that handles this
**  functionality and can be used by delegation or inheritance.
**
******************************************************************************/

public interface Flexible
{
  /***************************************************************************
  ** Returns a field object identified by it's name.
  **
  ** @param   name   the name of the field object
  ** @return  the field object
  **
  ***************************************************************************/
  
  public Object getField( String name );


  /***************************************************************************
  ** Returns a field object identified by it's name as a string.
  **
  ** @param   name   the name of the field object
  ** @return  the field object converted to a string or <em>null</em> if the
  **          requested object can't be represented as a string.
  **
  ***************************************************************************/
  
  public String getStringField( String name );
  

  /** **************************************************************************
  ** Sets a field object identified by it's name.
  **
  ** @param   name   the name of the field object
  ** @param   value  the new field object
  ** @throws ClassCastException if the requested field has a certain class 
  **                             representation and the given Object doesn't
  **                             match this class or the object is not castable
  **                             to that class.
  **
  ***************************************************************************/

  public void setField( String name, Object value )
    throws ClassCastException;
}
