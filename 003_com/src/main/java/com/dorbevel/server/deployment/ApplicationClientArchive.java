/*
 * Models an application-client module: it parses the standard descriptor and the orion deployment
 * descriptor through the ServerComponent parse hooks and writes both back. The java:comp/env
 * declarations are parsed and held by a J2EEContextConfigDelegate, and the getters forward to it.
 * Mapping elements of the deployment descriptor are applied to references looked up by name in
 * that delegate. A mapping therefore only takes effect on a reference that was already declared.
 */
package com.dorbevel.server.deployment;

import com.dorbevel.naming.archive.ContentArchiveContext;
import com.dorbevel.server.ServerComponent;
import com.dorbevel.server.ejb.deployment.EJBReference;
import com.dorbevel.xml.XMLUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.Context;

import oracle.j2ee.ws.server.deployment.ServiceReferenceDescriptor;
import oracle.oc4j.configuration.J2EEContextConfigDelegate;
import oracle.oc4j.configuration.J2EEContextDescriptor;

import org.w3c.dom.Node;

/**
 * The descriptor of an application-client module: META-INF/application-client.xml (display name,
 * icon, callback handler and the java:comp/env declarations) and its deployment mappings in
 * META-INF/orion-application-client.xml.
 */
public class ApplicationClientArchive extends ServerComponent implements J2EEContextDescriptor {
    private final String fileName;
    /**
     * The delegate is built around this object and owns the reference lists; parseMainNode offers
     * it every node first.
     */
    private final J2EEContextConfigDelegate delegate = new J2EEContextConfigDelegate(this);
    private IconDescriptor icon;
    private String callbackHandler;
    private List mailSessions;

    /** A client module in a jar file of its own. */
    public ApplicationClientArchive(String fileName) {
        // The file name serves both as the module name and as the path of the jar wrapped in a
        // ContentArchiveContext.
        this(fileName, new ContentArchiveContext(new File(fileName), false));
    }

    /** A client module whose files are in the given context. */
    public ApplicationClientArchive(String fileName, Context context) {
        this.fileName = fileName;
        // The file name is also the component name; toString shows the display name instead when
        // there is one.
        setName(fileName);
        setContext(context);
    }

    public String getFileName() {
        return fileName;
    }

    public String getCallbackHandler() {
        return callbackHandler;
    }

    public List getMailSessions() {
        return mailSessions;
    }

    public void setMailSessions(List mailSessions) {
        // Stores a copy, so later changes to the caller's list do not reach this archive; null
        // stays null.
        this.mailSessions = mailSessions == null ? null : new ArrayList(mailSessions);
    }

    public List getEJBReferences() { return delegate.getEJBReferences(); }

    public List getEnvironmentEntries() { return delegate.getEnvironmentEntries(); }

    public List getResourceReferences() { return delegate.getResourceReferences(); }

    public List getResourceEnvironmentReferences() { return delegate.getResourceEnvironmentReferences(); }

    public List getDestinationReferences() { return delegate.getDestinationReferences(); }

    public List getServiceReferences() { return delegate.getServiceReferences(); }

    protected String getDefaultDeploymentSubname() {
        return "META-INF";
    }

    protected String getAssemblyDescriptorPath() {
        // An alternate descriptor path, when one is set, replaces the standard location.
        return getAltDD() != null ? getAltDD() : "META-INF/application-client.xml";
    }

    public String getDeploymentDescriptorPath() {
        return "META-INF/orion-application-client.xml";
    }

    protected void verifyDocumentType(String name) throws InstantiationException {
        // Either root name passes, so this one check covers both descriptors the class reads.
        if (!name.equals("application-client") && !name.equals("orion-application-client"))
            throw new InstantiationException("Document-type of application-client expected (not " + name + ")");
    }

    protected void parseMainNode(Node node) throws InstantiationException {
        String name = node.getNodeName();
        // When the delegate takes the node (returns true), none of the local cases run, so a name
        // it handles is never handled here too.
        if (delegate.parseNode(node)) return;
        // Of what is left, icon, display-name, description and callback-handler are kept here, and
        // any other element goes to ServerComponent.
        if (name.equals("icon")) icon = new IconDescriptor(node);
        else if (name.equals("display-name")) setDisplayName(XMLUtils.getStringValue(node));
        else if (name.equals("description")) setDescription(XMLUtils.getStringValue(node));
        else if (name.equals("callback-handler")) callbackHandler = XMLUtils.getStringValue(node);
        else super.parseMainNode(node);
    }

