package com.dorbevel.server.ejb;

/**
 * Empty class with no members.
 */
public class RemoteEntityContext
{
}
