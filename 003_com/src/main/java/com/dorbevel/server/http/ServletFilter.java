/*
 * Holder that pairs a Filter and its ServletInstanceInfo with a prefix and suffix; it has no
 * behavior of its own.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.ByteString;

import javax.servlet.Filter;

public class ServletFilter
{
    public ByteString		prefix;
    public ByteString		suffix;
    public Filter		filter;
    public ServletInstanceInfo	info;



}
