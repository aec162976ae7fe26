package com.dorbevel.server.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.PrintWriter;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An env-entry: a named constant of a simple Java type a component reads from java:comp/env. The
 * deployer may override its value (the runtime value, from env-entry-mapping).
 */
public class EnvironmentEntry extends InjectableReference implements XMLizable {
    private String value;
    private String runtimeValue;

    public EnvironmentEntry(String name, String value, String type, String description) {
        super(name);
        this.value = value;
        // The type is stored as the target class, so getType and getTargetClass always give the
        // same value.
        setTargetClass(type);
        setDescription(description);
    }

    /** Reads a standard env-entry element. */
    public EnvironmentEntry(Node node) {
        NodeList lst = node.getChildNodes();
        for (int i = 0; i < lst.getLength(); i++) {
            Node child = lst.item(i);
            String name = child.getNodeName();
            // Unknown children are ignored; the value stays null when there is no env-entry-value.
            if (name.equals("injection-target")) parseInjectionTarget(child);
            else if (name.equals("description")) setDescription(XMLUtils.getStringValue(child));
            else if (name.equals("env-entry-name")) setName(XMLUtils.getStringValue(child));
            else if (name.equals("env-entry-type")) setTargetClass(XMLUtils.getStringValue(child));
            else if (name.equals("env-entry-value")) value = XMLUtils.getStringValue(child);
        }
    }

    public String getType() {
        return getTargetClass();
    }

    /** The value as an object of the entry's type; the runtime value wins over the assembled one. */
    public Object getValue() throws InstantiationException {
        // The runtime value wins over the assembled value, the same rule getStringValue follows.
        return getValue("env-entry", "env-entry-type", getName(), getType(), runtimeValue != null ? runtimeValue : value);
    }

    public String getStringValue() {
        return runtimeValue != null ? runtimeValue : value;
    }

    public String getRuntimeValue() {
        return runtimeValue;
    }

    public void setRuntimeValue(String runtimeValue) {
        this.runtimeValue = runtimeValue;
    }

    public boolean hasRuntimeValue() {
        return runtimeValue != null;
    }

    /** Another name for setting the runtime value, used where the value is given as a location. */
    public void setLocation(String location) {
        // Sets the same field as setRuntimeValue; a later parseOrionXML overwrites it.
        runtimeValue = location;
    }

    /**
     * Turns text into an object of a simple Java type (String, Boolean, Character and the number
     * wrappers). tag and typeTag name the element kinds for the error message.
     */
    public static Object getValue(String tag, String typeTag, String name, String type, String value)
            throws InstantiationException {
        // A missing type means String; a missing value gives null whatever the type, and nothing
        // is parsed.
        if (type == null) type = "java.lang.String";
        if (value == null) return null;
        try {
            // Strings are kept exactly as given; every other type is trimmed first, so " 42 "
            // gives Integer 42.
            if (type.equals("java.lang.String")) return value;
            String v = value.trim();
            // Boolean.valueOf never throws: anything other than "true", in any case, gives false.
            if (type.equals("java.lang.Boolean")) return Boolean.valueOf(v);
            if (type.equals("java.lang.Integer")) return Integer.valueOf(v);
            if (type.equals("java.lang.Long")) return Long.valueOf(v);
            if (type.equals("java.lang.Short")) return Short.valueOf(v);
            if (type.equals("java.lang.Byte")) return Byte.valueOf(v);
            if (type.equals("java.lang.Double")) return Double.valueOf(v);
            if (type.equals("java.lang.Float")) return Float.valueOf(v);
            if (type.equals("java.lang.Character")) {
                // Character uses the untrimmed text, so " a" is rejected as two characters.
                if (value.length() != 1) throw new NumberFormatException("not one character");
                return new Character(value.charAt(0));
            }
        } catch (NumberFormatException e) {
            // Parse failures, including numbers out of range such as Byte "300", become an
            // InstantiationException that names the value.
            throw new InstantiationException("Invalid value '" + value + "' of type " + type + " for <" + tag + "> " + name);
        }
        // Reached only for a type none of the checks above recognise.
        throw new InstantiationException("Invalid <" + typeTag + "> " + type + " for <" + tag + "> " + name);
    }

    /** Reads an env-entry-mapping: its text is the runtime value. */
    public void parseOrionXML(Node node) {
        runtimeValue = XMLUtils.getStringValue(node);
    }

    public void writeOrionXML(PrintWriter out, String indent) {
        // Without a runtime value nothing is written, so an unmapped entry leaves no
        // env-entry-mapping.
        if (runtimeValue == null) return;
        out.println(indent + "<env-entry-mapping name=\"" + XMLUtils.encode(getName()) + "\">"
                + XMLUtils.encode(runtimeValue) + "</env-entry-mapping>");
    }

    public void writeXML(PrintWriter out, String indent) {
        out.println(indent + "<env-entry>");
        if (getDescription() != null)
            out.println(indent + "\t<description>" + XMLUtils.encode(getDescription()) + "</description>");
        out.println(indent + "\t<env-entry-name>" + XMLUtils.encode(getName()) + "</env-entry-name>");
        if (getType() != null) out.println(indent + "\t<env-entry-type>" + XMLUtils.encode(getType()) + "</env-entry-type>");
        // Only the assembled value is written here; the runtime value goes into the mapping
        // instead.
        if (value != null) out.println(indent + "\t<env-entry-value>" + XMLUtils.encode(value) + "</env-entry-value>");
        out.println(indent + "</env-entry>");
    }

    public String toString() {
        return getName() + "=" + getStringValue();
    }
}
