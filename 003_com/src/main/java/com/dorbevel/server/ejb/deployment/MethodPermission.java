/*
 * Grants a set of role names, or unchecked access, to the method selectors held by the inherited
 * method container for one EJB package. It is filled in code or from a method-permission DOM
 * element, whose role-name, method, description and unchecked children are read in order, and it
 * is written back out as XML. Marking it unchecked clears the role list, and the writer emits
 * either unchecked or role names, never both.
 */
package com.dorbevel.server.ejb.deployment;

import com.dorbevel.server.deployment.RoleNameContainer;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MethodPermission extends MethodContainer 
implements XMLizable , RoleNameContainer
{
    /**
     * Created on the first add; null and empty both mean no roles.
     */
    private List roleNames;
    private boolean unchecked;
    
    public MethodPermission(EJBPackage jar) {
        super(jar);
    }
    
    public MethodPermission(EJBPackage jar, MethodDescriptor md) {
        super(jar);
        this.addMethod(md);
    }
    
    /**
     * Unknown child elements are ignored here, while a malformed method element throws from the
     * MethodDescriptor constructor.
     */
    public MethodPermission(EJBPackage jar , Node parent) 
    throws InstantiationException
    {
        super(jar);
        
        NodeList nl = parent.getChildNodes();
        
        for ( int i=0; i < nl.getLength(); i++) {
           Node n = nl.item(i);         
           String name = n.getNodeName();

           if (XMLUtils.isCommentOrID(name))
               continue;

           if (name.equals("role-name")) {
              this.addRoleName(XMLUtils.getStringValue(n));
           } else if (name.equals("method")) {
              this.addMethod(new MethodDescriptor(n));
           } else if (name.equals("description")) {
              this.setDescription(XMLUtils.getStringValue(n));
          } else if (name.equals("unchecked")) {
              this.setUnchecked(true);
          }
        }
    }
    
    public void addRoleName(String name) {
        if (roleNames == null)
            roleNames = new ArrayList();
        
		// Duplicates are dropped without firing an event, so listeners only see roles that are
		// new.
		if (roleNames.contains(name))
			return ;
			
        roleNames.add(name);
        firePropertyChangeEvent("roleNames", null , name);
    }
    
    public List getRoleNames() {
        // Returns the shared immutable empty list when no role was ever added; otherwise returns
        // the internal list itself.
        if (roleNames == null)
            return Collections.EMPTY_LIST;
        
        return roleNames;
    }
    
    public void writeXML(PrintWriter out , String indent) 
    throws IOException 
    {
        // Nothing is written when there are no methods, or when the permission is checked but
        // names no roles.
        if ((!unchecked && (roleNames == null || roleNames.isEmpty())) || getMethods().length == 0)
            return;
        
        out.println(indent + "<method-permission>");
        if (this.getDescription() != null) {
            out.println(indent + "\t<description>"+XMLUtils.encode(this.getDescription())+"</description>");
        }
        
        if (unchecked) {
            out.println(indent + "\t<unchecked />");
        } else if (roleNames != null) {
            XMLUtils.writeStrings(roleNames , "role-name" , out , indent + "\t");
        }
        XMLUtils.writeAll(Arrays.asList(this.getMethods()) , out , indent + "\t");
        
        out.println(indent + "</method-permission>");
    }

    public void removeRoleName(String name) {
        if (roleNames == null)
            return;

        // Unlike addRoleName, this fires no property change event.
        roleNames.remove(name);
    }

    public void setUnchecked(boolean unchecked) {
        this.unchecked = unchecked;
        // Discards any roles already added; setting the flag back to false does not restore them.
        if (unchecked)
            roleNames = null;
    }
    
    public boolean isUnchecked() {
        return unchecked;
    }
}
