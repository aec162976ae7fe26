/*
 * Describes an injectable reference whose target class is fixed at construction to
 * javax.persistence.EntityManager, together with a persistence unit name.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.deployment.InjectableReference;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;
import java.io.Serializable;

public class PersistenceContextReference
    extends InjectableReference
    implements XMLizable, Serializable {
  private final static String PERSISTENCE_CTX_CLASS_NAME =
      "javax.persistence.EntityManager";
  /**
   * Starts as the empty string, so getUnitName returns null only if setUnitName was given null.
   */
  private String unitName = "";

  public PersistenceContextReference(String ref) {
    super(ref);
    // The target class is set right after super(ref), so every instance reports the EntityManager
    // type without any caller setting it.
    setTargetClass(PERSISTENCE_CTX_CLASS_NAME);
  }

  public String getUnitName() {
    return unitName;
  }

  public void setUnitName(String s) {
    unitName = s;
  }

  public void writeXML(PrintWriter out, String indent) {
  }

  public String toString() {
    return "PersistenceUnit: " + getUnitName();
  }
}
