/*
 * Writable sd:OPERATION binding: name, input and output are set through
 * SdOperationBindingConstants keys. setAdaptor attaches an adaptor whose getAdaptorType value is
 * the type that getAdaptor(int) takes.
 */
package oracle.ds.v2.service.engine.mutable;

import oracle.ds.v2.service.DServiceException;
import oracle.ds.v2.service.engine.SdOperationBinding;
import oracle.ds.v2.service.engine.SdOperationBindingConstants;

public interface MutableSdOperationBinding extends SdData, SdOperationBinding
{
  public void setValue(SdOperationBindingConstants sdOperationBindingConstant, String value)
    throws DServiceException;

  public void setAdaptor(MutableSdAdaptor mutableSdAdaptor)
    throws DServiceException;
}
