/*
 * Adapts SoapPort to Ant configuration by turning string attributes into the typed values the base
 * class holds. JMS send and reply-to settings are written into JmsAddress objects created on
 * demand, and nested handler elements are accumulated. Deprecated attribute names log a warning
 * and then forward to their current names.
 */
package oracle.j2ee.ws.tools.wsa.cli.ant;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.namespace.QName;

import oracle.j2ee.ws.common.tools.api.Handler;
import oracle.j2ee.ws.common.tools.api.SoapPort;
import oracle.j2ee.ws.tools.wsa.AssemblerMessages;
import oracle.webservices.transport.JmsAddress;

public class AntSoapPort extends SoapPort {

    /**
     * Running list of Handler objects. Each addition republishes the whole list to the base class.
     */
    private ArrayList m_handlers;
    
    /**
     * Only warns; the caller still applies the value, so deprecated names keep working.
     */
    private void printDeprecated(String oldOptionName) {
        AssemblerMessages.warningOptionDeprecated(oldOptionName);
    }

    
    /*
     * Deprecated option; use setSendConnectionFactoryLocation.
     */
    public void setSendConnectionFactory(String value){
        printDeprecated("sendConnectionFactory");
        setSendConnectionFactoryLocation(value);
    }
    
    public void setSendConnectionFactoryLocation(String value) {
        JmsAddress jmsAddress = getNotNullJmsAddress();
        jmsAddress.setJndiConnectionFactoryName(value);
    }

    /**
     * Creates the send address on first use, so the connection factory and queue attributes can
     * arrive in either order and still fill one JmsAddress.
     */
    private JmsAddress getNotNullJmsAddress() {
        JmsAddress jmsAddress = getJmsAddress();
        if(jmsAddress == null) {
            setJmsAddress(new JmsAddress());
        }
        return getJmsAddress();
    }

    /**
     * Same lazy creation for the reply-to address, which is kept separate from the send address.
     */
    private JmsAddress getNotNullReplyToJmsAddress() {
        JmsAddress jmsAddress = getJmsReplyToAddress();
        if(jmsAddress == null) {
            setJmsReplyToAddress(new JmsAddress());
        }
        return getJmsReplyToAddress();
    }

    /*
     * Deprecated option; use setSendQueueLocation.
     */
    public void setSendQueue(String value){
        printDeprecated("sendQueue");
        setSendQueueLocation(value);
    }
    
    public void setSendQueueLocation(String value) {
        JmsAddress jmsAddress = getNotNullJmsAddress();
        jmsAddress.setJndiDestinationName(value);
    }
    
    /*
     * Deprecated option; use setReplyToConnectionFactoryLocation.
     */
    public void setReplyToConnectionFactory(String value){
        printDeprecated("replyToConnectionFactory");
        setReplyToConnectionFactoryLocation(value); 
    }
    
    public void setReplyToConnectionFactoryLocation(String value) {
        JmsAddress jmsAddress = getNotNullReplyToJmsAddress();
        jmsAddress.setJndiConnectionFactoryName(value);
    }
    
    /*
     * Deprecated option; use setReplyToQueueLocation.
     */
    public void setReplyToQueue(String value){
        printDeprecated("replyToQueue");
        setReplyToQueueLocation(value);
    }
    
    public void setReplyToQueueLocation(String value) {
        JmsAddress jmsAddress = getNotNullReplyToJmsAddress();
        jmsAddress.setJndiDestinationName(value);
    }
    
    
    public void setName(String name) {
        // Wraps the plain name in a QName with no namespace. setPortName is an alias for this
        // method.
        setName(new QName(null, name));
    }
    public void setPortName(String name) {
        setName(name);
    }
    
    public AntHandler createHandler() {
        return new AntHandler();
    }
    
    public void addConfiguredHandler(AntHandler handler) {
        if (m_handlers == null) {
            m_handlers = new ArrayList();
        }
        this.m_handlers.add(handler.getHandler());
        // The base class receives a fresh array of every handler added so far; for example, after
        // the second handler it gets an array of length two.
        setHandlers((Handler[]) m_handlers.toArray(new Handler[0]));
    }
    
    
    public void setEndpointAddress( String endpointAddress )
      {
        try
          {
            // A malformed URL only logs a warning. The endpoint keeps its previous value and no
            // exception reaches Ant.
            setEndpointAddress( new URL( endpointAddress ) );
          }
        catch ( MalformedURLException e )
          {
            AssemblerMessages.warningInvalidUrl( endpointAddress );
          }
      }
    
    public void setUri(String uri)
    {
        super.setUri(uri);
        // A non-null URI clears the default flag, marking the URI as explicitly set. A null URI
        // leaves the flag as it was.
        if(uri != null)
            setUriDefault(false);
    }
}
