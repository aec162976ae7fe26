package com.dorbevel.server.ejb.administration;

import com.dorbevel.compiler.CompilationException;

/**
 * This is an administration interface to the EJB container.
 */
 
public interface EJBContainerAdministrator {
  /**
   * Removes deployments belonging to the named parent application.
   */
  public void uninstall(String parentApplicationName);  
  
  /**
   * The deployment plan is taken as raw bytes alongside the ejb-jar path.
   */
  public void deploy(String p_ejbJar, byte[] p_deploymentPlan) throws CompilationException, InstantiationException;
}
