/*
 * Implemented by config objects that print themselves as XML, each line prefixed by indent.
 */
package com.dorbevel.server.jms.config;

import java.io.IOException;
import java.io.PrintWriter;

public interface XMLConfigElement {
    void writeXML(PrintWriter out, String indent)
        throws IOException;
}
