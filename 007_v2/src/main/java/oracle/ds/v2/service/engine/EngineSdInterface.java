/*
 * Interface descriptor data that also exposes its href and reference Document.
 */
package oracle.ds.v2.service.engine;

import oracle.ds.v2.service.SdInterface;

public interface EngineSdInterface extends SdRefData, SdInterface
{
}
