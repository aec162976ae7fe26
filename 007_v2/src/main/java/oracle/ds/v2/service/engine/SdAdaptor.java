package oracle.ds.v2.service.engine;

import org.w3c.dom.Element;

/**
 * A representation of the <sd:ADAPTOR> element of a Service Descriptor
 *
 */

public interface SdAdaptor
{
  /**
   * Adaptor kinds, one per adaptor element of an operation: INPUT, EXECUTION, PROTOCOL and OUTPUT.
   */
  public static final int INPUT_ADAPTOR = 0;
  public static final int EXECUTION_ADAPTOR = 1;
  public static final int PROTOCOL_ADAPTOR = 2;  
  public static final int OUTPUT_ADAPTOR = 3;

  public String getValue(SdAdaptorConstants sdAdaptorConstant);

  /**
   * Returns one of the constants 0 to 3 declared above.
   */
  public int getAdaptorType();

  public Element getAdaptorParameters();
}
