/*
 * Holds one security-constraint element: a display name, its resource collections, an
 * authorization constraint given as role names, and a user-data constraint giving a transport
 * guarantee. The role names and transport guarantee are inherited fields. A null roleNames list
 * means the constraint has no auth-constraint element at all. The parsing constructor fills these
 * from XML, and writeXML emits them back in the same element order.
 */
package com.dorbevel.server.http.deployment;

import com.dorbevel.server.deployment.AbstractSecurityConstraint;
import com.dorbevel.util.ServerProperties;
import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SecurityConstraint
    extends AbstractSecurityConstraint
{
  /**
   * Marked transient, so default Java serialization skips this back-reference.
   */
  protected transient HttpApplicationDescriptor application;
  protected String userdataConstraintDescription;
  protected List      resourceCollections=new ArrayList();
  protected String authConstraintDescription;
  protected String displayName;

  public SecurityConstraint(HttpApplicationDescriptor application) {
    this.application=application;
  }

  /**
   * Throws InternalError instead of InstantiationException when application is null, so callers
   * catching only the latter will not handle it.
   */
  public SecurityConstraint(HttpApplicationDescriptor application,Node parent)
      throws InstantiationException {
    if(application==null)
      throw new InternalError("application was null");
    this.application=application;

    NodeList nodes=parent.getChildNodes();
    for(int i=0;i<nodes.getLength();i++) {
      Node node=nodes.item(i);
      String name=node.getNodeName();

      // Whitespace text nodes between child elements are skipped.
      if(name.equals("#text"))
        ;
      else if(name.equals("display-name"))
        setDisplayName(XMLUtils.getStringValue(node));
      else if(name.equals("web-resource-collection"))
        addResourceCollection(new ResourceCollection(node));
      else if(name.equals("auth-constraint"))
        parseAuthorizationConstraint(node);
      else if(name.equals("user-data-constraint")) {
        // When this server property flag is set, a user-data-constraint that comes before any
        // web-resource-collection is rejected as out of order.
        if ( ServerProperties.getOracleCtsUseCtsFlags() && resourceCollections.isEmpty()) {
            throw new InstantiationException("security-constraint subelement is not defined in correct order: user-data-constraint");
        }
        parseUserdataConstraint(node);
      } 
    }
  }

  /**
   * The description is optional, but a missing transport-guarantee throws; the inherited setter
   * turns the text into the numeric guarantee.
   */
  public void parseUserdataConstraint(Node node)
      throws InstantiationException{
    userdataConstraintDescription = XMLUtils.getSubnodeValue(node,"description");

    String value=XMLUtils.getSubnodeValue(node,"transport-guarantee");
    if(value==null)
      throw new InstantiationException("user-data-constraint tag with missing transport-guarantee subtag");
    setTransportGuarantee(value);
  }

  public List getResourceCollections() {
    return resourceCollections;
  }

  public void setResourceCollections(List resourceCollections) {
    // Stores the caller's list itself without copying it and fires no property change event.
    this.resourceCollections=resourceCollections;
  }

  public void writeXML(PrintWriter out,String indention) throws IOException {
    out.println(indention+"<security-constraint>");
    if ( getDisplayName() != null )
      out.println(indention+"\t<display-name>"+XMLUtils.encode(getDisplayName())+"</display-name>");
    XMLUtils.writeAll(resourceCollections,out,indention+"\t");

    // An empty role list still writes an auth-constraint element with no role-name children.
    if(hasAuthorizationConstraint()) {
      out.println(indention+"\t<auth-constraint>");
      if(getAuthorizationConstraintDescription()!=null)
        out.println(indention+"\t\t<description>"+
                    XMLUtils.encode(getAuthorizationConstraintDescription())+
                    "</description>");
      if(roleNames!=null)
        XMLUtils.writeStrings(roleNames,"role-name",out,indention+"\t\t");
      out.println(indention+"\t</auth-constraint>");
    }

    // With guarantee 0 and description "x" the element is still written, and its
    // transport-guarantee reads NONE.
    if ( transportGuarantee != 0 || (userdataConstraintDescription != null && !userdataConstraintDescription.equals("")) ) {
      out.println(indention+"\t<user-data-constraint>");
        if ( userdataConstraintDescription != null && !userdataConstraintDescription.equals("")) {
          out.println(indention+"\t\t<description>"+XMLUtils.encode(userdataConstraintDescription)+
                      "</description>");
        }
      out.print( indention + "\t\t<transport-guarantee>"  );
      // Maps the stored code to text: 1 is CONFIDENTIAL, 2 is INTEGRAL, any other value NONE.
      switch ( transportGuarantee ) {
        case 1:
          out.print("CONFIDENTIAL"); break;
        case 2:
          out.print("INTEGRAL"); break;
        default:
          out.print("NONE");
      }
      out.println("</transport-guarantee>");
      out.println(indention+"\t</user-data-constraint>");
    }

    out.println(indention+"</security-constraint>");
  }

  public String getUserdataConstraintDescription() {
    return userdataConstraintDescription;
  }

  public void setUserdataConstraintDescription(String userdataConstraintDescription) {
    this.userdataConstraintDescription=userdataConstraintDescription;
  }

  public void addResourceCollection(ResourceCollection resource) {
    resourceCollections.add(resource);
    firePropertyChangeEvent("resourceCollections",null,resource);
  }

  public void removeResourceCollection(int pos) {
    ResourceCollection resource=(ResourceCollection)resourceCollections.remove(pos);
    firePropertyChangeEvent("resourceCollections",resource,null);
  }

  public HttpApplicationDescriptor getApplication() {
    return application;
  }

  public boolean hasAuthorizationConstraint() {
    // True for an empty role list too; only null means no auth-constraint.
    return roleNames!=null;
  }

  public void setHasAuthorizationConstraint(boolean yes) {
    // Enabling keeps any existing role list; disabling drops the roles.
    if(yes) {
      if(roleNames==null)
        roleNames=new ArrayList();
    } else
      roleNames=null;
  }

  public void parseAuthorizationConstraint(Node node) {
    // Starts a fresh list, so a second auth-constraint element replaces the roles read from the
    // first.
    roleNames=new ArrayList();

    NodeList nodes=node.getChildNodes();
    for(int i=0;i<nodes.getLength();i++) {
      String name=nodes.item(i).getNodeName();
      if(name.equals("#text"))
        ;
      else if(name.equals("description"))
        setAuthorizationConstraintDescription(XMLUtils.getStringValue(nodes.item(i)));
      else if(name.equals("role-name"))
        roleNames.add(XMLUtils.getStringValue(nodes.item(i)));
    }
  }

  public void setAuthorizationConstraintDescription(String description) {
    this.authConstraintDescription=description;
  }

  public String getAuthorizationConstraintDescription() {
    return authConstraintDescription;
  }

  /**
   * Reads and writes the same field as get/setAuthorizationConstraintDescription.
   */
  public String getAuthConstraintDesc() {
    return authConstraintDescription;
  }

  public void setAuthConstraintDesc(String desc) {
    authConstraintDescription=desc;
  }


  @Override
  public String toString() {
    StringBuffer buf = new StringBuffer();
    buf.append("security-constraint: ");
    buf.append("\n");
    
    buf.append("  display-name: ");
    buf.append(getDisplayName());
    buf.append("\n");
    
    buf.append("  web-resource-collection: ");
    buf.append(getResourceCollections());
    buf.append("\n");
    
    buf.append("  auth-constraint-desc: ");
    buf.append(getAuthConstraintDesc());
    buf.append("\n");

    buf.append("  auth-constrant-role-names: ");
    buf.append(getRoleNames());
    buf.append("\n");
    
    buf.append("  transport-guarantee: ");
    buf.append(getTransportGuaranteeString());
    buf.append("\n");
    
    buf.append(" user-data-constraint-desc: ");
    buf.append(getUserdataConstraintDescription());
    buf.append("\n");
    return buf.toString();
  }

}
