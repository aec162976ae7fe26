package oracle.as.j2ee.transaction.tpc;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.transaction.xa.Xid;

import oracle.as.j2ee.transaction.propagation.ParentReference;

/**
 * FileStoreWriteUtils class with utility method/s for
 * writing information about Xid/Xids to a File.
 */
public class FileStoreWriteUtils
{
  static final String S_NULL = "\"\"";
  static final int BLANK_SPACE = 32;
  static final char NEW_LINE = '\n';
  static final String PARENT = "PARENT";
  static final String TRANS = "TRANS";
  static final String BRANCH = "BRANCH";
  static final String STATE = "STATE";  
  
  /**
   * Writes the state without forcing to disk.
   * The state is associated with a specific point in time of the life of a transaction.
   * 
   * @param buffers the buffers to write to.
   * @param state the state of the transaction.
   * @throws StoreException if the information could not be written.
   * 
   */      
  void noteStateWithoutForce(ArrayList buffers, int state) throws Store.StoreException 
  {
    write(STATE, buffers);
    write(state, buffers);
    putNewLine(buffers);
  }
  
  /**
   * Writes the transaction information to the file.
   * 
   * @param buffers the buffers to write to.
   * @param transaction the transaction whose xid is written.
   * @throws StoreException if the information could not be written.
   */
  void noteTransactionXid(ArrayList buffers, GlobalTransaction transaction)
    throws Store.StoreException
  {
    write(TRANS, buffers);
    writeXid(transaction.getXid(), buffers);
    putNewLine(buffers);      
  }
  
  /**
   * Writes the parent reference for the transaction.
   * 
   * @param buffers the buffers to write to.
   * @param transaction the transaction which has to be associated with the parent reference.
   * @throws Store.StoreException if information could not be written.
   */
  void noteParentReference(ArrayList buffers, GlobalTransaction transaction)
    throws Store.StoreException
  {
    write(PARENT, buffers);    
    /*
     * Write null or parentReference.
     */
    writeParentReference(transaction.getParentReference(), buffers);    
    putNewLine(buffers);         
  }
  
  /**
   * Write the branches to the buffer/s.
   * 
   * @throws StoreException if information cannot be written.
   */
  void noteBranches(ArrayList buffers, GlobalTransaction transaction) throws Store.StoreException
  {
    for (int xBranch = 0; xBranch < transaction.numberOfBranches(); xBranch++)
      writeBranch(buffers, transaction.getBranch(xBranch));
  }
  
  /**
   * A branch line is BRANCH, the branch Xid, then the RMId location and argument, ending in a
   * newline. The RMId is validated before any of its fields are added.
   */
  void writeBranch(ArrayList buffers, Branch branch) throws Store.StoreException
  {
    write(BRANCH, buffers);

    writeXid(branch.getXid(), buffers);
            
    RMId rmId = branch.getRmId();
    Store.validateRMId(rmId, branch);
    writeRMId(rmId, buffers);
    
    putNewLine(buffers);
  }
  
  void write(String fieldName, ArrayList buffers) 
  {
    // A record field is written as its ASCII-style bytes followed by one space byte; the pair must
    // land in a single buffer, so the space is counted in the requested length.
    ByteBuffer buf = getEligibleBuffer(buffers, fieldName.getBytes().length+1);
    
    buf.put(fieldName.getBytes());    
    buf.put((byte)BLANK_SPACE);
  }

  private ByteBuffer newByteBuffer(ArrayList buffers, int fieldLength) 
  {
    ByteBuffer buf = ByteBuffer.allocate(calculateBufferSize(fieldLength));
    buffers.add(buf);
    return buf;
  }

  /**
   * Calculates the number of bytes that the buffer should be able to hold
   * in order to hold all the information about the field.
   * The size of the buffer will be in multiples of 512 bytes.
   * @param fieldSize the size of the field
   * @return the bytes the buffer should have to meet the requirement
   */
  int calculateBufferSize(int fieldSize)
  {    
    // Rounds up to the next multiple of 512, with a floor of 512. Example: 700 bytes gives (700 +
    // 511) / 512 = 2 chunks, so 1024.
    return (fieldSize <= 512) ? // fits in a single chunk?
            512 : 
               (((fieldSize + (512-1)) /
                        512) * 512); 
  }  
  
  void write(int field, ArrayList buffers) 
  {    
    getEligibleBuffer(buffers, 4).putInt(field);        
  }  
  
