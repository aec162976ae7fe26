package com.dorbevel.util;

import java.beans.PropertyChangeListener;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Default Property container attached to a map
 */
public class DefaultPropertyContainer implements PropertyContainer
{
  private Map properties;

  /**
   * Wraps the given map without copying it, so changes made through either one are seen by both.
   */
  public DefaultPropertyContainer( Map properties )
  {
    this.properties = properties;
  }

  public int getPropertyCount()
  {
    return properties.size();
  }

  public String getProperty( String key )
  {
    return (String) properties.get( key );
  }

  public void setProperty( String key, String value )
  {
    properties.put( key, value );
  }

  public Iterator getPropertyNames()
  {
    return properties.keySet().iterator();
  }

  public void remove( String key )
  {
    properties.remove(key);
  }

  /**
   * Listeners are neither stored nor notified.
   */
  public void addPropertyChangeListener( PropertyChangeListener listener )
  {
    // this doesn't matter for a plain map
  }

  /**
   *  Returns a set of keys which will be stored in this
   *  property container.
   */
  public Set getKnownKeys()
  {
      // A new empty set on each call, so no keys are declared.
      return new HashSet();
  }
}
