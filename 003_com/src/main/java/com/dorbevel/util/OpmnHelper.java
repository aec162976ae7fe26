package com.dorbevel.util;

import java.io.File;
import java.util.StringTokenizer;

import oracle.ias.opmn.config.OC4JPort;

/**
 * Requests to the process manager (OPMN) about server processes. Process ids have the form
 * component~process-type~process-set~index (the ONS index id).
 */
public class OpmnHelper
{
  /**
   * Splits on '~' into at most four parts. Missing trailing parts stay null, and tokens past the
   * fourth are dropped. StringTokenizer skips empty tokens, so "a~~b" yields two parts, not three.
   */
  private static String[] parseId(String opmnId) throws OpmnException
  {
    StringTokenizer st = new StringTokenizer(opmnId, "~");
    if (st.countTokens() < 2) throw new OpmnException("Not a process manager id: " + opmnId);
    String[] parts = new String[4];
    for (int i = 0; i < 4 && st.hasMoreTokens(); i++)
      parts[i] = st.nextToken();
    return parts;
  }

  /**
   * The ORMI port of a process: the rmi port range of its process type in opmn.xml, offset by the
   * process index within the range.
   */
  public static int getOrmiPortForOc4jProcess(String opmnId) throws OpmnException
  {
    String[] id = parseId(opmnId);
    String oracleHome = OC4JRuntimeProperties.getOracleHome();
    if (oracleHome == null) throw new OpmnException("oracle.home is not set; cannot read the process manager configuration");
    String range;
    try
    {
      // The first two id parts, component and process type, select the port entry. Any exception
      // from the lookup is reported as an OpmnException.
      range = new OC4JPort(oracleHome, id[0], id[1], "rmi").getAttributeValuebyName("range");
    }
    catch (Exception e)
    {
      throw new OpmnException("No rmi port configured for " + opmnId, e);
    }
    try
    {
      // The range is "low-high" or a single port. No index, or index 1, gives low; an index of 0
      // or below also gives low. E.g. range 12501-12600 with index 3 gives 12503.
      int dash = range.indexOf('-');
      int low = Integer.parseInt((dash < 0 ? range : range.substring(0, dash)).trim());
      int high = dash < 0 ? low : Integer.parseInt(range.substring(dash + 1).trim());
      int index = id[3] == null ? 1 : Integer.parseInt(id[3].trim());
      int port = low + Math.max(index - 1, 0);
      if (port > high) throw new OpmnException("Process index " + index + " is outside the rmi port range " + range);
      return port;
    }
    catch (NumberFormatException e)
    {
      throw new OpmnException("Invalid rmi port range '" + range + "' for " + opmnId, e);
    }
  }

  /** Asks the process manager to stop the process with that unique id (opmnctl stopproc). */
  public static void stopOc4j(String uniqueId) throws OpmnException
  {
    String oracleHome = OC4JRuntimeProperties.getOracleHome();
    if (oracleHome == null) throw new OpmnException("oracle.home is not set; cannot reach the process manager");
    File opmnctl = new File(new File(new File(oracleHome, "opmn"), "bin"), "opmnctl");
    try
    {
      // Output is merged and drained before waitFor, so a full pipe buffer cannot stall opmnctl.
      Process p = new ProcessBuilder(new String[] { opmnctl.getPath(), "stopproc", "uniqueid=" + uniqueId })
        .redirectErrorStream(true).start();
      p.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
      int exit = p.waitFor();
      if (exit != 0) throw new OpmnException("opmnctl stopproc ended with status " + exit);
    }
    catch (java.io.IOException e)
    {
      throw new OpmnException("Could not run " + opmnctl, e);
    }
    catch (InterruptedException e)
    {
      // Restore the interrupt flag before reporting the failure.
      Thread.currentThread().interrupt();
      throw new OpmnException("Interrupted while stopping process " + uniqueId, e);
    }
  }
}
