package com.dorbevel.net;

import com.dorbevel.util.HTTPProperties;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

public class MulticastReceiver
{
  public MulticastReceiver(InetAddress address,int port, long clientID)
    throws IOException
  {
    this.group = address;
    this.port = port;
    socket = new MulticastSocket(port);
    // The interface must be set before joinGroup so that the join is made on that interface.
    if (MulticastSender.secondInterface!=null)
      socket.setInterface(InetAddress.getByName(MulticastSender.secondInterface));

    socket.joinGroup(address);
    this.clientID = clientID;
  }

  public void setNoLocal(boolean b)
  {
    this.noLocal = b;
  }
  
  public void setMessageTimeout(long timeout)
  {
  	this.messageTimeout = timeout;
  }

  public void close()
    throws IOException
  {
    socket.close();
  }

  public void setReceiverBufferSize(int bsize)
    throws SocketException
  {
    socket.setReceiveBufferSize(bsize);
  }

  public long getMessageClientID()
  {
    return this.currentClientID;
  }

  public int getMessageID() {
    return this.currentMessageID;
  }
  
  public byte[] nextMessage()
    throws IOException
  {
    for (;;)
    {
      // Use a new buffer for each packet. addPart keeps a reference to it, so reusing one buffer
      // would overwrite segments already stored.
      byte[] buf = new byte[1024];
      DatagramPacket packet = new DatagramPacket(buf,buf.length);
      socket.receive(packet);

      // Header: [0] last flag, [1-8] client ID, [9-12] message ID, [13-16] segment ID (little endian)
      long cid = (((long) (buf[8] & 255) << 56) | ((long) (buf[7] & 255) << 48) | ((long) (buf[6] & 255) << 40) | ((long) (buf[5] & 255) << 32) | ((long) (buf[4] & 255) << 24) | ((long) (buf[3] & 255) << 16) | ((long) (buf[2] & 255) << 8) | ((long) (buf[1] & 255)));
      int mid = (((buf[12] & 255) << 24) | ((buf[11] & 255) << 16) | ((buf[10] & 255) << 8) | ((buf[9] & 255)));
      int sid = (((buf[16] & 255) << 24) | ((buf[15] & 255) << 16) | ((buf[14] & 255) << 8)  | ((buf[13] & 255)));

      // With noLocal set, packets that carry this receiver's own clientID are dropped before any
      // other check.
      if ((noLocal) && (cid==clientID))
      {
        continue;
      }

      // Every segment carries a 17 byte header, and a message of int length
      // holds at most MAX_SEGMENT_ID + 1 segments of 983 data bytes
      if (packet.getLength() < 17 || sid < 0 || sid > MAX_SEGMENT_ID)
      {
        continue;
      }

      // A message whose first segment is also its last is returned straight away and never
      // buffered.
      if (sid==0 && buf[0] == 1)
      {
        byte[] data = new byte[packet.getLength()-17];
        System.arraycopy(buf,17,data,0,data.length);

        if (HTTPProperties.getMulticastDebug())
          System.out.println("Multicast: Receiving "+data.length+" long message...");

        currentClientID = cid;
        currentMessageID = mid;
        return data;
      }

      boolean found = false;
      long now = System.currentTimeMillis();
      // This loop both finds the matching message and drops timed-out ones. It stops at the match,
      // so entries after a match are not purged on that pass.
      for (int i = 0; i < partialMessages.size();i++)
      {
        MulticastMessage message = (MulticastMessage)partialMessages.get(i);
        
        if (message.clientID==cid && message.id==mid)
        {
          found = true;
          message.addPart(buf,packet.getLength(),sid);

          // All packets received, Let's produce the result
          if (message.isComplete())
          {
            // The message is removed before it is returned, so a late duplicate segment starts a
            // new partial message.
            partialMessages.remove(i);
            currentClientID = message.clientID;
            currentMessageID = message.id;
            return message.construct();
          }
          // a segment piece is received, so let's update the timestamp in this message
          // in order to record last receving time for this message
          // It's similar to "Heart beat" of the message - every arrival of new segment for 
          // this message will extend its life
          message.lastPieceReceived = now;
          break;
        }

        // Check if current message timed out (no segment received for given period)
        if ( (message.lastPieceReceived + messageTimeout) < now)
        {
          // Step back because the next entry shifts into slot i and would otherwise be skipped.
          partialMessages.remove(i--);
        }
      }

      // If the message is new to this receiver, create a new MulticastMessage object
      if (!found)
      {
        // The first segment seen may have any segment ID, because datagrams can arrive out of
        // order.
        MulticastMessage message = new MulticastMessage(cid,mid);
        message.addPart(buf,packet.getLength(),sid);
        message.lastPieceReceived = now;

        partialMessages.add(message);
      }
    }
  }

  /**
   * Integer.MAX_VALUE / 983 = 2184622, so 983 * sid still fits in an int offset in construct.
   */
  private static final int MAX_SEGMENT_ID = Integer.MAX_VALUE / 983;

  /* configurable members */
  protected InetAddress group;
  protected int port;
  protected MulticastSocket socket;
  protected long clientID;

  protected int currentMessageID;
  protected long currentClientID;

  protected List partialMessages = new ArrayList();
  protected boolean noLocal;
  
  /*
   * Specifies the timeout till a message is considered dead.
   * The current receving timestamp(in ms) will be updated whenever 
   * a new message segment is received. If no segment arrived for
   * the given period, the existing message will be released.
   * 
   * Default value is 20 seconds(20000 ms).
   */
 protected long messageTimeout = 20000; 
}
