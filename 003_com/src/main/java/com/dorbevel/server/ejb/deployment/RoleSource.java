/*
 * Represents a relationship-role-source element. It is read from a DOM node or built from a bare
 * name, written back as XML, and later linked to a PrimaryKeyContext through setResolved.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;

import org.w3c.dom.Node;

public class RoleSource extends AbstractDescribable implements XMLizable {
  /**
   * Null until setResolved is called; getResolved returns whatever was last set.
   */
  private PrimaryKeyContext resolvedRoleSource;

  public RoleSource(String name) {
    setName(name);
  }

  public RoleSource(Node n) throws InstantiationException {
    setName(XMLUtils.getSubnodeValue(n, "ejb-name"));
    setDescription(XMLUtils.getSubnodeValue(n, "description"));
    // The ejb-name subelement is required, so a missing one raises InvalidEJBAssemblyException;
    // description stays optional.
    if (getName() == null)
      throw new InvalidEJBAssemblyException("relationship-role-source tag must have a ejb-name subtag", "22.5");
  }

  public void writeXML(PrintWriter w, String ix) {
    w.println(ix + "<relationship-role-source>");
    // Each subelement is written only when non-null, so a RoleSource built from a name alone
    // produces no description line.
    if (getDescription() != null)
      w.println(ix + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");
    if (getName() != null)
      w.println(ix + "\t<ejb-name>" + XMLUtils.encode(getName()) + "</ejb-name>");
    w.println(ix + "</relationship-role-source>");
  }

  public String toString() {
    return "relationship-role-source: " + getName();
  }

  public void setResolved(PrimaryKeyContext pk) {
    resolvedRoleSource = pk;
  }

  public PrimaryKeyContext getResolved() {
    return resolvedRoleSource;
  }
}
