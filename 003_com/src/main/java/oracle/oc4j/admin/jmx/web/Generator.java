/*
 * Declares the page-building operations of a JMX web console: a query form with wild card
 * matching, a list of MBeans, and views of one MBean's attributes, operations, notifications and
 * statistics. Further forms let a user enter array, map and complex parameter or attribute values.
 * Only getContentType, getContent and buildMethodSignature return anything; every other method is
 * void. Whatever the add, display and report methods produce is therefore read back only as the
 * String from getContent, with its type from getContentType. The interface declares no order of
 * calls, so any ordering (header before trailer, for example) is the implementation's to keep.
 */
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

public interface Generator {

    // Query with wild cards
    public static final int QUERY_MATCH = 1000;
    /**
     * With QUERY_MATCH these form four distinct consecutive codes, 1000 to 1003. A caller can
     * switch on them, and a new kind needs a value that none of the four already uses.
     */
    public static final int QUERY_ANY_SUB_STRING = 1001;
    public static final int QUERY_START_WITH_STRING = 1002;
    public static final int QUERY_END_WITH_STRING = 1003;

    /**
     * Describes the text returned by getContent, so the two are read together when sending a page.
     */
    public String getContentType();

    public void addHeader();

    public void addTrailer();

    public String getContent();

    /**
     * Both Sets are raw, so the interface fixes no element type for the MBean names or the domain
     * names.
     */
    public void addMBeanList(Set names, Set domainNames);

    /**
     * Variant without the attribute, operator and value condition fields of the overload below.
     */
    public void addQueryForm(String query);

    /**
     * The attribute, operator and value fill the attribute condition fields of the query form.
     */
    public void addQueryForm(String query, 
                             String attr, 
                             String op, 
                             String val);

    /**
     * Errors arrive as HandlingException; this method returns nothing, so an error ends up in the
     * page content rather than being thrown back.
     */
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

    public void addStats(Stats stats, String mbeanName);

    public void addQueryPageBackLink(String query);

    public void addAdminBackLink();

    /**
     * Takes the attribute's current value; the overload below has no value parameter.
     */
    public void addAttributeInfo(MBeanAttributeInfo attribute, 
                                 String mbeanName, 
                                 Object value);

    public void addAttributeInfo(MBeanAttributeInfo attribute, 
                                 String mbeanName);

    public void addMBeanPageBackLink(String mbeanName);

    /**
     * Returns the signature as a String instead of adding it to the page, so callers can use it in
     * their own output.
     */
    public String buildMethodSignature(MBeanOperationInfo operation);

    public void addOperationInfo(MBeanOperationInfo operation, 
                                 String mbeanName);

    /**
     * The two flags tell the generator whether the operation returns nothing and whether the value
     * is an ObjectName (or an array of them).
     */
    public void addReturnValue(Object returnValue, 
                               boolean isVoid, 
                               boolean isObjectName);

    public void addNotification(MBeanNotificationInfo notification, 
                                String mbeanName);

    public void addStatistic(Statistic statistic, String mbeanName);

    /**
     * paramNum is the index of the parameter being entered, paramCount the number of parameters;
     * the page and parameter values entered so far travel along in pageVector and paramVector.
     */
    public void addInputArrayForm(String mbeanName, 
                                  MBeanOperationInfo operation, 
                                  int pageNum, 
                                  int elemNum, 
                                  String pageVector, 
                                  int paramNum, 
                                  String paramVector, 
                                  int paramCount);

    /**
     * Same parameters as addInputArrayForm, for map entries; here paramVector is a String, while
     * addOperationWithComplexParamsInfo takes a Vector.
     */
    public void addInputMapForm(String mbeanName, 
                                MBeanOperationInfo operation, 
                                int pageNum, 
                                int elemNum, 
                                String pageVector, 
                                int paramNum, 
                                String paramVector, 
                                int paramCount);

    /**
     * paramVector holds the values entered so far, one element for each parameter.
     */
    public void addOperationWithComplexParamsInfo(String mbeanName, 
                                                  MBeanOperationInfo operation, 
                                                  int paramNum, 
                                                  Vector paramVector);

    public void queryHelp();

    /**
     * Same arguments as addCompleteMBeanDescriptionPage; stats may carry the MBean's statistics
     * alongside its MBeanInfo.
     */
    public void addCompleteMBeanDescription(MBeanInfo info, String mbeanName, 
                                            Stats stats);

    public void addCompleteMBeanDescriptionPage(MBeanInfo info, 
                                                String mbeanName, 
                                                Stats stats);

    /**
     * The Set is raw, so the element type of j2eeTypes is not fixed here.
     */
    public void generateCompleteMBeanDescriptionPageIndex(Set j2eeTypes);

    /**
     * Builds an input form for an array-typed attribute; the values entered so far travel along in
     * pageVector.
     */
    public void addInputArrayFormForAttribute(String mbeanName, 
                                              MBeanAttributeInfo attribute, 
                                              int pageNum, 
                                              int elemNum, 
                                              String pageVector);

    /**
     * Map counterpart of addInputArrayFormForAttribute, with the same paging fields and no
     * operation or parameter counters.
     */
    public void addInputMapFormForAttribute(String mbeanName, 
                                            MBeanAttributeInfo attribute, 
                                            int pageNum, 
                                            int elemNum, 
                                            String pageVector);

    /**
     * The value comes as a String, and retrieved is a separate flag passed along with it.
     */
    public void addAttributeWithComplexTypeInfo(MBeanAttributeInfo attribute, 
                                                String mbeanName, 
                                                String value, 
                                                boolean retrieved);

    /**
     * Takes the events as a raw Vector and the listeners below as a raw Hashtable, so neither
     * element type is fixed.
     */
    public void displayReceivedEvents(Vector eventList);

    public void displayRegisteredListeners(Hashtable regList);

    /**
     * Sets a name=value parameter that later forms and links carry along.
     */
    public void setExtraParam(String extraParam);
}
