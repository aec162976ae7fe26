/*
 * Holds Boolean options for generating Java interfaces and value types from a WSDL, where null
 * means the option was not given. Each getter resolves null through is(); schema search is the
 * exception to the class note, taking its default from
 * GenDeploymentDescriptorConfig.SEARCH_SCHEMA_DEFAULT so that both configurations share one
 * default.
 */
package oracle.j2ee.ws.common.tools.api;

/** Settings for generating Java interfaces and value types from a WSDL. Unset flags read as false, data binding as true. */
public class GenInterfaceConfig {
    private Boolean m_overwriteBeans;
    private Boolean m_unwrapParameters;
    private Boolean m_dataBinding;
    private Boolean m_mapHeadersToParameters;
    private Boolean m_searchSchema;

    /**
     * Returns the default only for null; for example, is(null, true) gives true and
     * is(Boolean.FALSE, true) gives false.
     */
    private static boolean is(Boolean b, boolean dflt) { return b == null ? dflt : b.booleanValue(); }

    public boolean getOverwriteBeans() { return is(m_overwriteBeans, false); }
    public void setOverwriteBeans(Boolean v) { m_overwriteBeans = v; }
    public boolean getUnwrapParameters() { return is(m_unwrapParameters, false); }
    public void setUnwrapParameters(Boolean v) { m_unwrapParameters = v; }
    public boolean getDataBinding() { return is(m_dataBinding, true); }
    public void setDataBinding(Boolean v) { m_dataBinding = v; }
    public boolean getMapHeadersToParameters() { return is(m_mapHeadersToParameters, false); }
    public void setMapHeadersToParameters(Boolean v) { m_mapHeadersToParameters = v; }
    public boolean getSearchSchema() { return is(m_searchSchema, GenDeploymentDescriptorConfig.SEARCH_SCHEMA_DEFAULT); }
    public void setSearchSchema(Boolean v) { m_searchSchema = v; }
}
