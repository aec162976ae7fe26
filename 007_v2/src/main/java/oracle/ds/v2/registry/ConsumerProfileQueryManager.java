package oracle.ds.v2.registry;

import java.io.Serializable;

/**
 *  This interface is implemented by consumer provider registries to allow consumers interact with
 *  the registry.
 */

public interface ConsumerProfileQueryManager extends Serializable
{
}
