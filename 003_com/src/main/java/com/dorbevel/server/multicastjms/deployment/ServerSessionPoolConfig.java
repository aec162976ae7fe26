/*
 * Holds a single private name field and nothing else.
 */
package com.dorbevel.server.multicastjms.deployment;

public class ServerSessionPoolConfig
{
  private String name;

}
