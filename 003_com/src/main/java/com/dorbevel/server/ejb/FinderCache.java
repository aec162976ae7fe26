/*
 * Pairs a cached finder result with its last-used time.
 */
package com.dorbevel.server.ejb;

public class FinderCache
{
	public Object		result;
	public long			lastUsed;
}
