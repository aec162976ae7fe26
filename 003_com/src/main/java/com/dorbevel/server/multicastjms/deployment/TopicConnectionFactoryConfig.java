/*
 * Topic factory config that also carries a numeric id, taken from the element or chosen at random.
 */
package com.dorbevel.server.multicastjms.deployment;

import com.dorbevel.xml.XMLUtils;

import java.io.IOException;
import java.io.PrintWriter;

import org.w3c.dom.Node;

public class TopicConnectionFactoryConfig
    extends ConnectionFactoryConfig
{
    private long id;

    public TopicConnectionFactoryConfig(Node node, boolean transactional) throws InstantiationException
    {
      super ( node, transactional );
      String idString = XMLUtils.getNodeAttribute ( node, "id" );

      if (idString != null)
      {
        try
        {
          // The value must fit an int; a non-numeric or out-of-range id raises
          // InstantiationException.
          id = Integer.parseInt ( idString );
        }
        catch (NumberFormatException e)
        {
          throw new InstantiationException ( "Illegal 'id' attribute value in topic-connection-factory tag (must be numerical): " +
                                             idString );
        }
      }
      else
      {
        // Without an id, a random value from 0 up to just below Integer.MAX_VALUE is used; a
        // random draw of 0.5 gives 1,073,741,823.
        id = (int) (Math.random() * (double) Integer.MAX_VALUE );
      }
    }

    public void writeXML(PrintWriter writer, String indent) throws IOException
    {
      // The id is not written, so a randomly chosen one does not carry over into the output.
      writer.print ( indent + "<" + (transactional ? "xa-topic-connection-factory":"topic-connection-factory") );

      if ( host != null )
      {
        writer.print ( " host=" + "\"" + XMLUtils.encode( host ) + "\"" );
      }
      writer.print( " port=\"" + port + "\"" );

      if ( cmtLocation != null )
      {
        writer.print( " cmt-location=\"" + XMLUtils.encode( cmtLocation ) + "\"" );
      }

      writer.println (" />");
    }

    public long getId()
    {
      return id;
    }
}
