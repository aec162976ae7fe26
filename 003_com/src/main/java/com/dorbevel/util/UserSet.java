/*
 * Sorted set that accepts only User objects and rejects a second user with a name already present.
 */
package com.dorbevel.util;

import com.dorbevel.security.User;

import java.util.Iterator;
import java.util.TreeSet;

public class UserSet extends TreeSet {

  public boolean add( Object o ) {
    if ( !( o instanceof User ) )
      throw new IllegalArgumentException("Set elements must be Users");

    // The duplicate check is a linear scan by name before the TreeSet insert.
    if ( null != find( ( (User)o ).getName() ) )
      throw new IllegalArgumentException("User already exists in set");

    return super.add( o );
  }

  /**
   * Exact, case-sensitive name match; returns null when nothing matches.
   */
  public User find( String name ) {
    for ( Iterator i = iterator();  i.hasNext(); ) {
      User user = (User)i.next();
      if ( user.getName().equals(name) ) return user;
    }
    return null;
  }
}
