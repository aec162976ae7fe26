/*
 * Holds an entity bean's data-synchronization option as an int code: UNKNOWN, EJBCREATE or
 * EJBPOSTCREATE. The code comes either straight from an int or from the text "ejbCreate" or
 * "ejbPostCreate", matched ignoring case. The three predicates and toString read it back.
 */
package com.dorbevel.server.ejb.deployment;

public final class DataSynchronizationOptionDescriptor
{
  public static final int UNKNOWN      = 0;
  public static final int EJBCREATE    = 1;
  public static final int EJBPOSTCREATE = 2;

  private int option = DataSynchronizationOptionDescriptor.UNKNOWN;

  /**
   * Any int is stored unchecked; a value such as 7 makes all three predicates false and toString
   * return "unknown".
   */
  public DataSynchronizationOptionDescriptor( int anOption )
  {
    this.option = anOption;
  }

  public DataSynchronizationOptionDescriptor( String anOption )
  {
    this.setOption( anOption );
  }

  public void setOption( int anOption )
  {
    this.option = anOption;
  }

  public void setOption( String anOption )
  {
    // Unrecognized text only logs to standard error and leaves option as it was, which is UNKNOWN
    // when called from the String constructor.
    if ( anOption.equalsIgnoreCase( "ejbCreate" ) )
    {
      this.setOption( EJBCREATE );
    }
    else if ( anOption.equalsIgnoreCase( "ejbPostCreate" ) )
    {
      this.setOption( EJBPOSTCREATE );
    }
    else
    {
      System.err.println( "unknown data-syncrhonization-option "+anOption );
    }
  }

  public int getOption()
  {
    return this.option;
  }

  public boolean isSynchronizedAtEjbPostCreate()
  {
    return this.getOption() == EJBPOSTCREATE;
  }

  public boolean isSynchronizedAtEjbCreate()
  {
    return this.getOption() == EJBCREATE;
  }

  public boolean isUnknown()
  {
    return this.getOption() == UNKNOWN;
  }

  public String toString()
  {
    switch ( this.getOption() )
    {
      case UNKNOWN:
        return "unknown";

      case EJBCREATE:
        return "ejbCreate";

      case EJBPOSTCREATE:
        return "ejbPostCreate";
    }

    return "unknown";
  }
}