    /** Reads the -mapping elements onto the declared references. */
    protected void parseDeploymentMainNode(Node node) throws InstantiationException {
        String name = node.getNodeName();
        // Only -mapping elements that carry a name attribute are treated as mappings; for example
        // <env-entry-mapping name="x"> gives ref "x", while any other element falls through to the
        // superclass.
        String ref = name.endsWith("-mapping") ? XMLUtils.getNodeAttribute(node, "name") : null;
        if (ref == null) {
            super.parseDeploymentMainNode(node);
            return;
        }
        if (name.equals("env-entry-mapping")) {
            // An env-entry or ejb-ref mapping that names no declared reference is dropped, unlike
            // the resource cases below.
            EnvironmentEntry entry = delegate.getEnvironmentEntry(ref);
            if (entry != null) entry.parseOrionXML(node);
        } else if (name.equals("ejb-ref-mapping")) {
            EJBReference reference = delegate.getEJBReference(ref);
            if (reference != null) reference.parseOrionXML(node);
        } else {
            // Resource, resource-env and destination references share the
            // ResourceEnvironmentReference type, so one chained lookup picks the list by element
            // name; an unknown mapping name or an unmatched ref goes to the superclass.
            ResourceEnvironmentReference reference = name.equals("resource-ref-mapping") ? delegate.getResourceReference(ref)
                    : name.equals("resource-env-ref-mapping") ? delegate.getResourceEnvironmentReference(ref)
                    : name.equals("message-destination-ref-mapping") ? delegate.getDestinationReference(ref) : null;
            if (reference != null) reference.parseOrionXML(node);
            else super.parseDeploymentMainNode(node);
        }
    }

    /**
     * Writes the assembly descriptor in a fixed element order, and each optional part only when it
     * is set.
     */
    protected void writeConfig(PrintWriter out) throws IOException {
        out.println("<?xml version=\"1.0\"?>");
        out.println("<application-client>");
        if (getDisplayName() != null) out.println("\t<display-name>" + XMLUtils.encode(getDisplayName()) + "</display-name>");
        if (getDescription() != null) out.println("\t<description>" + XMLUtils.encode(getDescription()) + "</description>");
        if (icon != null) icon.writeXML(out, "\t");
        XMLUtils.writeAll(getEnvironmentEntries(), out, "\t");
        XMLUtils.writeAll(getEJBReferences(), out, "\t");
        // Service refs are written inline from the ServiceReferenceDescriptor fields, not through
        // XMLUtils.writeAll.
        for (Iterator it = getServiceReferences().iterator(); it.hasNext();) {
            ServiceReferenceDescriptor ref = (ServiceReferenceDescriptor) it.next();
            out.println("\t<service-ref>");
            out.println("\t\t<service-ref-name>" + XMLUtils.encode(ref.getName()) + "</service-ref-name>");
            if (ref.getServiceInterface() != null) out.println("\t\t<service-interface>" + XMLUtils.encode(ref.getServiceInterface()) + "</service-interface>");
            if (ref.getWsdlFile() != null) out.println("\t\t<wsdl-file>" + XMLUtils.encode(ref.getWsdlFile()) + "</wsdl-file>");
            if (ref.getJaxrpcMappingFile() != null) out.println("\t\t<jaxrpc-mapping-file>" + XMLUtils.encode(ref.getJaxrpcMappingFile()) + "</jaxrpc-mapping-file>");
            if (ref.getServiceQName() != null) out.println("\t\t<service-qname>" + XMLUtils.encode(ref.getServiceQName()) + "</service-qname>");
            for (Iterator p = ref.getPortComponentRefs().iterator(); p.hasNext();) {
                // Each port-component-ref entry is cast to String as its service endpoint
                // interface; null entries are skipped.
                Object sei = p.next();
                if (sei != null) out.println("\t\t<port-component-ref><service-endpoint-interface>" + XMLUtils.encode((String) sei) + "</service-endpoint-interface></port-component-ref>");
            }
            out.println("\t</service-ref>");
        }
        XMLUtils.writeAll(getResourceReferences(), out, "\t");
        XMLUtils.writeAll(getResourceEnvironmentReferences(), out, "\t");
        XMLUtils.writeAll(getDestinationReferences(), out, "\t");
        if (callbackHandler != null)
            out.println("\t<callback-handler>" + XMLUtils.encode(callbackHandler) + "</callback-handler>");
        out.println("</application-client>");
    }

    protected void writeOrionConfig(PrintWriter out) throws IOException {
        out.println("<?xml version=\"1.0\"?>");
        out.println("<orion-application-client deployment-version=\"" + XMLUtils.encode(getDeploymentVersion()) + "\">");
        // EnvironmentEntry.writeOrionXML writes nothing for an entry without a runtime value, so
        // only overridden entries appear.
        for (Iterator it = getEnvironmentEntries().iterator(); it.hasNext();)
            ((EnvironmentEntry) it.next()).writeOrionXML(out, "\t");
        for (Iterator it = getEJBReferences().iterator(); it.hasNext();)
            ((EJBReference) it.next()).writeOrionXML(out, "\t");
        // The three lists are joined in a new list, so addAll never changes the delegate's
        // resource-reference list.
        List refs = new ArrayList(getResourceReferences());
        refs.addAll(getResourceEnvironmentReferences());
        refs.addAll(getDestinationReferences());
        for (Iterator it = refs.iterator(); it.hasNext();)
            ((ResourceEnvironmentReference) it.next()).writeOrionXML(out, "\t");
        out.println("</orion-application-client>");
    }

    public String toString() {
        // Example: display name "Payroll" gives "application-client Payroll"; with none set, the
        // file name is used.
        return "application-client " + (getDisplayName() != null ? getDisplayName() : fileName);
    }
}
