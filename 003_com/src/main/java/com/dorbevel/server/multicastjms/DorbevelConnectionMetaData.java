/*
 * Reports fixed JMS and provider version numbers, both 1.0, a fixed provider name, and no JMSX
 * property names.
 */
package com.dorbevel.server.multicastjms;

import java.util.Collections;
import java.util.Enumeration;

import javax.jms.ConnectionMetaData;

public class DorbevelConnectionMetaData implements ConnectionMetaData{

  public int getJMSMajorVersion() {
    return 1;
  }
  
  public int getJMSMinorVersion() {
    return 0;
  }
  
  public Enumeration getJMSXPropertyNames() { 
    return Collections.enumeration(Collections.EMPTY_LIST);
  }

  public String getJMSProviderName() {
    return "Orion";
  }
  
  public int getProviderMajorVersion() {
    return 1;
  }
  
  public int getProviderMinorVersion() {
    return 0;
  }
  
  public String getJMSVersion() {
    // Built from the two getters, giving "1.0"; getProviderVersion works the same way.
    return getJMSMajorVersion()+"."+getJMSMinorVersion();
  }
  
  public String getProviderVersion() {
    return getProviderMajorVersion()+"."+getProviderMinorVersion();
  }
  
}
