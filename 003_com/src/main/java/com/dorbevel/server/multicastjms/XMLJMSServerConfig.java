/*
 * Parses the JMS server's deployment document. Queue and topic elements become destination objects
 * keyed by location, and the four connection-factory element kinds become factory configs. Any
 * other element is passed to the general server parser. reset creates the destination maps, and
 * init may replace the port with one from JMS properties.
 */
package com.dorbevel.server.multicastjms;

import com.dorbevel.server.XMLApplicationServerConfig;
import com.dorbevel.server.XMLServerConfig;
import com.dorbevel.server.multicastjms.deployment.QueueConnectionFactoryConfig;
import com.dorbevel.server.multicastjms.deployment.TopicConnectionFactoryConfig;
import com.dorbevel.util.JMSProperties;
import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Node;

public class XMLJMSServerConfig
  extends XMLServerConfig
  implements JMSServerConfig
{
  protected Map  queues;
  protected Map  topics;

  protected List queueConnectionFactories;
  protected List topicConnectionFactories;


  public XMLJMSServerConfig( XMLApplicationServerConfig appServerConfig )
  {
    super( appServerConfig );
  }

  public Map getTopicMappings()
  {
    return topics;
  }

  public Map getQueueMappings()
  {
    return queues;
  }

  public void parseDeploymentMainNode ( Node node )
  throws InstantiationException
  {
    // Element names map one-to-one to handlers; the xa- forms pass true as the transactional flag.
    String nn = node.getNodeName();
    if ( nn.equals ( "queue" ) )
    {
      parseQueueNode( node );
    }
    else if ( nn.equals ( "topic" ) )
    {
      parseTopicNode( node );
    }
    else if ( nn.equals ( "queue-connection-factory" ) )
    {
      addQueueConnectionFactory ( new QueueConnectionFactoryConfig ( node, false ) );
    }
    else if ( nn.equals ( "xa-queue-connection-factory" ) )
    {
      addQueueConnectionFactory ( new QueueConnectionFactoryConfig ( node, true ) );
    }
    else if ( nn.equals ( "topic-connection-factory" ) )
    {
      addTopicConnectionFactory ( new TopicConnectionFactoryConfig ( node, false ) );
    }
    else if ( nn.equals ( "xa-topic-connection-factory" ) )
    {
      addTopicConnectionFactory ( new TopicConnectionFactoryConfig ( node, true ) );
    }
    else
    {
      super.parseDeploymentMainNode( node );
    }
  }

  public void addQueueConnectionFactory ( QueueConnectionFactoryConfig conf )
  {
    if ( queueConnectionFactories == null )
      queueConnectionFactories = new ArrayList();
    // With no host and no port attribute the config reports -1 and takes this server's port; with
    // a host but no port it reports 9127 and keeps that.
    if ( conf.getPort() <= 0 )
      conf.setPort( getPort() );
    queueConnectionFactories.add( conf );
  }

  public void addTopicConnectionFactory ( TopicConnectionFactoryConfig conf )
  {
    if ( topicConnectionFactories == null )
      topicConnectionFactories = new ArrayList();
    // Same port fallback as for queue factories.
    if ( conf.getPort() <= 0 )
      conf.setPort( getPort() );
    topicConnectionFactories.add ( conf );
  }

  public void parseQueueNode( Node node )
    throws InstantiationException
  {
    DorbevelQueue ql = new DorbevelQueue( node, getURL() );

    // A queue missing its location or name is skipped silently; a repeated location replaces the
    // earlier queue.
    if ( ql.getLocation() == null || ql.getQueueName() == null )
    {
      return;
    }

    queues.put ( ql.getLocation(), ql );
  }

  public void parseTopicNode( Node node )
    throws InstantiationException
  {

    String name = XMLUtils.getNodeAttribute ( node, "name" );

    String location = XMLUtils.getNodeAttribute( node, "location" );

    if ( location == null )
    {
      // A missing location is an error, while a missing name only skips the topic.
      throw new InstantiationException( "topic tag with missing location attribute" );
    }

    if ( name == null || location == null )
    {
      return;
    }

    DorbevelTopic tl = new DorbevelTopic( name, location );

    topics.put ( location, tl );
  }

  protected void reset()
  {
    super.reset();

    // The maps exist only after reset, so parsing relies on reset having run first; each reset
    // discards earlier destinations.
    queues = new HashMap();
    topics = new HashMap();
  }

  public void init( URL baseURL )
    throws InstantiationException, IOException
  {
    super.init( baseURL );

    int portTemp = JMSProperties.getPortJms();
    // Only a positive value from JMSProperties overrides the port set by the superclass.
    if ( portTemp > 0 )
      port = portTemp;

  }


  protected void verifyDocumentType( String type )
    throws InstantiationException
  {
    // Only a document of type jms-server is accepted; any other type aborts loading.
    if ( type.equals( "jms-server" )  )
    {
      return;
    }

    throw new InstantiationException ( getName() + " contained a " + type + " file, not a jms-server file as expected" ) ;
  }

  protected void writeConfig( PrintWriter out )
    throws IOException
  {

  }

  public List getQueueConnectionFactories ()
  {
    if ( queueConnectionFactories == null )
      return Collections.EMPTY_LIST;
    return queueConnectionFactories;
  }

  public List getTopicConnectionFactories ()
  {
    if ( topicConnectionFactories == null )
      return Collections.EMPTY_LIST;
    return topicConnectionFactories;
  }

}
