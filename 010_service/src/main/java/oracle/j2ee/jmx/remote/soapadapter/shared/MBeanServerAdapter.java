/*
 * Declares the MBean-server calls of the SOAP bridge. Object names and patterns travel as strings
 * and values as ComplexObjectBean trees, so the transport carries no raw Java objects.
 * Single-MBean calls mirror the MBean server's own operations, while the pattern-based and DMS
 * calls return ObjectBeanRow arrays keyed by object name.
 */
package oracle.j2ee.jmx.remote.soapadapter.shared;

/**
 * The MBean server operations of the SOAP bridge, with values in SOAP-friendly form. Every call
 * takes the language and country of the locale its messages are wanted in.
 */
public interface MBeanServerAdapter
{
    /**
     * args and signature run in parallel: signature[i] names the Java type of args[i], as for
     * MBeanServer.invoke, and selects among overloaded operations.
     */
    public ComplexObjectBean invoke(String objectName, String operation, ComplexObjectBean[] args,
                                    String[] signature, String lang, String country) throws Exception;

    public void setAttribute(String objectName, String attribute, ComplexObjectBean value,
                             String lang, String country) throws Exception;

    /**
     * attributes and values are matched by index, and the result keeps the order of attributes.
     */
    public ComplexObjectBean[] setAttributes(String objectName, String[] attributes,
                                             ComplexObjectBean[] values, String lang,
                                             String country) throws Exception;

    public ComplexObjectBean getAttribute(String objectName, String attribute, String lang,
                                          String country) throws Exception;

    public ComplexObjectBean[] getAttributes(String objectName, String[] attributes, String lang,
                                             String country) throws Exception;

    public ComplexObjectBean getDMSTableNames(ObjectBeanProperties[] filters, String lang,
                                              String country) throws Exception;

    /**
     * values names the statistics wanted and entity gives key-property filters for the MBeans;
     * queryDMSTable also takes the domain to search.
     */
    public ObjectBeanRow[] getDMSTable(String table, ObjectBeanProperties[] values,
                                       ObjectBeanProperties[] entity, String lang,
                                       String country) throws Exception;

    public ObjectBeanRow[] queryDMSTable(String domain, String table, ObjectBeanProperties[] values,
                                         ObjectBeanProperties[] entity, String lang,
                                         String country) throws Exception;

    public ComplexObjectBean getStatistic(String objectName, String statistic, String lang,
                                          String country) throws Exception;

    public ComplexObjectBean[] getStatistics(String objectName, String[] statistics, String lang,
                                             String country) throws Exception;

    /**
     * The pattern-based calls return one row per MBean whose name matches the pattern.
     */
    public ObjectBeanRow[] getStatisticsTable(String pattern, String[] statistics, String lang,
                                              String country) throws Exception;

    public ObjectBeanRow[] getAttributesTable(String pattern, String[] attributes, String lang,
                                              String country) throws Exception;

    public ObjectBeanRow[] bulkInvoke(String pattern, String operation, ComplexObjectBean[] args,
                                      String[] signature, String lang, String country) throws Exception;

    public ComplexObjectBean queryNames(String pattern, String queryPattern, String lang,
                                        String country) throws Exception;

    public ComplexObjectBean isRegistered(String objectName, String lang, String country)
        throws Exception;
}
