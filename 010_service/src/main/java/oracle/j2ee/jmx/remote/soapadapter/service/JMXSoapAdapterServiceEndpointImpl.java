package oracle.j2ee.jmx.remote.soapadapter.service;

import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.rpc.server.ServiceLifecycle;
import javax.xml.rpc.server.ServletEndpointContext;

import oracle.j2ee.jmx.remote.soapadapter.shared.ComplexObjectBean;
import oracle.j2ee.jmx.remote.soapadapter.shared.MBeanServerAdapter;
import oracle.j2ee.jmx.remote.soapadapter.shared.MessageLocalizationHelper;
import oracle.j2ee.jmx.remote.soapadapter.shared.OC4JMBeanServerAdapter;
import oracle.j2ee.jmx.remote.soapadapter.shared.ObjectBeanProperties;
import oracle.j2ee.jmx.remote.soapadapter.shared.ObjectBeanRow;

/**
 * JMX-to-SOAP Bridge service 
 *
 */
public class JMXSoapAdapterServiceEndpointImpl implements JMXSoapAdapterServiceEndpoint, ServiceLifecycle 
{
	// SOAP Bridge required security role
  private static final String REQUIRED_SECURITY_ROLE = "jmx-soap-administrators";

	// Adapter logger
	private Logger soapAdapterLogger = null;

	// Locale-specific message helper 
	private MessageLocalizationHelper msgHelper = null;

	// Reference to low level MBean Server Adapter implementation
	private MBeanServerAdapter mbeanServerAdapter = null;

  // Reference to SOAP service context
  private ServletEndpointContext serviceContext = null;

  /** 
   * Checks if a (potential) caller is allowed to continue request processing.
   * If security settings are wrong throws a SecurityException.
   * No check is made while no service context has been set.
   *
   * @throws SecurityException if the current client's security setting is incompatible with server's expectations 
   */
  private void checkPermissions() throws SecurityException 
  {
    // While serviceContext is null (before init or after destroy), no role check is made and every
    // call goes through.
    if (serviceContext != null)
    {    
      // The role is checked against the caller the container authenticated for this request. The
      // role name must match the one declared in the deployment's security configuration.
      if (!serviceContext.isUserInRole(REQUIRED_SECURITY_ROLE)) 
      {
        // username stays null when the container has no principal for the caller, and null is then
        // passed into the message.
        String username = null;
        Principal principal = serviceContext.getUserPrincipal();
	      if (principal != null)
        {
          username = principal.getName();
        }
        // SecurityException is unchecked. Every endpoint method calls this inside its try, so a
        // denial is logged and rethrown as a RemoteException like any other failure.
        throw new SecurityException(msgHelper.getLocalizedMessage("SECURITY_ROLE_EXCEPTION", username, REQUIRED_SECURITY_ROLE));
      }
    }
  }

  /**
   * Constructor
   *
   * @throws RemoteException if request initialization fails
   */
  public JMXSoapAdapterServiceEndpointImpl() throws RemoteException
  {
		// Any Throwable, including Errors from loading the message bundle or the adapter, is
		// wrapped so the constructor fails only with its declared RemoteException.
		try
		{
			// Initialize user-level logging
			soapAdapterLogger = Logger.getLogger("oracle.j2ee.jmx.remote.soapadapter");
			// Initialize message localizer
			msgHelper = new MessageLocalizationHelper("oracle.j2ee.jmx.remote.soapadapter.shared.Messages", Locale.getDefault());
				// Initialize ACM MBean Adapter
				mbeanServerAdapter = new OC4JMBeanServerAdapter();
		}
    catch(Throwable t)
		{
			// The original Throwable is kept as the cause. The message may be null when the cause
			// carries none.
			throw new RemoteException(t.getMessage(), t);
		}
  }