  /**
   * Retrieves the last buffer from the buffer array list.
   * Tries to see if the buffer has eligible number of remaining bytes available.
   * If not, creates a brand new buffer and returns that particular one.
   * 
   * @return the eligible buffer to write to.
   */
  private ByteBuffer getEligibleBuffer(ArrayList bufferArrayList, int fieldLength)
  {
    ByteBuffer buffer = null;
    if (bufferArrayList.size() != 0)
      buffer = (ByteBuffer)bufferArrayList.get(bufferArrayList.size()-1);
    
    // A field is never split across buffers. If the last buffer lacks room, a new one is appended
    // and any unused tail of the old one stays unwritten.
    if ((buffer == null) || (buffer.remaining() < fieldLength))
      buffer = newByteBuffer(bufferArrayList, fieldLength);
    
    return buffer;
  }  
  
  /**
   * Byte fields are length-prefixed: a 4-byte int length, then the bytes, possibly in different
   * buffers.
   */
  private void write(byte bytes[], int beg, int end, ArrayList buffers) 
  { 
    int length = end-beg;
    write(length, buffers);
    // ByteBuffer.put(byte[], offset, length) takes a length as its third argument, so passing end
    // is only equivalent when beg is 0, as in the sole caller.
    getEligibleBuffer(buffers, length).put(bytes, beg, end);
  }
  
  void write(byte bytes[], ArrayList buffers) throws Store.StoreException
  {
     write(bytes, 0, bytes.length, buffers);
  }
  
  void writeXid(Xid xid, ArrayList buffers) throws Store.StoreException
  {
    // Xid layout: global transaction id bytes, then the format id as an int, then branch qualifier
    // bytes.
    write(xid.getGlobalTransactionId(), buffers);
    write(xid.getFormatId(), buffers);
    write(getBranchQualifier(xid), buffers);
  }  
  
  void writeParentReference(ParentReference parentReference, ArrayList buffers) throws Store.StoreException
  {                
          // A missing parent reference is written as two quoted empty-string markers, keeping the
          // same two-field shape as a real protocol and endpoint.
          if (parentReference == null) {
                  write(S_NULL, buffers);
                  write(S_NULL, buffers);
          } else { // if non-null parentReference
                  write(parentReference.getProtocol(), buffers);
                  write(parentReference.getEndpoint(), buffers);
          }        
  }     
  
  private byte[] getBranchQualifier(Xid xid)
  {
    byte bq[] = xid.getBranchQualifier();
    // A null branch qualifier is written as a zero-length field, i.e. a length prefix of 0 and no
    // bytes.
    return (bq == null) ? new byte[0] : bq;
  }      
  
  void writeRMId(RMId rmId, ArrayList buffers) throws Store.StoreException
  {
    write(rmId.getRMFactoryJndiLocation().getJndiLocation(), buffers);
    String arg = rmId.getRMFactoryArg();
    // A null factory argument is written as the quoted empty-string marker, so the record always
    // has both RMId fields.
    write((arg == null) ? S_NULL : arg, buffers);        
  }
  
  void putNewLine(ArrayList buffers) throws Store.StoreException
  {    
    getEligibleBuffer(buffers, 1).put((byte)NEW_LINE);     
  } 
  
  /**
   * Writes and forces the buffer/s to disk.
   * 
   * @param buffers the buffers to write to disk.
   * @param channel the channel using which the buffers are to be written
   * @throws StoreException if buffer could not be written to disk.
   */
  void forceToDisk(ArrayList buffers, FileStorePooledFileChannel channel)
    throws Store.StoreException
  {       
  	try 
  	{
  		// Buffers are flipped only here, just before the gather write, so they must not be written
  		// to after this call.
  		ByteBuffer bufArray[] = (ByteBuffer[])buffers.toArray(new ByteBuffer[0]); 
      flipAll(bufArray);
  		channel.write(bufArray); 
          
      // force(false) flushes file content but not metadata; the record is durable once this
      // returns.
      channel.force(false);            
  	}
  	catch (IOException ex) 
  	{
  		// The IOException is kept as the cause so the underlying failure reaches the caller.
  		Store.StoreException se = new Store.StoreException ("Exception while writing information for xid : " + channel.getXid() +
  				" to file : " + channel.getFileName());
  		se.initCause (ex);
  		throw se;
  	}         
  }
  
  private void flipAll(ByteBuffer[] bufArray)
  {
    for (int xBA=0; xBA < bufArray.length; xBA++)
      bufArray[xBA].flip();
  }
}
