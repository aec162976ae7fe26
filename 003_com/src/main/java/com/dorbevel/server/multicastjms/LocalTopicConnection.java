/*
 * Topic connection that talks to a JMSServer in the same process. It sends by handing a cloned
 * message to the server, and it is registered with the server at most once: on the first topic
 * interest, until stop removes it.
 */
package com.dorbevel.server.multicastjms;

import java.io.IOException;

import javax.jms.JMSException;

public class LocalTopicConnection extends DorbevelTopicConnection
{
  public LocalTopicConnection( JMSServer server ) throws IOException, InstantiationException
  {
    super( server.getConfig().getAddress(), server.getConfig().getPort() );    
    this.server = server;
  }

  public void run() {}

  public void send(String topic, DorbevelMessage message) throws JMSException
  {
    // The server gets the clone together with this connection.
    server.handleTopicMessage( this, topic, message.cloneMessage() );
  }


  public void  distribute( String topic, DorbevelMessage message )
  {
  }
  
  public void registerTopicInterest(String topic)
  {
    // The topic name is not used; the first call registers the whole connection and later calls do
    // nothing.
    if( !addedToServer )
    {
      addedToServer = true;
      server.registerLocalTopicConnection( this );
    }
  }
  
  public void stop() throws JMSException
  {
    super.stop();

    // Only unregisters if registerTopicInterest added it, and clears the flag so a repeat stop or
    // close skips the removal.
    if( addedToServer )
    {
      server.removeLocalTopicConnection( this );
      addedToServer = false;
    }
  }
  
  public void close() throws JMSException
  {
    super.close();
    // Calls stop after super.close so the server registration is also removed when closing.
    stop();
  }

  JMSServer getServer() 
  {
    return server;
  }
  
  private JMSServer server;
  private boolean addedToServer;
}
