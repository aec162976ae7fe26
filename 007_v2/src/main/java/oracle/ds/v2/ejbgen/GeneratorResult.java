/*
 * Holds the outcome of one generator run. It keeps two ordered lists, generated Java source paths
 * and resource paths, plus the EJB name and jar, the bean class, the home and remote interfaces,
 * proxy and wallet settings, the destination, and a stateful flag. The constructor and setters are
 * package-private, so only classes in oracle.ds.v2.ejbgen can fill it in, while the public getters
 * let callers read it. The string fields stay null and the flag stays false until set. The path
 * getters build a new String array from the backing list on each call.
 */
package oracle.ds.v2.ejbgen;

import java.util.ArrayList;
import java.util.Collection;

public class GeneratorResult
{
   /**
    * Paths keep the order in which they were added, and duplicates are not filtered out.
    */
   private ArrayList m_alJavaSrcs = new ArrayList();
   private ArrayList m_alResources = new ArrayList();
   private String m_szEjbName = null;
   private String m_szEjbJar = null;
   private String m_szBeanClass = null;
   private String m_szHomeInterface = null;
   private String m_szRemoteInterface = null;
   /**
    * Proxy port is held as the text the caller supplied, not as a number.
    */
   private String m_szProxyHost = null;
   private String m_szProxyPort = null;
   private String m_szWalletLoc = null;
   private String m_szDestination = null;
   /**
    * Defaults to false, meaning stateless, unless setStateful is called.
    */
   private boolean m_bStateful = false;
   
   GeneratorResult()
   {
   }
   
   void addJavaSourcePath(String szPath)
   {
      m_alJavaSrcs.add(szPath);
   }
   
   /**
    * Returns a new array on each call, so changing it does not change the stored list. An empty
    * list gives a zero-length array.
    */
   public String[] getJavaSourcePaths()
   {
      return collection2StringArray(m_alJavaSrcs);
   }
   
   void addResourcePath(String szPath)
   {
     m_alResources.add(szPath);
   }
   
   public String[] getResourcePaths()
   {
      return collection2StringArray(m_alResources);
   }
   
   void setEjbName(String ejbName) {
     m_szEjbName = ejbName;
   }

   public String getEjbName() {
     return m_szEjbName;
   }

   void setEjbJar(String ejbJar) {
     m_szEjbJar = ejbJar;
   }

   public String getEjbJar() {
     return m_szEjbJar;
   }

   void setBeanClass(String beanClass) {
     m_szBeanClass = beanClass;
   }

   public String getBeanClass() {
     return m_szBeanClass;
   }

   void setHomeInterface(String homeItf) {
     m_szHomeInterface = homeItf;
   }

   public String getHomeInterface() {
     return m_szHomeInterface;
   }

   void setRemoteInterface(String remoteItf) {
     m_szRemoteInterface = remoteItf;
   }

   public String getRemoteInterface() {
     return m_szRemoteInterface;
   }
   
   void setProxyHost(String host) 
   {
      m_szProxyHost = host;
   }
   
   public String getProxyHost()
   {
      return m_szProxyHost;
   }
   
   void setProxyPort(String port) 
   {
      m_szProxyPort = port;
   }
   
   public String getProxyPort()
   {
      return m_szProxyPort;
   }

   void setWalletLoc(String loc) 
   {
      m_szWalletLoc = loc;
   }
   
   public String getWalletLoc()
   {
      return m_szWalletLoc;
   }

   void setDestination(String loc) 
   {
      m_szDestination = loc;
   }
   
   public String getDestination()
   {
      return m_szDestination;
   }
   
   void setStateful(boolean bStateful)
   {
      m_bStateful = bStateful;
   }
   
   public boolean isStateful()
   {
      return m_bStateful;
   }
   
   /**
    * Sizing the array to c.size() lets toArray fill it in place. Only String elements are ever
    * added, so the typed array accepts every element.
    */
   private String[] collection2StringArray(Collection c)
   {
      int iSize = c.size();
      String[] sa = new String[iSize];
      c.toArray(sa);
      return sa;
   }
}
