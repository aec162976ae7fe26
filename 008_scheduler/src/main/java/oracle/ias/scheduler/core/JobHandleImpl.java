/*
 * Wraps a job-store JobID as the JobHandle that clients hold, and passes equality and hashing
 * straight to that ID. When serialized through Externalizable, it writes a version int and then
 * the ID. On reading it accepts only version 1 and rejects any other version with
 * InvalidClassException.
 */
package oracle.ias.scheduler.core;

import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import oracle.ias.scheduler.JobHandle;
import oracle.ias.scheduler.core.jobstore.JobID;

public class JobHandleImpl 
implements JobHandle
{

  private JobID m_jobID;
  
  private static final long serialVersionUID = 8813725312732020126L;
  private static final int s_version = 1;
  
  
  /**
   * Externalizable needs a public no-arg constructor, and readExternal then fills m_jobID. Until
   * that happens, equals and hashCode cannot be used because both dereference the ID.
   */
  public JobHandleImpl()
  {
    m_jobID = null;
  }
  
  public JobHandleImpl(
    JobID jid)
  {
    m_jobID = jid;
  }
  
  public JobID getJobID() { return m_jobID; }
      
  //
  // Object interface

  public boolean equals(Object o)
  {
    boolean result = false;
    
    if (o instanceof JobHandleImpl)
    {
      JobHandleImpl v = (JobHandleImpl)o;
      result = m_jobID.equals(v.m_jobID);
    }
    
    return result;
  }

  public int hashCode()
  {
    return m_jobID.hashCode();
  }

  //
  // Externalizable interface

  public void writeExternal(
    ObjectOutput out)
  throws IOException
  {
    // The version goes first so that readExternal can check it before reading the object that
    // follows.
    out.writeInt(s_version);
    out.writeObject(m_jobID);
  }

  public void readExternal(
    ObjectInput in)
  throws IOException,
         ClassNotFoundException
  {
    int version = in.readInt();
    if (version == 1)
    {
      try
      {
        m_jobID = (JobID)in.readObject();
      }
      catch (ClassCastException e)
      {
        // A stream object that is not a JobID is reported as an IOException, so callers see an
        // ordinary stream failure.
        throw new IOException("Class Cast Exception");
      }
    }
    else
    {
      throw new InvalidClassException("incompatible object version");
    }
  }

  public static int getVersion() { return s_version; }
  
}
