/*
 * Reads an ior-security-config element into three optional sections: transport, authentication and
 * caller propagation. Each section is marked present only when its sub-element exists.
 * recordConfiguration passes the present sections to a Configurable, and writeXml prints them back
 * as XML, so a section absent when read is neither reported nor written.
 */
package oracle.oc4j.ejb.deployment;

import java.io.PrintWriter;

import org.w3c.dom.Node;

import com.dorbevel.xml.XMLUtils;

/**
 * The CSIv2 IOR security configuration of a bean (&lt;ior-security-config&gt;): transport
 * (integrity, confidentiality, trust in target and client), authentication (method, realm,
 * required) and identity assertion (caller propagation). Unset parts are left undefined.
 */
public class IorConfig {
    /** Receives the parts of the configuration that are defined. */
    public interface Configurable {
        /**
         * Receives the four transport words as read; any of them may be null if it was not set.
         */
        void defineTransportConfig(String integrity, String confidentiality, String establishTrustInTarget,
                                   String establishTrustInClient);

        void defineAsContext(String authMethod, String realm, boolean required);

        void defineSasContext(String callerPropagation);
    }

    private String integrity, confidentiality, establishTrustInTarget, establishTrustInClient;
    /**
     * Whether each section was present; these flags, not the values below, decide what
     * recordConfiguration reports and what writeXml prints.
     */
    private boolean transport, as, sas;
    private String authMethod, realm, callerPropagation;
    private boolean required;

    public static IorConfig parse(Node node) {
        IorConfig c = new IorConfig();
        Node t = XMLUtils.getSubnode(node, "transport-config");
        if (t != null) {
            c.transport = true;
            c.integrity = XMLUtils.getSubnodeValue(t, "integrity");
            c.confidentiality = XMLUtils.getSubnodeValue(t, "confidentiality");
            c.establishTrustInTarget = XMLUtils.getSubnodeValue(t, "establish-trust-in-target");
            c.establishTrustInClient = XMLUtils.getSubnodeValue(t, "establish-trust-in-client");
        }
        Node a = XMLUtils.getSubnode(node, "as-context");
        if (a != null) {
            c.as = true;
            c.authMethod = XMLUtils.getSubnodeValue(a, "auth-method");
            c.realm = XMLUtils.getSubnodeValue(a, "realm");
            // Anything but "true" in any case counts as false, including a missing required
            // element: "TRUE" gives true, while "yes" gives false.
            c.required = "true".equalsIgnoreCase(XMLUtils.getSubnodeValue(a, "required"));
        }
        Node s = XMLUtils.getSubnode(node, "sas-context");
        if (s != null) {
            c.sas = true;
            c.callerPropagation = XMLUtils.getSubnodeValue(s, "caller-propagation");
        }
        return c;
    }

    /**
     * Reports the present sections in a fixed order: transport, then authentication, then identity
     * assertion. With no section present, the target is never called.
     */
    public void recordConfiguration(Configurable target) {
        if (transport) target.defineTransportConfig(integrity, confidentiality, establishTrustInTarget, establishTrustInClient);
        if (as) target.defineAsContext(authMethod, realm, required);
        if (sas) target.defineSasContext(callerPropagation);
    }

    /**
     * Writes the element with each present section nested one tab deeper and its values two tabs
     * deeper.
     */
    public void writeXml(PrintWriter out, String indent) {
        out.println(indent + "<ior-security-config>");
        if (transport) {
            out.println(indent + "\t<transport-config>");
            tag(out, indent + "\t\t", "integrity", integrity);
            tag(out, indent + "\t\t", "confidentiality", confidentiality);
            tag(out, indent + "\t\t", "establish-trust-in-target", establishTrustInTarget);
            tag(out, indent + "\t\t", "establish-trust-in-client", establishTrustInClient);
            out.println(indent + "\t</transport-config>");
        }
        if (as) {
            out.println(indent + "\t<as-context>");
            tag(out, indent + "\t\t", "auth-method", authMethod);
            tag(out, indent + "\t\t", "realm", realm);
            // Always written, as true or false, even when the element read had no required. An
            // as-context without one comes back with <required>false</required>, and "TRUE" comes
            // back as "true".
            tag(out, indent + "\t\t", "required", String.valueOf(required));
            out.println(indent + "\t</as-context>");
        }
        if (sas) {
            out.println(indent + "\t<sas-context>");
            tag(out, indent + "\t\t", "caller-propagation", callerPropagation);
            out.println(indent + "\t</sas-context>");
        }
        out.println(indent + "</ior-security-config>");
    }

    /**
     * Writes nothing for a null value, so unset parts leave no empty tag.
     */
    private static void tag(PrintWriter out, String indent, String name, String value) {
        if (value != null) out.println(indent + "<" + name + ">" + XMLUtils.encode(value) + "</" + name + ">");
    }
}
