package oracle.ds.v2.adaptor;

/**
 * Interface for clients to pass protocol or part mapping adaptor specific parameters
 * to a protocol or part mapping adaptor.
 */
public interface AdaptorParameters {
}
