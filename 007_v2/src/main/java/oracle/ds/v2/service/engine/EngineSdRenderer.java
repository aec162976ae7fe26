package oracle.ds.v2.service.engine;

import oracle.ds.v2.service.SdRenderer;

/**
 * A Renderer Service Descriptor that refers to its href and reference Document.
 *
 */

public interface EngineSdRenderer extends SdRefData, SdRenderer
{
}
