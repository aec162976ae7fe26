package oracle.ds.v2.registry;

/**
 *  This interface is implemented by consumer provider registries to allow consumer submit
 *  profile information about themselves and registry to maintain profile information about
 *  consumers.
 */

public interface ConsumerProfileLifeCycleManager 
{
}
