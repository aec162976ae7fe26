package com.dorbevel.server.ejb.deployment;

/**
 * An EJB module breaks an assembly rule of the EJB specification. Carries the specification
 * section (and version) the rule is from, which is also named in the message.
 */
public class InvalidEJBAssemblyException extends InstantiationException {
    private final String m_section;
    private final String m_specVersion;

    public InvalidEJBAssemblyException() {
        // Leaves message, section and version all null.
        this(null, null, null);
    }

    public InvalidEJBAssemblyException(String message) {
        this(message, null, null);
    }

    public InvalidEJBAssemblyException(String message, String section) {
        this(message, section, null);
    }

    public InvalidEJBAssemblyException(String message, String section, String specVersion) {
        // The section is appended to the message. When no version is given the text says 2.1, but
        // getSpecVersion still returns null. For example section "10.5" gives "... (see section
        // 10.5 of the EJB 2.1 specification)".
        super(section == null ? message
                : message + " (see section " + section + " of the EJB " + (specVersion == null ? "2.1" : specVersion) + " specification)");
        m_section = section;
        m_specVersion = specVersion;
    }

    /** The specification section of the broken rule, or null. */
    public String getSection() { return m_section; }

    public String getSpecVersion() { return m_specVersion; }
}
