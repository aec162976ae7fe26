package oracle.ds.v2.service.engine;

import oracle.ds.v2.service.DServiceException;

/**
 * A representation of the <sd:OPERATION> element of a Service Descriptor
 *
 */

public interface SdOperationBinding
{
  /**
   * Reads the attribute that the given constant's XPath selects from the OPERATION element.
   */
  public String getValue(SdOperationBindingConstants sdOperationBindingConstant);

  /**
   * type is one of the SdAdaptor constants INPUT_ADAPTOR through OUTPUT_ADAPTOR.
   */
  public SdAdaptor getAdaptor(int type)
    throws DServiceException;
}
