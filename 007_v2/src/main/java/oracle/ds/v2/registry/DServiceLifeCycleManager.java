package oracle.ds.v2.registry;

/**
 *  This interface is implemented by service provider registries to allow service providers
 *  submit objects to the registry.
 */

public interface DServiceLifeCycleManager 
{
}
