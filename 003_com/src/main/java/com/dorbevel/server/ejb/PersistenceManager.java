/*
 * Declares an empty interface with no methods.
 */
package com.dorbevel.server.ejb;

public abstract interface PersistenceManager
{
}
