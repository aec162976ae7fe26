package com.dorbevel.xml;

import java.io.IOException;
import java.io.PrintWriter;

/**
 * A configuration object that can print itself as XML.
 */
public interface XMLizable
{
  /**
   * Writes this object as XML at the given indent.
   */
  void writeXML(PrintWriter out, String indent) throws IOException;
}
