/*
 * Declares callbacks for administering a JMS server. They cover listing and syncing, enabling,
 * setting the server host and port, adding and removing connection factories and destinations, and
 * reading and setting configuration properties. They also validate and compare message selectors
 * and register listeners for XML configuration changes. The general methods declare Exception, the
 * selector methods JMSException and the XML configuration methods XMLConfigException.
 */
package oracle.oc4j.admin.management.callbackinterfaces;

import com.dorbevel.server.jms.config.XMLConfigElement;
import com.dorbevel.server.jms.config.XMLConfigElementFactory;
import com.dorbevel.server.jms.config.XMLConfigException;

import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.management.ObjectName;

public interface JMSAdministratorCallBackIf
{

   /**
    * Returns the listing as a single String.
    */
   public String list() throws Exception ;
   
   public void   sync() throws Exception;
   
   public  boolean getEnabled();
    

    /**
     * Takes a boxed Boolean and returns a primitive boolean, while getEnabled above takes nothing.
     */
    public boolean setEnabled(Boolean enabled) throws Exception ;

    /**
     * The port is passed as a String, not as a number.
     */
    public void server(String hostname, String port)  throws Exception; 
    
    /**
     * The settings are passed as strings, while isXA is a Boolean.
     */
    public void addFactory(String domain,
                    String location,
                    String host,
                    String port,
                    String username,
                    String password,
                    String clientID,
                    Boolean isXA) throws Exception;
                              
    /**
     * A factory is removed by location alone, although addFactory takes many more settings.
     */
    public void removeFactory(String location) throws Exception;
                            
    public void addDestination(String domain,
                            String name,
                            String location,
                            String pfile,
                            String desc ) throws Exception;

    /**
     * force and removePFile are optional flags; null counts as false.
     */
    public void removeDestination(String name, Boolean force, Boolean removePFile) throws Exception;
                            
    /**
     * Returns a raw List, as does getConnectionFactories, so their element types are not fixed
     * here.
     */
    public List getDestinations() throws Exception;
                            
    public List getConnectionFactories() throws Exception;
                            
    public Map getConfigProperties() throws Exception;
                            
    public void setConfigProperty(String propName,
                            String propValue) throws Exception; 
  
  /**
   * Returns a String for the selector, and a selector error surfaces as JMSException.
   */
  public String validateSelector(String selector) 
                  throws JMSException;

  public boolean areSelectorsEqual(String selector, String other)
                  throws JMSException;
  
  /**
   * Takes the same listener name and factory pair that removeXMLConfigListener needs to remove it.
   */
  public void addXMLConfigListener(ObjectName listener, 
		  XMLConfigElementFactory localFactory) throws XMLConfigException;
  
  public void removeXMLConfigListener(ObjectName listener, 
		  XMLConfigElementFactory localFactory) throws XMLConfigException;
  
  public void setXMLConfigElement(XMLConfigElement newElement) throws XMLConfigException;
  

}
