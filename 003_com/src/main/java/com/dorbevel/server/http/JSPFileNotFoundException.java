/*
 * IOException for a missing JSP file, with the name as message.
 */
package com.dorbevel.server.http;

import java.io.IOException;

public class JSPFileNotFoundException
            extends IOException
{
    public JSPFileNotFoundException(String name)
    {
        super(name);
    }
}
