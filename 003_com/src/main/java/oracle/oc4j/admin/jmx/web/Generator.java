package oracle.oc4j.admin.jmx.web;

import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;

/**
 * Builds one response page piece by piece: callers add a header, then body sections, then a
 * trailer, and finally read the text with getContent.
 */
public interface Generator {

    // Query with wild cards
    public static final int QUERY_MATCH = 1000;
    /**
     * Selects how the match string of a query is compared with MBean names; the four codes are
     * consecutive from 1000 and must stay distinct.
     */
    public static final int QUERY_ANY_SUB_STRING = 1001;
    public static final int QUERY_START_WITH_STRING = 1002;
    public static final int QUERY_END_WITH_STRING = 1003;

    /**
     * The content type must describe what getContent returns, so it should be set on the response
     * before the content is written.
     */
    public String getContentType();

    public void addHeader();

    public void addTrailer();

    /**
     * Returns everything added so far; read it only after addTrailer, or the page is unterminated.
     */
    public String getContent();

    public void addMBeanList(Set names, Set domainNames);

    public void addQueryForm(String url);

    /**
     * The back label and link let a query page return to the page it came from.
     */
    public void addQueryForm(String matchString, 
                             String url, 
                             String backLabel, 
                             String backLink);

    public void reportError(HandlingException e);

    public void addMBeanGeneralInfo(String mbeanName, 
                                    String className, 
                                    String description, 
                                    MBeanInfo mbeanInfo);

    public void addAttributesInfo(MBeanAttributeInfo[] attributes, 
                                  String mbeanName);

    public void addOperationsInfo(MBeanOperationInfo[] operations, 
                                  String mbeanName);

    public void addNotificationInfo(MBeanNotificationInfo[] notifications, 
                                    String mbeanName);

    public void addStats(Stats stats, String description);

    public void addQueryPageBackLink(String url);

    public void addAdminBackLink();

    public void addAttributeInfo(MBeanAttributeInfo attribute, 
                                 String mbeanName, 
                                 Object value);

    public void addAttributeInfo(MBeanAttributeInfo attribute, 
                                 String mbeanName);

    public void addMBeanPageBackLink(String matchString);

    /**
     * Returns the signature text for an operation, which callers may reuse to identify the
     * operation in links or forms.
     */
    public String buildMethodSignature(MBeanOperationInfo operation);

    public void addOperationInfo(MBeanOperationInfo operation, 
                                 String mbeanName);

    /**
     * The two flags tell the generator whether the value may be shown as a number and whether it
     * may be offered for editing.
     */
    public void addReturnValue(Object returnValue, 
                               boolean bNumeric, 
                               boolean bReadOnly);

    public void addNotification(MBeanNotificationInfo notification, 
                                String mbeanName);

    public void addStatistic(Statistic statistic, String description);

    /**
     * paramIx is this parameter's position among totalParams, and dims gives the array depth for
     * multType.
     */
    public void addInputArrayForm(String paramName, 
                                  MBeanOperationInfo operation, 
                                  int paramIx, 
                                  int totalParams, 
                                  String mbeanName, 
                                  int type, 
                                  String multType, 
                                  int dims);

    public void addInputMapForm(String paramName, 
                                MBeanOperationInfo operation, 
                                int paramIx, 
                                int totalParams, 
                                String mbeanName, 
                                int type, 
                                String multType, 
                                int dims);

    /**
     * paramProps carries per-parameter details, one element for each of the totalParams
     * parameters.
     */
    public void addOperationWithComplexParamsInfo(String mbeanName, 
                                                  MBeanOperationInfo operation, 
                                                  int totalParams, 
                                                  Vector paramProps);

    public void queryHelp();

    /**
     * Stats may be absent for MBeans that expose no statistics, so implementations should expect
     * that case.
     */
    public void addCompleteMBeanDescription(MBeanInfo info, String matchName, 
                                            Stats stats);

    public void addCompleteMBeanDescriptionPage(MBeanInfo info, 
                                                String mbeanName, 
                                                Stats stats);

    public void generateCompleteMBeanDescriptionPageIndex(Set names);

    /**
     * Builds an input form for an array-typed attribute whose nesting depth is given by dimension.
     */
    public void addInputArrayFormForAttribute(String attrName, 
                                              MBeanAttributeInfo attribute, 
                                              int type, 
                                              int dimension, 
                                              String mbeanName);

    public void addInputMapFormForAttribute(String attrName, 
                                            MBeanAttributeInfo attribute, 
                                            int type, 
                                            int dimensions, 
                                            String mbeanName);

    public void addAttributeWithComplexTypeInfo(MBeanAttributeInfo attribute, 
                                                String matchString, 
                                                String key, 
                                                boolean bNumeric);

    public void displayReceivedEvents(Vector eventList);

    public void displayRegisteredListeners(Hashtable regList);

    /**
     * Sets a parameter name that later forms and links carry along.
     */
    public void setExtraParam(String paramName);
}
