package oracle.ds.v2.registry;

import java.io.Serializable;

/**
 *  This interface is implemented by service provider registries to allow consumers interact with
 *  the registry.
 */

public interface DServiceQueryManager extends Serializable
{
}
