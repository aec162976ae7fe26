/*
 * Describes one web-app or default-web-app entry: the application and web-application names, its
 * context root and a set of flags. The Node constructor reads these from an XML element, applying
 * different defaults for the two tag kinds and normalizing the root. writeXML writes them back,
 * leaving out each attribute that equals its default. implies treats a null name in the given
 * reference as matching any name, and toString prints a null name as <all>.
 */
package com.dorbevel.server.http;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;

/**
 * Basic datastructure encapsulating a single web-application reference, which
 * identifies a web-application by the tuple (application name, web-application name).
 * The reference also contains some parameters.
 */
public class HttpApplicationReference implements XMLizable {

  // local members ==========================================================

    private String      applicationName;
    private String      httpApplicationName;
    /**
     * Stays null after the String constructor until setRoot is called; writeXML refuses a null
     * root for a non-default entry.
     */
    private String      root;
    private boolean     preload;
    /**
     * Held in milliseconds, while the XML attribute gives minutes.
     */
    private long        maxInactivityTime;
    private boolean     share;
    /**
     * True unless the Node constructor reads access-log as false; the String constructor leaves it
     * true.
     */
    private boolean     isAccessLog         = true;
    private boolean     isDefault;
    private Object      globalTldCache;
    /**
     * True unless set otherwise by the ohs-routing attribute or setOHSRouting.
     */
    private boolean     ohsRouting          = true;

   // local methods ----------------------------------------------------------

    /**
     *  Constructor setting the application and web-application name.
     */
    public HttpApplicationReference (String application,
				     String httpApplication
    ){
	applicationName     = application;
	httpApplicationName = httpApplication;
    }

    /**
     * implies
     *
     * @param ref HttpApplicationReference
     * @return boolean
     */
    public boolean implies (HttpApplicationReference ref)
    {
	// Each null name in ref acts as a wildcard: ref (a, null) is implied by a:x and a:y alike,
	// while ref (a, z) is implied only by a:z. Null names in this reference are not wildcards, so
	// against them any non-null name in ref gives false.
	if (ref.applicationName != null && !ref.applicationName.equals(applicationName))
	    return false;
	if (ref.httpApplicationName != null && ! ref.httpApplicationName.equals(httpApplicationName))
	    return false;
	return true;
    }

    public HttpApplicationReference (org.w3c.dom.Node node, boolean isDefault)
	throws InstantiationException
    {
	this.isDefault      = isDefault;
	applicationName     = XMLUtils.getNodeAttribute(node, "application");
	httpApplicationName = XMLUtils.getNodeAttribute(node, "name");

        {
            String b = XMLUtils.getNodeAttribute(node, "ohs-routing");
            // Routing stays on unless the attribute is false in any letter case; a missing
            // attribute counts as on.
            ohsRouting = !"false".equalsIgnoreCase(b);
        }

	// Both names are required for either tag kind, and the message names the kind of tag that
	// lacked one.
	if (applicationName == null)
	    throw new InstantiationException
		("Missing 'application' attribute in " +
		 (isDefault ? "default-web-app" : "web-app") +
		 " tag");

	if (httpApplicationName == null)
	    throw new InstantiationException
		("Missing 'name' attribute in "+
		 (isDefault ? "default-web-app" : "web-app") +
		 " tag");

        String rootAttribut = XMLUtils.getNodeAttribute(node, "root");
        if (rootAttribut != null) {
            // The root is trimmed, given a leading slash, and stripped of one trailing slash
            // unless it is just /. For example, " shop/ " becomes /shop, while an empty root is
            // refused for web-app and becomes / for default-web-app.
            rootAttribut = rootAttribut.trim();

            if (rootAttribut.equals("") && (! isDefault) ) {
                throw new InstantiationException("\nApplication " + applicationName + ":" +
                        httpApplicationName+ " bind \"" + rootAttribut +
                        "\" context root is not allowed!");
            }

            if (! rootAttribut.startsWith("/")) {
                rootAttribut = "/" + rootAttribut;
            }
            if ( (! rootAttribut.equals("/")) && rootAttribut.endsWith("/")) { // remove one / at end
                rootAttribut = rootAttribut.substring(0, rootAttribut.length()-1);
            }
        }

	if (isDefault) {

            setRoot(rootAttribut);
	    // A default-web-app preloads unless load-on-startup is false, and gets / when no root is
	    // given because setRoot maps null to /.
	    this.preload = ! "false".equalsIgnoreCase(XMLUtils.getNodeAttribute (node, "load-on-startup"));

	} else	{ // not default

            if (rootAttribut == null) {
                throw new InstantiationException("No root attribute specified in <web-app> tag");
            }

            setRoot(rootAttribut);
	    // A plain web-app preloads only when load-on-startup is true, and must name a root.
	    this.preload = "true".equalsIgnoreCase(XMLUtils.getNodeAttribute (node, "load-on-startup"));
	}

	long timeout = -1;
	share = "true".equalsIgnoreCase(XMLUtils.getNodeAttribute(node, "shared"));

	// access-log is on unless explicitly false, while shared is on only when explicitly true.
	isAccessLog =  ! "false".equalsIgnoreCase(XMLUtils.getNodeAttribute(node, "access-log"));

	String inactActivity = XMLUtils.getNodeAttribute(node, "max-inactivity-time"); // * minutes
	if (inactActivity != null)
	{
	    try {
	        // Minutes become milliseconds: 5 gives 5 × 60 × 1000 = 300000. A value that is not a
	        // whole number is ignored and leaves the time at 0.
	        maxInactivityTime = Long.parseLong(inactActivity) * 60L * 1000L;
	    } catch (NumberFormatException nfex) {
	    }
	}
    }

