/*
 * Gives access to fields by name: each getter and setter first tries a public field of that name
 * on the runtime class through reflection, and falls back to the values map when that fails. The
 * setters create the map on first use, so reads that reach the fallback before then return an
 * empty string, null or 0. checkGetAccess and checkSetAccess run before access as hooks for
 * subclasses. Ordering compares the name field as strings, and fieldCompareTo compares any named
 * field the same way.
 */
package com.dorbevel.util;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*****************************************************************************
** Implements functionality needed for <a href="Flexible.html">Flexible</a>
** objects.
**
**
** @see         com.dorbevel.util.Flexible
**
******************************************************************************/

public class FlexibleObject
  implements FieldComparable,
             Serializable,
             Describable,
             Flexible
{
  /**
   * Holds the values of names that have no usable public field; it stays null until a setter first
   * needs it.
   */
  protected Map values;


  /***************************************************************************
  ** A method that can be overloaded to control the read access of this
  ** object.
  **
  ** @param       fieldName   the name of the field to read
  **
  ***************************************************************************/
  
  protected void checkGetAccess( String fieldName )
  {}


  /***************************************************************************
  ** A method that can be overloaded to control the write access of this
  ** object.
  **
  ** @param       fieldName   the name of the field to write
  **
  ***************************************************************************/
  
  protected void checkSetAccess( String fieldName )
  {
  }


  /**
   * A missing field, a failed read, or a field holding null (whose toString throws) all fall
   * through to the map. There, a missing entry or a null map gives an empty string, a String is
   * returned as is, and any other value goes through toString.
   */
  public String getStringField( String name )
  {
    checkGetAccess( name );

    try
    {
      return getClass().getField( name ).get( this ).toString();
    }
    catch( Exception e )
    {
      try
      {
        Object object= values.get( name );

        if( object==null )
        {
          return "";
        }

        try
        {
          return (String)object;
        }
        catch( ClassCastException e2 )
        {
          return object.toString();
        }
      }
      catch( NullPointerException e3 )
      {
        return "";
      }
    }
  }



  public Object getField( String name )
  {
    checkGetAccess( name );

    try
    {
      return getClass().getField( name ).get( this );
    }
    catch( Exception e )
    {
      try
      {
        return values.get( name );
      }
      catch( NullPointerException e3 )
      {
        return null;
      }
    }
  }

  
  
  /**
   * Tries getInt, which reads int fields and widens smaller primitive ones, then an Integer held
   * in the field, then an Integer in the map. Anything else, such as a Long in the map, gives 0.
   */
  public int getIntField( String name )
  {
    checkGetAccess( name );

    try
    {
      try
      {
        return getClass().getField( name ).getInt( this );
      }
      catch( Exception e )
      {
        return ( (Integer) getClass().getField(name).get( this ) ).intValue();
      }
    }
    catch( Exception e )
    {
      try
      {
        return ( (Integer) values.get( name ) ).intValue();
      }
      catch( Exception e2 )
      {
        return 0;
      }
    }
  }



  /**
   * A missing public field, or a value the field's type rejects, sends the value to the map
   * instead.
   */
  public void setField( String name, Object value )
  {
    checkSetAccess( name );

    try
    {
      getClass().getField( name ).set( this, value );
    }
    catch( Exception e )
    {
      if( values==null ) values= new HashMap();
      values.put( name, value );
    }
  }



  /**
   * setInt fits primitive fields an int widens to, and an Integer or Object field takes the boxed
   * value; otherwise the boxed value goes to the map.
   */
  public void setField( String name, int value )
  {
    checkSetAccess( name );

    try
    {
      try
      {
        getClass().getField( name ).setInt( this, value );
      }
      catch( Exception e )
      {
        getClass().getField( name ).set( this, new Integer( value ) );
      }
    }
    catch( Exception e )
    {
      if( values==null ) values= new HashMap();
      values.put( name, new Integer( value ) );
    }
  }



  public void setField( String name, float value )
  {
    // float, long and double values go into the map only when no public field of that name accepts
    // them. getIntField reads such map values as 0.
    setField( name, new Float( value ) );
  }



  public void setField( String name, long value )
  {
    setField( name, new Long( value ) );
  }



  public void setField( String name, double value )
  {
    setField( name, new Double( value ) );
  }

  
  /**
   * checkGetAccess runs here and again inside getStringField.
   */
  public String getName()
  {
    checkGetAccess( "name" );
    return getStringField( "name" );
  }



  public void setName( String name )
  {
    checkSetAccess( "name" );
  }


  public String getDisplayName()
  {
    checkGetAccess( "displayName" );
    return getStringField( "displayName" );
  }



  public void setDisplayName( String displayName )
  {
    checkSetAccess( "displayName" );
  }


  public void setDescription( String description )
  {
    checkSetAccess( "description" );
  }
  
  
  
  public String getDescription()
  {
    checkGetAccess( "description" );
    return getStringField( "description" );
  }



  /**
   * For a non-Flexible object its toString is compared; a name of "alpha" against "beta" gives a
   * negative result.
   */
  public int compareTo( Object object )
  {
    if( object instanceof Flexible )
    {
      return getName().compareTo( ( (Flexible)object ).getStringField( "name" ) );
    }
    else
    {
      return getName().compareTo( object.toString() );
    }
  }



  /**
   * Compares string forms, so numbers order lexically: "10" sorts before "9".
   */
  public int fieldCompareTo( Flexible object, String fieldName )
  {
    return getStringField( fieldName ).compareTo( object.getStringField( fieldName ) );
  }



  /**
   * Both listener methods always throw.
   */
  public void addPropertyChangeListener( PropertyChangeListener listener )
  {
    throw new UnsupportedOperationException();
  }

  public void removePropertyChangeListener( PropertyChangeListener listener )
  {
    throw new UnsupportedOperationException();
  }
}
