/*
 * Streams bytes to a multicast group as datagrams of up to 1000 bytes, each a 17 byte header
 * followed by data. The write methods fill the buffer from position 17 and send a non-final
 * segment whenever it is full. nextMessage sends whatever remains, flagged as last, then advances
 * the message ID and restarts segment numbering at 0. A caller writes a message's bytes and then
 * calls nextMessage to close that message.
 */
package com.dorbevel.net;

import com.dorbevel.util.HTTPProperties;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class MulticastSender extends OutputStream
{
  public static final String secondInterface = HTTPProperties.getOc4jMulticastBindInterface();
  
  public MulticastSender(InetAddress inetAddress, int port, long clientID)
    throws IOException
  {
    buffer = new byte[1000];
    bufferPos = 17;

    // A client ID of -1 is refused.
    if (clientID==-1L)
      throw new InternalError("bah");

    this.port = port;
    group = inetAddress;
    socket = new MulticastSocket(port);
    if (secondInterface!=null)
      socket.setInterface(InetAddress.getByName(secondInterface));

    this.clientID = clientID;
  }

  /**
   * Header layout: byte 0 is 1 only on the last segment, bytes 1-8 the client ID, 9-12 the message
   * ID, 13-16 the segment ID, each least significant byte first.
   */
  protected void sendSegment(boolean theLast) throws IOException {
    byte lastFlag = theLast?(byte)1:0; 
    buffer[0] = lastFlag;
    buffer[1] = (byte)clientID;
    buffer[2] = (byte)(clientID >> 8);
    buffer[3] = (byte)(clientID >> 16);
    buffer[4] = (byte)(clientID >> 24);
    buffer[5] = (byte)(clientID >> 32);
    buffer[6] = (byte)(clientID >> 40);
    buffer[7] = (byte)(clientID >> 48);
    buffer[8] = (byte)(clientID >> 56);
    buffer[9] = (byte)(currentMessageID);
    buffer[10] = (byte)(currentMessageID >> 8);
    buffer[11] = (byte)(currentMessageID >> 16);
    buffer[12] = (byte)(currentMessageID >> 24);
    buffer[13] = (byte)(segmentID );
    buffer[14] = (byte)(segmentID >> 8);
    buffer[15] = (byte)(segmentID >> 16);
    buffer[16] = (byte)(segmentID >> 24);
    
    if (HTTPProperties.getMulticastDebug())
      System.out.println("Multicast: Sending "+(bufferPos-17)+" long message...");

    // The packet length is bufferPos, so a final segment can be shorter than 1000 bytes.
    DatagramPacket packet = new DatagramPacket(buffer, bufferPos, group, port);
    socket.send(packet);
    segmentID++;
    bufferPos = 17;
  }
  
  public void nextMessage()
    throws IOException
  {
    sendSegment(true);

    currentMessageID++;
    segmentID = 0;
  }

  public void write(int i)
    throws IOException
  {
    // A full buffer is sent before the new byte is stored, so the buffer never holds more than
    // 1000 bytes.
    if(bufferPos >= 1000) sendSegment(false);

    buffer[bufferPos++] = (byte) i;
  }

  public void write(int[] data, int offset, int length)
    throws IOException
  {
    // With bufferPos 17 and length 2000, two segments of 983 data bytes are sent and 34 bytes stay
    // buffered. A buffer filled to exactly 1000 is sent on the next write or by nextMessage.
    while((length + bufferPos) > 1000)
    {
      int n = 1000-bufferPos;
      for (int k = 0; k < n; k++)
        buffer[bufferPos++] = (byte) data[offset + k];

      length -= n;
      offset += n;
      sendSegment(false);
    }

    for (int k = 0; k < length; k++)
      buffer[bufferPos++] = (byte) data[offset + k];
  }



  /* working buffer: 17 byte header followed by data */
  protected byte[] buffer;

  /* current pos in buffer */
  protected int bufferPos;

  /* configurable members */
  protected InetAddress group;
  protected int port;
  protected MulticastSocket socket;
  protected long clientID;
  
  protected int currentMessageID;
  protected int segmentID;
}
