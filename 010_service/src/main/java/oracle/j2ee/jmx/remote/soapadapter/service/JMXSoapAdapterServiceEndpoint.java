/*
 * Declares the remote operations of a SOAP bridge to an MBean server: single-bean reads, writes
 * and invocations, table-shaped DMS and statistics queries, and name lookups. Every method
 * declares RemoteException, as methods of an interface extending Remote must, and takes a language
 * and a country as its last two parameters for localizing messages. Single values cross the wire
 * wrapped in ComplexObjectBean, and multi-row results come back as ObjectBeanRow arrays.
 */
package oracle.j2ee.jmx.remote.soapadapter.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

import oracle.j2ee.jmx.remote.soapadapter.shared.ComplexObjectBean;
import oracle.j2ee.jmx.remote.soapadapter.shared.ObjectBeanProperties;
import oracle.j2ee.jmx.remote.soapadapter.shared.ObjectBeanRow;

public interface JMXSoapAdapterServiceEndpoint extends Remote 
{
  /**
   * The target is named by a string, while masBeans carries the argument values and params a
   * separate array of signature strings.
   */
  public ComplexObjectBean invoke(String objectNameStr, String operation, ComplexObjectBean[] masBeans,
                                  String[] params, String localeLang, String localeCountry) 
    throws RemoteException; 

  public void setAttribute(String objectNameStr, String attribute, ComplexObjectBean masBean, 
                           String localeLang, String localeCountry)
    throws RemoteException; 

  /**
   * Unlike setAttribute, which returns nothing, this returns an array of beans.
   */
  public ComplexObjectBean[] setAttributes(String objectNameStr, String[] attributes, ComplexObjectBean[] masBeans, 
                                           String localeLang, String localeCountry)
    throws RemoteException; 

  public ComplexObjectBean getAttribute(String objectNameStr, String attribute, String localeLang, String localeCountry)
    throws RemoteException;

  public ComplexObjectBean[] getAttributes(String objectNameStr, String[] attributes, String localeLang, String localeCountry)
    throws RemoteException;

  public ComplexObjectBean getDMSTableNames(ObjectBeanProperties[] bhBeans, String localeLang, String localeCountry)
    throws RemoteException;

  /**
   * Takes the same filter and context bean arrays as queryDMSTable, which adds an ADML expression
   * as its first parameter.
   */
  public ObjectBeanRow[] getDMSTable(String table, ObjectBeanProperties[] bhValuesBeans, ObjectBeanProperties[] bhBeanEntity, 
                                      String localeLang, String localeCountry)
    throws RemoteException;

  public ObjectBeanRow[] queryDMSTable(String adml, String table, ObjectBeanProperties[] bhValuesBeans, ObjectBeanProperties[] bhBeanEntity, 
                                       String localeLang, String localeCountry)
    throws RemoteException;

  public ComplexObjectBean getStatistic(String objectNameStr, String statistic, String localeLang, String localeCountry)
    throws RemoteException;

  public ComplexObjectBean[] getStatistics(String objectNameStr, String[] statistics, String localeLang, String localeCountry)
    throws RemoteException;

  /**
   * Takes a name pattern string instead of a single name and returns ObjectBeanRow arrays, as
   * getAttributesTable and bulkInvoke also do.
   */
  public ObjectBeanRow[] getStatisticsTable(String objectNamePatternStr, String[] statistics, String localeLang, String localeCountry)
    throws RemoteException;

  public ObjectBeanRow[] getAttributesTable(String objectNamePatternStr, String[] attributes, String localeLang, String localeCountry)
    throws RemoteException;

  public ObjectBeanRow[] bulkInvoke(String objectNamePatternStr, String operation, ComplexObjectBean[] masBeans,
                                    String[] params, String localeLang, String localeCountry) 
    throws RemoteException;

  public ComplexObjectBean queryNames(String objectNameStr, String queryExp, String localeLang, String localeCountry)
    throws RemoteException;

  /**
   * Returns its answer wrapped in a ComplexObjectBean rather than as a boolean.
   */
  public ComplexObjectBean isRegistered(String objectNameStr, String localeLang, String localeCountry)
    throws RemoteException;
}
