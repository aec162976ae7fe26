package com.oracle.server.ejb.container.deployment;

import com.oracle.server.ejb.persistence.deployment.FinderDescriptor;

import java.util.Collections;
import java.util.List;

/** A query method of an entity bean for the persistence manager: name, parameters and EJB-QL. */
public class FinderDescriptorImpl implements FinderDescriptor
{
  private String methodName;
  /**
   * Never null: it starts empty, and setMethodParams turns null back into the empty list, so
   * callers can iterate without a check.
   */
  private List methodParams = Collections.EMPTY_LIST;
  private boolean remoteQuery;
  private String ejbqlString;

  public String getMethodName() { return methodName; }

  public void setMethodName(String methodName) { this.methodName = methodName; }

  /** The parameter class names in declaration order. */
  public List getMethodParams() { return methodParams; }

  public void setMethodParams(List methodParams)
  {
    // A non-null list is stored as given, so later changes by the caller show through.
    this.methodParams = methodParams == null ? Collections.EMPTY_LIST : methodParams;
  }

  /** Whether the query returns remote rather than local EJB objects. */
  public boolean isRemoteQuery() { return remoteQuery; }

  public void setIsRemoteQuery(boolean remoteQuery) { this.remoteQuery = remoteQuery; }

  public String getEjbqlString() { return ejbqlString; }

  public void setEjbqlString(String ejbqlString) { this.ejbqlString = ejbqlString; }
}
