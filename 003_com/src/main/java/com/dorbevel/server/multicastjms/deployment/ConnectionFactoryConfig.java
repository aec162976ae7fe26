/*
 * Abstract base for connection-factory settings read from one deployment element's attributes:
 * host, port, username, password, location and cmt-location. It also keeps a transactional flag
 * chosen by the caller, and subclasses supply the XML output.
 */
package com.dorbevel.server.multicastjms.deployment;

import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;

public abstract class ConnectionFactoryConfig
 implements XMLizable
{
    protected String location;
    protected String cmtLocation;
    protected String host;
    /**
     * -1 means no port was given.
     */
    protected int port = -1;
    protected String username;
    protected String password;
    protected int protocol;
    protected boolean transactional;


    public ConnectionFactoryConfig ( Node node, boolean transactional )
    {
      this.transactional = transactional;

      host = XMLUtils.getNodeAttribute ( node, "host" );

      String portString = XMLUtils.getNodeAttribute (node, "port");

      if ( portString != null )
      {
         try
         {
           // An unparsable value such as port="abc" is ignored, leaving the -1 default.
           port = Integer.parseInt( portString );
         }
         catch (NumberFormatException e)
         {
         }
      }

      username = XMLUtils.getNodeAttribute (node, "username");
      password = XMLUtils.getNodeAttribute (node, "password");
      location = XMLUtils.getNodeAttribute ( node, "location" );
      cmtLocation = XMLUtils.getNodeAttribute ( node, "cmt-location" );
    }

    public String getHost ()
    {
      return host;
    }

    /**
     * Without a host the raw value, possibly -1 or 0, is returned unchanged; with a host and port
     * 0, 9127 is returned.
     */
    public int getPort ()
    {
      // with an explicit host, fall back to the default port 9127
      if ( host != null )
        return ((port < 1) ? 9127 : port);
      else
        return port;
    }

    public void setPort ( int _port )
    {
      this.port = _port;
    }

    public String getUsername ()
    {
      return username;
    }

    public String getPassword ()
    {
      return password;
    }

    public String getLocation ()
    {
      return location;
    }

    public String getCMTLocation ()
    {
      return cmtLocation;
    }

    public boolean isTransactional()
    {
      return transactional;
    }

    public abstract void writeXML ( PrintWriter writer, String indent ) throws IOException;
}
