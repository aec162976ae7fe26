/*
 * Always-empty Enumeration: hasMoreElements returns false and nextElement returns null.
 */
package com.dorbevel.util;

import java.util.Enumeration;

public class CommandStringTokenizer implements Enumeration
{
    public CommandStringTokenizer ()
    {
    }

    public boolean hasMoreElements ()
    {
        return false;
    }

    public Object nextElement ()
    {
        return null;
    }
}
