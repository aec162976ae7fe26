package oracle.ias.scheduler;

import java.io.Externalizable;

/**
 * JobHandle
 * 
 * An opaque handle to a specific job.
 * 
 * @see Job 
 * 
 */
public interface JobHandle extends Externalizable
{
}
