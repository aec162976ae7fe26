package oracle.ds.v2.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.w3c.dom.Node;

/**
 * This is an interface which an element of the DS Array needs to implement in order
 * to be able to write itself to and read itself from a stream or a DOM node.
 */
public interface Serializable {

  /**
   * Write to an OutputStream the actual DS Element, all it's attributes and elements included.
   * The namespaces in the contexts usually should be "qualified" on this Element to
   * be written.
   *
   * @param mContext - Context Message for this Element
   * @param osWriter - The <code>OutputStream</code> to use
   * @exception IOException If the <code>Message</code> could not be written
   */
  public void write( DsMessageContext mContext,  OutputStream osWriter ) throws IOException;

  /**
   * Write to the Node parameter the actual DS Element, all it's attributes and elements included.
   * The namespaces in the contexts usually should be "qualified" on this Element to
   * be written.
   *
   * @param mContext - Context Message for this Element
   * @param node - The <code>Node</code> to use
   * @exception IOException If the <code>Message</code> could not be written
   */
  public void write( DsMessageContext mContext,  Node node ) throws IOException ;

  /**
   * Reads from the specified <code>InputStream</code> to create a valid 
   * <code>Message</code> in an instance of this <code>Message</code> class.
   * 
   * @param mContext - Context Message for this Element
   * @param istrReader - The <code>InputStream</code> from which to read.
   * @exception IOException Data could not be read in
   */
  public void read( DsMessageContext mContext,  InputStream istrReader ) throws DsMessageException,IOException;        
}