  /**
   * Initialize Web service implementation.
   *
   * @param objParm 	the servlet context have passed in
   * @see javax.xml.rpc.server.ServiceLifecycle#init(Object)
   */
  public void init(Object objParm) 
  {
    // The cast throws ClassCastException if the container passes anything other than a
    // ServletEndpointContext. Until this runs, serviceContext is null and checkPermissions lets
    // every call through.
    serviceContext = (ServletEndpointContext)objParm;
  }

  /**
   * Destroys web service implementation.
   * 
   * @see javax.xml.rpc.server.ServiceLifecycle#destroy()
   */
  public void destroy() 
  {
     // After this, checkPermissions no longer checks roles for calls still reaching this instance.
     serviceContext = null;
  }

  /**
   * Implements soap method to perform the following JMX operation: [public abstract Object invoke(ObjectNameStr, String, Object[], String[])].
   * See the MBeanServerConnection interface for more details.
   * 
   * @param objectNameStr 		the MBean ObjectName in String format. The targeted MBean for the invoke operation.
   * @param operation 				the name of operation to be invoked (i.e.: MBean operation name).
   * @param masBeans 				the secific Wrapper objects
   * @param params 				  a list of operation's signature (like: java.lang.String, javax.naming.Context)
   * @param localeLang		 	the locale language for messages
   * @param localeCountry 	the locale country for messages
   *
   * @return ComplexObjectBean object containing the result from the invoked operation
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#invoke(String, String, ComplexObjectBean[], String[], String, String)
   */
  public ComplexObjectBean invoke(String objectNameStr, String operation, ComplexObjectBean[] masBeans,
                                  String[] params, String localeLang, String localeCountry) throws RemoteException 
  {
    try 
    {
      // The check must run before the adapter call so that a denied caller never reaches the MBean
      // server. It sits inside the try so a denial goes through the same logging path.
      checkPermissions();
			return mbeanServerAdapter.invoke(objectNameStr, operation, masBeans, params, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			// Logged with msgHelper, which is fixed to the server's default locale; the request
			// locale applies only to the adapter's own work. t.getMessage() may be null.
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      // Every failure, checked or not, reaches the SOAP client as a RemoteException with the
      // original Throwable as its cause.
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Implements soap method to perform the following JMX operation: [public abstract void setAttribute(ObjectName, Attribute)]
   * See the MBeanServerConnection interface for more details.
   * 
   * @param objectNameStr 		the MBean ObjectName in String format. The targeted MBean for the invoke operation.
   * @param attribute 				the name of the attribute to be set
   * @param masBean 			  the secific Wrapper objects
   * @param localeLang		 	the locale language for messages
   * @param localeCountry 	the locale country for messages
   *
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#setAttribute(String, String, ComplexObjectBean, String, String)
   */
  public void setAttribute(String objectNameStr, String attribute, ComplexObjectBean masBean, String localeLang, String localeCountry) 
    throws RemoteException
  {
    try 
    {
      // The setter is reached only after the role check, so a denied caller cannot change any
      // attribute.
      checkPermissions();
			// Returns nothing on success; any failure to set the value surfaces as a
			// RemoteException from the catch below.
			mbeanServerAdapter.setAttribute(objectNameStr, attribute, masBean, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Implements soap method to perform the following JMX operation: [public abstract AttributeList setAttributes(ObjectName, AttributeList)]
   * See the MBeanServerConnection interface for more details.
   * 
   * @param objectNameStr 		the MBean ObjectName in String format. The targeted MBean for the invoke operation.
   * @param attributes 				the name of attributes to be set
   * @param masBeans 				  the secific Wrapper objects
   * @param localeLang		 	the locale language for messages
   * @param localeCountry 	the locale country for messages
   *
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#setAttributes(String, String[], ComplexObjectBean[], String, String)
   */
  public ComplexObjectBean[] setAttributes(String objectNameStr, String[] attributes, ComplexObjectBean[] masBeans, String localeLang, String localeCountry)
    throws RemoteException
  {
    try 
    {
      // attributes and masBeans are passed unchanged, so pairing names with values is left to the
      // adapter.
      checkPermissions();
			// The returned array comes from the adapter and is passed back unchanged.
			return mbeanServerAdapter.setAttributes(objectNameStr, attributes, masBeans, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Implements soap method to perform the following JMX operation: [public abstract Object getAttribute(ObjectName, String)]
   * See the MBeanServerConnection interface for more details.
   * 
   * @param objectNameStr 		the MBean ObjectName in String format. The targeted MBean for the invoke operation.
   * @param attribute 				the name of the attribute to be retrieved
   * @param localeLang		 	the locale language for messages
   * @param localeCountry 	the locale country for messages
   *
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#getAttribute(String, String, String, String)
   */
  public ComplexObjectBean getAttribute(String objectNameStr, String attribute, String localeLang, String localeCountry)
    throws RemoteException
  {
    try 
    {
      // Read-only calls need the same role as the setters; this endpoint has no separate read
      // role.
      checkPermissions();
			return mbeanServerAdapter.getAttribute(objectNameStr, attribute, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Implements soap method to perform the following JMX operation: [public abstract AttributeList getAttributes(ObjectName, String[])]
   * See the MBeanServerConnection interface for more details.
   * 
   * @param objectNameStr 		the MBean ObjectName in String format. The targeted MBean for the invoke operation.
   * @param attributes 				the names of the attributes to be retrieved
   * @param localeLang		 	the locale language for messages
   * @param localeCountry 	the locale country for messages
   *
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#getAttributes(String, String[], String, String)
   */
  public ComplexObjectBean[] getAttributes(String objectNameStr, String[] attributes, String localeLang, String localeCountry)
    throws RemoteException
  {
    try 
    {
      checkPermissions();
			return mbeanServerAdapter.getAttributes(objectNameStr, attributes, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Gets the table names from the MBeanServer holding the DMS MBeans.
   * Supposed to be invoked before the getDMSTable(), to get the table name
   *
   * @param bhBeans 			an array of ObjectBeanProperties beans, each containing the possible property values
   * @param localeLang		the locale language for messages
   * @param localeCountry the locale country for messages
   *
   * @return  a ComplexObjectBean holding the table names
   *
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#getDMSTableNames(ObjectBeanProperties[], String, String)
   */
  public ComplexObjectBean getDMSTableNames(ObjectBeanProperties[] bhBeans, String localeLang, String localeCountry) throws RemoteException 
  {
    try 
    {
      // No state is kept here between getDMSTableNames and getDMSTable, so each call is checked
      // and served on its own.
      checkPermissions();
			return mbeanServerAdapter.getDMSTableNames(bhBeans, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Gets table values storing the whole table record set to be filtered.
   *
   * @param table 					the name of table storing the history records
   * @param bhValuesBeans  an array of ObjectBeanProperties beans containing the values so table can be filtered.
   * @param bhBeanEntity 		an array of ObjectBeanProperties beans containing the context
   * @param localeLang			the locale language for messages
   * @param localeCountry 	the locale country for messages
   *
   * @return an array of history records types as ObjectBeanRow
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#getDMSTable(String, ObjectBeanProperties[], ObjectBeanProperties[], String, String)
   */
  public ObjectBeanRow[] getDMSTable(String table, ObjectBeanProperties[] bhValuesBeans, ObjectBeanProperties[] bhBeanEntity, 
                                      String localeLang, String localeCountry)
    throws RemoteException 
  {
    try 
    {
      checkPermissions();
			// bhValuesBeans filter the rows and bhBeanEntity gives the context; both are passed
			// unchanged to the adapter.
			return mbeanServerAdapter.getDMSTable(table, bhValuesBeans, bhBeanEntity, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Executes a DMS Query request and returns the records 
   * that match the searched pattern passed though ADML statement.
   * 
   * @param adml 					the ADML select expression
   * @param table 				the name of table storing the history records
   * @param bhValuesBeans an array of ObjectBeanProperties beans containing the values so table can be filtered.
   * @param bhBeanEntity 	an array of ObjectBeanProperties beans containing the context
   * @param localeLang		the locale language for messages
   * @param localeCountry the locale country for messages
   *
   * @return an array of history records types as ObjectBeanRow
   * @throws RemoteException if a conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#queryDMSTable(String, String, ObjectBeanProperties[], ObjectBeanProperties[], String, String)
   */
  public ObjectBeanRow[] queryDMSTable(String adml, String table, ObjectBeanProperties[] bhValuesBeans, ObjectBeanProperties[] bhBeanEntity, 
                                       String localeLang, String localeCountry)
    throws RemoteException 
  {
    try 
    {
      checkPermissions();
			// The ADML expression is passed to the adapter as received from the client; this
			// method does not parse it.
			return mbeanServerAdapter.queryDMSTable(adml, table, bhValuesBeans, bhBeanEntity, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Retrieves one statistic from a specific MBean.
   * 
   * @param objectNameStr 	the MBean ObjectName String from which the statistic will be retrieved
   * @param statistic 			the statistic name that will be retrieved
   * @param localeLang			the locale language for messages
   * @param localeCountry 	the locale country for messages
   *
   * @return		A ComplexObjectBean containing the statistic value
   *
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#getStatistic(String, String, String, String)
   */
  public ComplexObjectBean getStatistic(String objectNameStr, String statistic, String localeLang, String localeCountry) 
    throws RemoteException 
  {
    try 
    {
      checkPermissions();
			// A single statistic on one named MBean, as opposed to getStatisticsTable, which takes
			// an ObjectName pattern.
			return mbeanServerAdapter.getStatistic(objectNameStr, statistic, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Retrieve statistics from a specific MBean.
   *
   * @param objectNameStr 	the MBean ObjectName String from which the statistic will be retrieved
   * @param statistics 		  a list of statistic names that will be retrieved
   * @param localeLang			the locale language for messages
   * @param localeCountry 	the locale country for messages
   *
   * @return an array of ComplexObjectBeans holding the statistic values
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#getStatistics(String, String[], String, String)
   */
  public ComplexObjectBean[] getStatistics(String objectNameStr, String[] statistics, String localeLang, String localeCountry) 
    throws RemoteException 
  {
    try 
    {
      checkPermissions();
			// The statistic names are passed through as one array, and the adapter's array result
			// is returned unchanged.
			return mbeanServerAdapter.getStatistics(objectNameStr, statistics, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Gets the statistics belonging to MBeans whose ObjectName
   * match specified object name filter.
   *
   * @param objectNamePatternStr 	the MBeanServer object name patter used for filtering the registered MBean ObjectNames
   * @param statistics 						a list of statistic names that will be retrieved
   * @param localeLang						the locale language for messages
   * @param localeCountry 				the locale country for messages
   *
   * @return an array of ObjectBeanRow holding the statistics
   *
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#getStatisticsTable(String, String[], String, String)
   */
  public ObjectBeanRow[] getStatisticsTable(String objectNamePatternStr, String[] statistics, String localeLang, String localeCountry) 
    throws RemoteException 
  {
    try 
    {
      checkPermissions();
			// The pattern may match any number of MBeans, but the role is checked only once for
			// the whole request.
			return mbeanServerAdapter.getStatisticsTable(objectNamePatternStr, statistics, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Gets the attribute name and values for all attributes belonging to MBeans whose ObjectName
   * match specified object name filter.
   *
   * @param objectNamePatternStr 	the MBeanServer object name patter used for filtering the registered MBean ObjectNames
   * @param attributeNames 				a list of attribute names to be included in the output
   * @param localeLang						the locale language for messages
   * @param localeCountry 				the locale country for messages
   *
   * @return an array of ObjectBeanRow holding the attribute values
   *
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#getAttributesTable(String, String[], String, String)
   */
  public ObjectBeanRow[] getAttributesTable(String objectNamePatternStr, String[] attributeNames, String localeLang, String localeCountry) 
    throws RemoteException 
  {
    try 
    {
      checkPermissions();
			// Same single role check as getStatisticsTable; the pattern's matches are not checked
			// one by one here.
			return mbeanServerAdapter.getAttributesTable(objectNamePatternStr, attributeNames, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Invokes operation on all MBeans whose ObjectName
   * match specified object name filter.
   *
   * @param objectNamePatternStr 	the MBeanServer object name patter used for filtering the registered MBean ObjectNames
   * @param operation 						the operation name implemented by the targeted MBeans
   * @param masBeans 							an array of ComplexObjectBean beans containing the operation actual SOAP parameters
   * @param params 								a list of signature types corresponding with the operation params
   * @param localeLang						the locale language for messages
   * @param localeCountry 				the locale country for messages
   *
   * @return an array of ObjectBeanRow holding the operation results
   *
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#bulkInvoke(String, String, ComplexObjectBean[], String[], String, String)
   */
  public ObjectBeanRow[] bulkInvoke(String objectNamePatternStr, String operation, ComplexObjectBean[] masBeans, 
                                    String[] params, String localeLang, String localeCountry) 
    throws RemoteException 
  {
    try 
    {
      // One permission check covers the operation on every MBean the pattern matches. A failure
      // thrown by the adapter call becomes a RemoteException for the whole request.
      checkPermissions();
			return mbeanServerAdapter.bulkInvoke(objectNamePatternStr, operation, masBeans, params, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Gets the MBeanServer filtered ObjectName set, using two input parameters: 
   * an ObjectName instance, or pattern, and a QueryExp to filter them [public abstract Set queryNames(ObjectName, QueryExp)]
   * See the MBeanServerConnection interface for more details.
   * 
   * @param objectNameStr 	the MBean ObjectName String or pattern
   * @param queryExp				the query expression
   * @param localeLang			the locale language for messages
   * @param localeCountry 	the locale country for messages
   *
   * @return a ComplexObjectBean holding the matching MBean ObjectNames
   *
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#queryNames(String, String, String, String)
   */
  public ComplexObjectBean queryNames(String objectNameStr, String queryExp, String localeLang, String localeCountry) throws RemoteException
  {
    try 
    {
      checkPermissions();
			// queryExp arrives as a String and is passed on without being parsed here.
			return mbeanServerAdapter.queryNames(objectNameStr, queryExp, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }

  /**
   * Checks if a MBean instance is currently registered [public abstract boolean isRegistered(ObjectName)]
   * See the MBeanServerConnection interface for more details.
   * 
   * @param objectNameStr 	the MBean ObjectName String to be checked
   * @param localeLang			the locale language for messages
   * @param localeCountry 	the locale country for messages
   *
   * @return a ComplexObjectBean holding the check result
   *
   * @throws RemoteException if a ACM-to-SOAP conversion error occurs
   * @see oracle.j2ee.jmx.remote.soapadapter.service.JMXSoapAdapterServiceEndpoint#isRegistered(String, String, String)
   */
  public ComplexObjectBean isRegistered(String objectNameStr, String localeLang, String localeCountry)   
    throws RemoteException
  {
    try 
    {
      checkPermissions();
			// Even a registration check needs the administrator role, so an unauthorized caller
			// cannot probe which MBeans exist.
			return mbeanServerAdapter.isRegistered(objectNameStr, localeLang, localeCountry);
    } 
		catch (Throwable t) 
		{
			soapAdapterLogger.log(Level.WARNING, msgHelper.getLocalizedMessage("CAUGHT_EXCEPTION", t.getMessage()), t);
      throw new RemoteException(t.getMessage(), t);
    }
  }
}
