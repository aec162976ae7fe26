/*
 * Contract for a source of long identity values, one per getNext call.
 */
package com.dorbevel.server.ejb;

public interface IdentityGenerator
{
	public long getNext();
}
