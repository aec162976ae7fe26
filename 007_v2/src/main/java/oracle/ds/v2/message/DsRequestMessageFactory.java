package oracle.ds.v2.message;

/**
 * <code>DsRequestMessageFactory</code> is a factory that can create a new <code>DsMessage</code>
 * instance to be used to represent an initial request.
 */
public interface DsRequestMessageFactory extends java.io.Serializable {

  /**
   * Creates a new request <code>DsMessage</code>.
   *
   * @return a new <code>DsMessage</code> object for the request 
   */
   public DsMessage createRequestMessage();

}
