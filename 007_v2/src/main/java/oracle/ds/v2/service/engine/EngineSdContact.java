package oracle.ds.v2.service.engine;

import oracle.ds.v2.service.SdContact;

/**
 * A Contact Service Descriptor that refers to its href and reference Document.
 *
 */

public interface EngineSdContact extends SdRefData, SdContact
{
}
