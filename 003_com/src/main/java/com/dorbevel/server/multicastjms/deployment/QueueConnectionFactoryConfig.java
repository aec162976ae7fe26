/*
 * Queue factory config that writes itself back as a single self-closing element.
 */
package com.dorbevel.server.multicastjms.deployment;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;

public class QueueConnectionFactoryConfig
    extends ConnectionFactoryConfig
{

    public QueueConnectionFactoryConfig ( Node node, boolean transactional )
    {
      super( node, transactional );
    }

    /**
     * Prints the stored port field rather than getPort, so a host-only config writes port="-1";
     * username, password and location are not written.
     */
    public void writeXML(PrintWriter writer, String indent) throws IOException
    {
      writer.print ( indent + "<" + (transactional ? "xa-queue-connection-factory": "queue-connection-factory") );

      if ( host != null )
      {
        writer.print ( " host=\"" + XMLUtils.encode (host) +"\"" );
      }
      writer.print( " port=\"" + port + "\"" );

      if ( cmtLocation != null )
      {
        writer.print( " cmt-location=\"" + XMLUtils.encode( cmtLocation ) + "\"" );
      }

      writer.println (" />");
    }
}
