package com.dorbevel.server.rmi;

import java.io.IOException;
import java.io.InputStream;
import java.io.StreamCorruptedException;

/** Special subclass of RMIInputStream that does not read the stream header.
 */
public class SpecialRMIInputStream extends RMIServerInputStream
{
   /** Constructs a new special input stream that does not read the stream header.
    */

   public SpecialRMIInputStream(InputStream in, ServerRmiMessageHandler handler)
                 throws IOException
   {
      // The peer must not send an object stream header, because the first byte on the wire is the
      // command.
      super(in, handler);
   }

   /**
    * The header is skipped so that reading starts straight at the request data.
    */
   protected void readStreamHeader()
          throws IOException, StreamCorruptedException
   {
      // ignore
   }
}
