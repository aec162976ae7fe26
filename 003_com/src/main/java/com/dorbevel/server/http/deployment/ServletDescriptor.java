/*
 * Builds one servlet definition from a DOM servlet element and writes it back out as XML. The
 * constructor walks the child elements and rejects unknown tags, a servlet with no name, and one
 * with neither a class nor a JSP page. Startup order, the run-as role and security role references
 * are kept here, and compareTo sorts descriptors by startup order. Every change event goes through
 * firePropertyChangeEvent, which records the property name and also notifies the parent, so a
 * parent must be set before any event fires.
 */
package com.dorbevel.server.http.deployment;

import com.dorbevel.server.deployment.IconDescriptor;
import com.dorbevel.server.deployment.SecurityRoleReference;
import com.dorbevel.server.deployment.SecurityRoleReferenceContainer;
import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.util.ServerProperties;
import com.dorbevel.xml.XMLUtils;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import oracle.oc4j.admin.management.callbackinterfaces.ServletCallBackIf;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ServletDescriptor extends WebComponentDescriptor 
                               implements SecurityRoleReferenceContainer,
                               Serializable,
                               Comparable,
                               ServletCallBackIf
{
    protected URL url;
    protected boolean preload;
    protected String jspPage;
    /**
     * -1 means no startup order; compareTo places any negative order after all non-negative ones.
     */
    protected int initializationOrder = -1;
    protected boolean active;
    protected boolean shared;
    /**
     * Stays true unless the constructor finds an auto-reload attribute equal to "false", ignoring
     * case.
     */
    protected boolean autoReload = true;

    protected List securityRoleReferences;

    protected String runAsRoleName;
    protected String runAsDescription;

    protected final static String SECURITY_ROLE_REFS  = "securityRoleReferences";

    protected Object runtimeInfo;

    protected AbstractDescribable              parent;
    /**
     * Names of changed properties, each kept once; created on the first change event, so it is
     * null until then.
     */
    protected ArrayList propertyChangeList=null; 
    private   boolean isPre24WebXml=false;

    public ServletDescriptor ()
    {
    }

    /**
     * Does no parsing or validation; the parent given here is what firePropertyChangeEvent
     * notifies later.
     */
    public ServletDescriptor (AbstractDescribable parent,URL url)
    {
        this.parent = parent;
	this.url = url;
    }
    
    public ServletDescriptor (Node node, URL url,PropertyChangeListener pcl, AbstractDescribable parent)
    throws InstantiationException
    {
        this(node, url, pcl, parent, false);
    }
    public ServletDescriptor (Node node, URL url,PropertyChangeListener pcl, AbstractDescribable parent, boolean pre24WebXml)
	throws InstantiationException
    {
	this.url = url;
        this.parent = parent;
        isPre24WebXml=pre24WebXml;

        // The listener is added before the loop, so it is already in place when security-role-ref
        // entries fire change events during parsing.
        if(pcl != null)
            this.addPropertyChangeListener(pcl);

	NodeList nl = node.getChildNodes();

        // A missing attribute gives null, which does not equal "false", so auto-reload stays on.
        autoReload = !"false".equalsIgnoreCase(
                        XMLUtils.getNodeAttribute(node,"auto-reload"));

        String name;

	String key = null;
	String value = null;

	for (int i = 0; i < nl.getLength(); i++) {
	    name = nl.item(i).getNodeName();

	    // Skips non-element nodes such as "#text" and "#comment" before the unknown-tag check
	    // further down.
	    if (name.startsWith("#"))
		continue;

            if(name.equals("icon")){
                setIcon( new IconDescriptor(nl.item(i)));
            }else if (name.equals("servlet-name")) {
                this.setName(XMLUtils.getStringValue(nl.item(i)));
	    }
	    else if (name.equals("display-name")) {
                // With the CTS flags set, a display-name following the
                // servlet-name is rejected unless this is a pre-2.4 web.xml.
                if( getName() != null &&
		    ServerProperties.getOracleCtsUseCtsFlags() && 
		    !isPre24WebXml)
		    throw new InstantiationException(
			"servlet subelement is not defined in correct order: " +
			"display-name");
		this.setDisplayName(XMLUtils.getStringValue(nl.item(i)));
            }else if (name.equals("description")) {
                this.setDescription(XMLUtils.getStringValue(nl.item(i)));
	    }
	    else if (name.equals("servlet-class")) {
		// setClassName also clears jspPage, so a servlet-class after a jsp-file drops the page,
		// while a jsp-file after servlet-class keeps both.
		this.setClassName(XMLUtils.getStringValue(nl.item(i)));
	    }
            else if(name.equals("security-role-ref")) {
                this.addSecurityRoleReference(new SecurityRoleReference(nl.item(i)));
	    }
	    else if (name.equals("jsp-file")) {
		jspPage = XMLUtils.getStringValue(nl.item(i));

		// Makes the page context-relative, for example "index.jsp" becomes "/index.jsp".
		if ((jspPage != null) && !jspPage.startsWith("/"))
		    jspPage = "/" + jspPage;
	    }
	    else if (name.equals("init-param")) {
		parseInitParameter(nl.item(i), this.url, false);
	    }
	    else if (name.equals("relative-init-param")) {
		// Same parser as init-param, with the flag set to true for the relative form.
		parseInitParameter(nl.item(i), this.url, true);
	    }
	    else if (name.equals("load-on-startup")) {
		String value2 = XMLUtils.getStringValue(nl.item(i));

		if ((value2 != null) && (value2.length() > 0)) {
		    try {
			// "2" gives order 2 with preload on; "-1" stores -1 and leaves preload off; text that
			// is not a number leaves both unchanged.
			initializationOrder = Integer.parseInt(value2);

			if (initializationOrder >= 0)
			    this.preload = true;
		    }
		    catch (NumberFormatException nfe) {
		    }
		}
		else {
		    // A load-on-startup without a value still preloads the
		    // servlet, after all ordered ones.
		    preload = true;

		    initializationOrder = Integer.MAX_VALUE;
		}
	    }
            else if (name.equals("run-as"))
                parseRunAs(nl.item(i));
	    else
		throw new InstantiationException("Invalid servlet subtag: " + name);
	}

        // These checks run after the loop, so they do not depend on the order of the child
        // elements.
        if (this.getName() == null)
            throw new InstantiationException("Missing servlet-name subtag in servlet tag");

        if (this.getClassName() == null && jspPage == null)
            throw new InstantiationException("No servlet-class and no jsp-file specified for servlet '" + this.getName() + "'");
    }

    public void parseRunAs(Node node)
        throws InstantiationException
    {
        // Each call replaces both values, so only the last run-as element counts.
        runAsDescription = XMLUtils.getSubnodeValue(node, "description");
        runAsRoleName = XMLUtils.getSubnodeValue(node, "role-name");
    }

    public void addSecurityRoleReference(SecurityRoleReference sr)
    {
        // The list is created lazily and duplicates are allowed; the event reports null as the old
        // value and the new reference as the new one.
        if (securityRoleReferences == null)
            securityRoleReferences = new ArrayList();

        securityRoleReferences.add(sr);
        firePropertyChangeEvent(SECURITY_ROLE_REFS,null, sr);
    }


    public void setActive (boolean active)
    {
	this.active = active;
    }
    
    public boolean isActive ()
    {
	return active;
    }

    public void setClassName (String name)
    {
	// Clearing jspPage keeps the descriptor pointing at a class and not also at a page.
	super.setClassName(name);
	jspPage = null;
    }

    public boolean isShared ()
    {
	return shared;
    }

    public boolean getAutoReload ()
    {
	return autoReload;
    }

    /**
     * Returns the preload flag, which is kept apart from the order; the boolean and order setters
     * below change one each and fire no event.
     */
    public boolean getLoadOnStartup ()
    {
	return preload;
    }

    public int getLoadOnStartupOrder ()
    {
	return initializationOrder;
    }

    public void setLoadOnStartup (boolean value)
    {
	preload = value;
    }

    public void setLoadOnStartupOrder(int value)
    {
	initializationOrder = value;
    }

    public String getJSPPage ()
    {
	return jspPage;
    }

    public List getSecurityRoleReferences()
    {
        // With no references this returns the shared immutable empty list; otherwise it returns
        // the live internal list.
        if (this.securityRoleReferences == null)
            return Collections.EMPTY_LIST;
        else
            return this.securityRoleReferences;
    }
    

    public String getRunAsRoleName()
    {
        return runAsRoleName;
    }

    public void setRunAsRoleName(String runAsRoleName)
    {
        this.runAsRoleName = runAsRoleName;
    }

    public String getRunAsDescription()
    {
        return runAsDescription;
    }

    public void setRunAsDescription(String runAsDescription)
    {
        this.runAsDescription = runAsDescription;
    }

public void writeXML (PrintWriter out, String indent) throws IOException
    {
     
	// Elements are written in a fixed order: icon, names, description, class or page, init params,
	// startup, run-as, role references.
	out.println(indent + "<servlet>");
        if (this.getIcon() != null)
        {
            getIcon().writeXML(out, indent + "\t");       
        }
        if (this.getName() != null)
            out.println(indent + "\t<servlet-name>" +
                        XMLUtils.encode(this.getName()) + "</servlet-name>");
        if( this.getDisplayName() != null)
            out.println(indent + "\t<display-name>" +
                        XMLUtils.encode(this.getDisplayName()) + "</display-name>");
	if (this.getDescription() != null)
	    out.println(indent + "\t<description>" +
			XMLUtils.encode(this.getDescription()) + "</description>");
	if (this.getClassName() != null)
	    out.println(indent + "\t<servlet-class>" +
			XMLUtils.encode(this.getClassName()) + "</servlet-class>");
	if (jspPage != null)
	    out.println(indent + "\t<jsp-file>" + XMLUtils.encode(jspPage) + "</jsp-file>");
	
	writeInitParams(out, indent + "\t");
	
	// An order is written only while preload is on, so an empty load-on-startup is written back as
	// Integer.MAX_VALUE.
	if (preload)
	    out.println(indent + "\t<load-on-startup>" +
			initializationOrder + "</load-on-startup>");

        // A run-as description without a role name is not written.
        if (runAsRoleName != null) {
            out.println(indent + "\t<run-as>");
            if (runAsDescription != null)
                out.println(indent + "\t\t<description>" +
                            XMLUtils.encode(runAsDescription) + "</description>");
            out.println(indent + "\t\t<role-name>" +
                        XMLUtils.encode(runAsRoleName) + "</role-name>");
            out.println(indent + "\t</run-as>");
        }

        if (this.securityRoleReferences != null)
        {
            XMLUtils.writeAll(securityRoleReferences,out,indent + "\t");
        }
        
	out.println(indent + "</servlet>");
    }
    
    public int compareTo (Object o)
    {
	// Any other type compares as equal.
	if (!(o instanceof ServletDescriptor))
	    return 0;
	else
	{
	    // If one order is negative and the other is not, the non-negative one sorts first;
	    // otherwise the orders are subtracted, so 3 against 5 gives -2.
	    if ((((ServletDescriptor)o).initializationOrder < 0) && (initializationOrder >= 0))
		return -1;
	    else if ((initializationOrder < 0) && (((ServletDescriptor)o).initializationOrder >= 0))
		return 1;
	    else
		return (initializationOrder - ((ServletDescriptor)o).initializationOrder);
	}
    }

    public void setJSPPage(String jspPage)
    {
        // Unlike the constructor, this does not add a leading "/".
        this.jspPage = jspPage;
        // If this was previously a servlet, clear its classname
        super.setClassName(null);
    }

    public void removeSecurityRoleReference(SecurityRoleReference oldRef)
    {
        // The event fires even when the reference was not in the list.
        if ( this.securityRoleReferences == null)
            return;

        this.securityRoleReferences.remove(oldRef);
        firePropertyChangeEvent(SECURITY_ROLE_REFS, oldRef, null);
    }

    public String toString()
    {
        // Returns null for a servlet that has no name yet.
        return getName();
    }

    public void setLoadOnStartup(int order) {
        setLoadOnStartupOrder(order);
        // Keeps the flag in step with the order: -1 turns preload off, 0 or more turns it on.
        setLoadOnStartup(order >= 0);
        firePropertyChangeEvent("loadOnStartup", null, new Integer(order));
    }
    
    public Object getDeploymentDescriptor()
    {
        return parent;
    }
    
    public void firePropertyChangeEvent(String propertyName, 
                                        Object oldValue, 
                                        Object newValue)
    {
        // The parent is sent "servlet-" plus the name with null values, for example
        // "servlet-securityRoleReferences", before the local listeners are notified.
        if (propertyChangeList == null) 
            propertyChangeList = new ArrayList(); 


        if(!propertyChangeList.contains(propertyName))
            propertyChangeList.add(propertyName);
        
        parent.firePropertyChangeEvent("servlet-" + 
                                              propertyName,
                                              null, null); 
        super.firePropertyChangeEvent(propertyName, oldValue, newValue); 
    }
    
    public ArrayList getPropertyChangeList()
    {
        // Returns the live list, or null if no event has fired.
        return propertyChangeList;
    }
}