    public String getApplicationName ()
    {
	return applicationName;
    }

    public String getHttpApplicationName ()
    {
	return httpApplicationName;
    }


    /**
     * setRoot
     *
     * @param root String
     */
    public void setRoot (String root)
    {
	// A null root becomes /; any other value is stored as given, without the trimming and slash
	// handling of the Node constructor.
	if (root == null)
	{
	    this.root = "/";
	    return;
	}

	this.root = root;
    }

    /**
     * getMaxInactivityTime
     *
     * @return long Time in miliseconds or 0 if not set.
     */
    public long getMaxInactivityTime ()
    {
	return maxInactivityTime;
    }

    /**
     * getRoot
     *
     * @return String
     */
    public String getRoot ()
    {
	return root;
    }

    /**
     * preload
     *
     * @return boolean
     */
    public boolean preload ()
    {
	return preload;
    }

    /**
     * preload can be forced either way after parsing, which changes whether writeXML emits
     * load-on-startup.
     */
    public final void setPreload ()
    {
	this.preload = true;
    }

    public final void unsetPreload ()
    {
	this.preload = false;
    }

    /**
     * isShared
     *
     * @return boolean
     */
    public boolean isShared ()
    {
	return share;
    }

    /**
     * isAccessLog
     *
     * @return boolean
     */
    public boolean isAccessLog ()
    {
	return isAccessLog;
    }

    /**
     * toString
     *
     * @return String
     */
    public String toString ()
    {
	// A null name prints as <all>, matching how implies treats a null name in its argument.
	return "Web-app reference " +
	    (applicationName == null ? "<all>" : applicationName) + ":" +
	    (httpApplicationName == null ? "<all>" : httpApplicationName);
    }

    /**
     * Writes this reference as a web-app or default-web-app tag.
     *
     * @param out PrintWriter
     * @param indention String
     * @exception IOException
     */

    public void writeXML (PrintWriter out, String indention)
	throws IOException
    {
        // Because this checks the root field, a non-default reference built with the String
        // constructor needs setRoot before it is written.
        if (!isDefault && root == null)
        {
            throw new IllegalArgumentException ("root attribute for web-app tag was not set");
        }
	if (isDefault)
	    out.write(indention + "<default-web-app");
	else
	    out.write(indention + "<web-app");
	
	if (applicationName != null)
	    out.write(" application=\""+XMLUtils.encode(applicationName)+"\"");

	if (httpApplicationName != null)
	    out.write(" name=\""+XMLUtils.encode(httpApplicationName)+"\"");
	// load-on-startup is written only when it differs from the tag's default, true for
	// default-web-app and false for web-app; a default-web-app with preload false thus gets
	// load-on-startup="false".
	if (preload != isDefault)
	    out.write(" load-on-startup=\""+(preload ? "true" : "false")+"\"");

	// For a default-web-app "/" is the default that setRoot gives for null, so it is left out.
	if (root != null && !(isDefault && root.equals ("/")))
	    out.write(" root=\""+XMLUtils.encode(root)+"\"");
	
	// the attribute is read in minutes
	if (maxInactivityTime > 0)
	    out.write(" max-inactivity-time=\"" + (maxInactivityTime / (60L * 1000L)) + "\"");
		
	// shared, access-log and ohs-routing are each written only when they differ from the defaults
	// the Node constructor applies.
	if (share)
	    out.write(" shared=\"true\"");

	if (! isAccessLog)
	    out.write(" access-log=\"false\"");

        if (! ohsRouting)
            out.write(" ohs-routing=\"false\"");
            
	out.println(" />");
    }

    boolean isDefault ()
    {
	return isDefault;
    }

    /**
     * Switching this changes which tag writeXML emits and which preload value it treats as the
     * default.
     */
    public void setDefault (boolean is)
    {
        this.isDefault = is;
    }

    /**
     * The TLD cache is held as an opaque Object; this class only stores it and hands it back.
     */
    public Object getTldCache() {
        return globalTldCache;
    }

    public void setTldCache(Object tlds) {
        globalTldCache = tlds;
    }


    public void setOHSRouting (boolean value) {
        ohsRouting = value;
    }

    public boolean getOHSRouting () {
        return ohsRouting;
    }

}
