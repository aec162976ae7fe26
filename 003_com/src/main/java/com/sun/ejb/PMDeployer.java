package com.sun.ejb;

/** Deploys the persistence of one EJB bundle. */
public interface PMDeployer {
}
