/*
 * Reports fixed JMS and provider version values and the JMSX property names, with no state beyond
 * two constants.
 */
package oracle.jms;

import java.util.Enumeration;
import java.util.Vector;
import javax.jms.ConnectionMetaData;

/**
 * What the JMS provider is: JMS 1.1, and the JMSX properties it sets.
 */
public class AQjmsConnectionMetaData implements ConnectionMetaData
{
  static final int MAJOR = 1, MINOR = 0;

  public String getJMSVersion() { return "1.1"; }
  public int getJMSMajorVersion() { return 1; }
  public int getJMSMinorVersion() { return 1; }
  public String getJMSProviderName() { return "Database queue JMS provider"; }
  /**
   * Built from the constants, so the provider version reads 1.0 while the JMS version methods
   * report 1.1.
   */
  public String getProviderVersion() { return MAJOR + "." + MINOR; }
  public int getProviderMajorVersion() { return MAJOR; }
  public int getProviderMinorVersion() { return MINOR; }

  public Enumeration getJMSXPropertyNames()
  {
    // A fresh Vector is built on each call, so every caller gets its own enumeration.
    Vector v = new Vector();
    v.add("JMSXDeliveryCount");
    v.add("JMSXGroupID");
    v.add("JMSXGroupSeq");
    v.add("JMSXRcvTimestamp");
    v.add("JMSXState");
    v.add("JMSXUserID");
    v.add("JMSXAppID");
    return v.elements();
  }
}
