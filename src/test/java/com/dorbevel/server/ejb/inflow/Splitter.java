package com.dorbevel.server.ejb.inflow;

/** The message listener type of the test resource adapter: its method answers an array. */
public interface Splitter
{
   String[] split(String text);
}
