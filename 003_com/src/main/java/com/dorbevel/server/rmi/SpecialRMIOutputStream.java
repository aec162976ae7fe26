package com.dorbevel.server.rmi;

import java.io.IOException;
import java.io.OutputStream;

/** Special subclass of RMIOutputStream that does not write the stream header.
 */

public class SpecialRMIOutputStream extends RMIServerOutputStream
{
   public SpecialRMIOutputStream(OutputStream out, RMIServerConnection connection)
                 throws IOException
   {
      // The handler comes from the connection, and all reply encoding depends on it.
      super(out, connection.getHandler());
   }

   SpecialRMIOutputStream(OutputStream out, ServerRmiMessageHandler handler)
                 throws IOException
   {
      super(out, handler);
   }

   /**
    * With no header written, the reply begins directly with the response byte the client expects.
    */
   protected void writeStreamHeader()
          throws IOException
   {
      // we don't want to write the stream header.
   }

   /**
    * A value of -1 means no type ID is written for bound objects on this stream.
    */
   protected int getTypeID(BoundObject o)
   {
      // no type id for bound objects
      return -1;
   }
}
