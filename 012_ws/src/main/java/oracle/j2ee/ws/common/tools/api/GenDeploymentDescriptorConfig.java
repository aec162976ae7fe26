/*
 * Gathers the options for generating deployment descriptors: the context, the stateful
 * configuration, a J2EE 1.3 flag, custom type mappings, strict JAX-RPC validation, schema search,
 * SEI implementation checks and a tie source directory. Options can be given all at once through
 * the constructor or one by one through setters. Strict validation and schema search are kept as
 * Boolean so that null means not given, and their getters return that raw value for the caller to
 * default.
 */
package oracle.j2ee.ws.common.tools.api;

import java.io.File;

/** Settings for generating the web-service deployment descriptors (web.xml, webservices.xml, oracle-webservices.xml). */
public class GenDeploymentDescriptorConfig {
    /**
     * The fallback for schema search when none is given; GenInterfaceConfig.getSearchSchema uses
     * it, while getSearchSchema here still returns the raw Boolean, possibly null.
     */
    public static final boolean SEARCH_SCHEMA_DEFAULT = true;

    private String m_context;
    private StatefulConfig m_stateConfig;
    private boolean m_j2ee13;
    private CustomTypeMapping[] m_customTypeMappings;
    private Boolean m_strictJaxrpcValidation;
    private Boolean m_searchSchema;
    private boolean m_validateSeiImpl;
    private boolean m_printSeiValidationWarning;
    /**
     * Set only through its setter, not the constructor, so it stays null unless set afterwards.
     */
    private File m_tieSrcDir;

    public GenDeploymentDescriptorConfig() { }

    public GenDeploymentDescriptorConfig(String context, StatefulConfig stateConfig, Boolean j2ee13,
            CustomTypeMapping[] customTypeMappings, Boolean strictJaxrpcValidation, Boolean searchSchema,
            boolean validateSeiImpl, boolean printSeiValidationWarning) {
        m_context = context;
        m_stateConfig = stateConfig;
        // Goes through the setter so that a null Boolean is stored as false.
        setJ2ee13(j2ee13);
        m_customTypeMappings = customTypeMappings;
        m_strictJaxrpcValidation = strictJaxrpcValidation;
        m_searchSchema = searchSchema;
        m_validateSeiImpl = validateSeiImpl;
        m_printSeiValidationWarning = printSeiValidationWarning;
    }

    public String getContext() { return m_context; }
    public void setContext(String v) { m_context = v; }
    public StatefulConfig getStateConfig() { return m_stateConfig; }
    public void setStateConfig(StatefulConfig v) { m_stateConfig = v; }
    public boolean isJ2ee13() { return m_j2ee13; }
    /**
     * Null becomes false, so unlike strict validation and schema search this flag keeps no
     * separate unset state.
     */
    public void setJ2ee13(Boolean v) { m_j2ee13 = v != null && v.booleanValue(); }
    public CustomTypeMapping[] getCustomTypeMappings() { return m_customTypeMappings; }
    public void setCustomTypeMappings(CustomTypeMapping[] v) { m_customTypeMappings = v; }
    public Boolean getStrictJaxrpcValidation() { return m_strictJaxrpcValidation; }
    public void setStrictJaxrpcValidation(Boolean v) { m_strictJaxrpcValidation = v; }
    public Boolean getSearchSchema() { return m_searchSchema; }
    public void setSearchSchema(Boolean v) { m_searchSchema = v; }
    public boolean isValidateSeiImpl() { return m_validateSeiImpl; }
    public void setValidateSeiImpl(boolean v) { m_validateSeiImpl = v; }
    public boolean isPrintSeiValidationWarning() { return m_printSeiValidationWarning; }
    public void setPrintSeiValidationWarning(boolean v) { m_printSeiValidationWarning = v; }
    public File getTieSrcDir() { return m_tieSrcDir; }
    public void setTieSrcDir(File v) { m_tieSrcDir = v; }
}
