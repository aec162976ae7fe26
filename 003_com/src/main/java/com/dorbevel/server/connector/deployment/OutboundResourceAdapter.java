/*
 * Contract for the outbound part of a resource adapter. It covers lookup of ConnectionDefinition
 * objects by name or by iteration, the list of authentication mechanisms, the transaction support
 * level as one of the four codes below, reauthentication support, and XML output.
 */
package com.dorbevel.server.connector.deployment;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.List;

public abstract interface OutboundResourceAdapter
{
  /**
   * Codes 0 to 3 returned by getTransactionSupport, from UNDEFINED_TRANSACTION to XA_TRANSACTION.
   */
  public static final int UNDEFINED_TRANSACTION = 0;
  public static final int NO_TRANSACTION = 1;
  public static final int LOCAL_TRANSACTION = 2;
  public static final int XA_TRANSACTION = 3;

  public abstract ConnectionDefinition getConnectionDefinition(String name);

  public abstract Iterator getConnectionDefinitions();

  public abstract List getAuthenticationMechanisms();

  public abstract int getTransactionSupport();

  public abstract boolean isReauthenticationSupported();

  public abstract void writeXML(PrintWriter out, String indent)
    throws IOException;
}
