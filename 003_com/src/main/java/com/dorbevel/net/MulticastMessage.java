package com.dorbevel.net;

public class MulticastMessage
{
  public MulticastMessage(long clientID, int messageID)
  {
    id = messageID;
    this.clientID = clientID;
  }

  /**
   * Whether the message is fully reconstructed.
   * @return <i>true</i> if message is complete.
   */
  public boolean isComplete()
  {
    // partCount stays 0 until the segment flagged as last arrives, so a message can never be
    // complete before its last segment has been seen.
    if (partCount==0)
      return false;

    if (receivedParts==partCount)
      return true;
    else
      return false;
  }

  /**
   * Add additional segment to the current message. Note that
   * this method does not check the validity of the arguments.
   * (i.e. You need to make sure it comes from correct sender
   *  and belongs to correct message)
   *  
   * @param seg segment contents
   * @param segLength real length of the segment.
   * @param segID segment ID.
   */
  public void addPart(byte[] seg,int segLength, int segID)
  {
    // The array doubles until segID fits. Starting from 4 slots, segID 9 grows it 4 to 8 to 16.
    while (parts.length<=segID)
    {
      byte[][] newParts = new byte[parts.length*2][];
      System.arraycopy(parts,0,newParts,0,parts.length);
      parts = newParts;
    }

    // This is the last segment, so we know the size of the entire message
    if (seg[0] == 1)
      partCount = (segID+1);

    // 17 byte header per segment
    this.totalLength += (segLength-17);
    parts[segID] = seg;
    receivedParts++;
  }

  /**
   * Combine all message segments to construct the original
   * message.
   * 
   * @return message
   */
  public byte[] construct()
  {
    // totalLength is the sum of segLength-17 over every segment added.
    byte[] data = new byte[this.totalLength];

    // Exclude the header and possible padding in last part, 
    // we only write the exact amount of data; each full segment carries 983 data bytes
    for (int i = 0;i<partCount-1;i++)
      System.arraycopy(parts[i], 17, data, 983*i, 983);

    // Only the last segment can be short. Its length is whatever is left after partCount-1 full
    // segments of 983 bytes, and 983 is the sender's 1000-byte datagram minus the 17-byte header.
    System.arraycopy(parts[partCount-1], 17, data, 983 * (partCount-1), totalLength - 983 * (partCount-1));
    return data;
  }

  public int totalLength;

  public int receivedParts;

  public int partCount;
  public int id;
  public long clientID;
  public long lastPieceReceived;

  public byte[][] parts = new byte[4][];
}
