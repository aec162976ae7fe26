/*
 * Holds the state of one scheduled timer and streams it to and from an object stream in a fixed
 * field order. Subclasses decide repetition and the next timeout. This class keeps creation and
 * execution times plus an optional primary key, info object and creator. Those three objects are
 * written as length-prefixed byte blocks, and after a read they stay as bytes until a getter first
 * asks for them. Decoding then uses the class loader given to setReadObjectClassLoader, if one was
 * set.
 */
package oracle.ias.container.timer;

import com.dorbevel.security.User;
import com.dorbevel.server.rmi.ObjectEncoder;
import com.dorbevel.util.ServicesProperties;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.StringTokenizer;

public abstract class TimerEntry
{
  private long _creationTime;
  protected Serializable _info;
  // for bean-created timers: "application|jar|bean"
  private String _classRef;
  protected long  lastExecuted;
  public long   lastScheduled;
  public int    numberScheduled = 0;
  public Timer  timer = null;
  protected boolean _isBeanCreated = false;
  protected Object _pk = null;
  protected boolean _isLocal = false;
  protected int _beanType;
  protected boolean _saveCreator = false;
  protected User  _creator = null;


  /**
   * Raw encoded forms filled by read. Each getter decodes its block lazily and keeps the result in
   * the matching object field, so the bytes are consulted only while that field is null.
   */
  private transient byte[] _pk_bytes = null;
  private transient byte[] _info_bytes = null;
  private transient byte[] _creator_bytes = null;
  private transient ClassLoader readObjectClassLoader;


  //indicates whether the resource has been swapped out from memory
  private boolean passivate = false;

  protected TimerEntry()
  {
    _creationTime = System.currentTimeMillis();
    lastScheduled = System.currentTimeMillis();
  }


  public long getCreationTime()
  {
    return _creationTime;
  }

  public abstract boolean repeats();

  public Serializable getInfo() throws IllegalStateException
  {
    if (_info == null)
    {
      // If _info_bytes is null or decoding fails, this yields null, so _info stays null and the
      // next call decodes again.
      _info = (Serializable) readObjFromBytes(_info_bytes);
    }
    return _info;
  }

  public Object getPK() 
  {

    if (_pk == null)
    {
      _pk = readObjFromBytes(_pk_bytes);
    }

    return _pk;
  }

  public User getCreator()
  {
    if (_creator == null)
    {
      _creator = (User) readObjFromBytes(_creator_bytes);
    }

    return _creator; 
  }

  public void setInfo(Serializable info) throws IllegalStateException
  {
    _info = info;
  }

  public void setClass(java.lang.String className) throws IllegalStateException
  {
    _classRef = className;
  }

  public java.lang.String getFullClassName()
  {
    return _classRef;
  }

  public abstract long getTimeRemaining() throws IllegalStateException;

  public abstract java.util.Date getNextTimeout() throws IllegalStateException;

  public abstract long nextEvent(long time);

  public void execute()
  {
    if (ServicesProperties.getTimerServiceDebug())
    {
      System.out.println("executed "+this);
    }
    // Wall-clock time of this run; getLastExecution returns it and write persists it.
    lastExecuted = System.currentTimeMillis();
  }


  protected long getLastExecution()
  {
    return lastExecuted;
  }

  public String toString()
  {
    // getNextTimeout is abstract and may throw IllegalStateException, which then escapes from
    // toString as well.
    return "@: "+_creationTime+" nextTimeout "+getNextTimeout()+" timer "+timer;
  }

  public abstract void readEntry(ObjectInputStream in)
    throws ClassNotFoundException, IOException;

  public abstract void writeEntry(ObjectOutputStream out)
    throws IOException;

  /**
   * Must consume fields in exactly the order write emits them: three longs, an int, a UTF string,
   * two booleans, two byte blocks, a boolean and, only when that boolean is true, a third block. A
   * change here needs the same change in write.
   */
  protected void read(ObjectInputStream in)
    throws ClassNotFoundException, IOException
  {
    _creationTime = in.readLong();
    lastExecuted = in.readLong();
    lastScheduled = in.readLong();
    _beanType = in.readInt();

    _classRef = in.readUTF();
    _isBeanCreated = in.readBoolean();
    _isLocal = in.readBoolean();
    // Clearing the decoded object makes getPK decode the newly read bytes instead of returning a
    // value from before this read.
    _pk = null;
    _pk_bytes = readObjBytes(in);
    _info = null;
    _info_bytes = readObjBytes(in);
    _saveCreator = in.readBoolean();
    // When _saveCreator is false, _creator and _creator_bytes keep whatever they held before this
    // read.
    if (_saveCreator)
    {
      _creator = null;
      _creator_bytes = readObjBytes(in);
    }

  }


  protected void write(ObjectOutputStream out)
    throws IOException
  {
    out.writeLong(_creationTime);
    out.writeLong(lastExecuted);
    out.writeLong(lastScheduled);
    out.writeInt(_beanType);

    // writeUTF throws NullPointerException on a null string, so _classRef must be set before
    // writing.
    out.writeUTF(_classRef);
    out.writeBoolean(_isBeanCreated);
    out.writeBoolean(_isLocal);
    writeObjAsBytes(out, _pk);
    writeObjAsBytes(out, _info);
    out.writeBoolean(_saveCreator);

    if (_saveCreator)
    {
      writeObjAsBytes(out, _creator);
    }
  }

  /**
   * Reads a four-byte length, then that many bytes. A length of zero or less yields null, matching
   * the 0 that writeObjAsBytes writes for a null object.
   */
  private byte[] readObjBytes(ObjectInput in)
    throws IOException
  {

    int buf_length = in.readInt(); 
    byte[] buf = null;
    if (buf_length > 0)
    {
      buf = new byte[buf_length];
      in.readFully(buf, 0, buf_length);
    }

    return buf;
  }


  // writes the serialized object prefixed by its length; 0 for null
  private void writeObjAsBytes(ObjectOutput out, Object obj)
    throws IOException
  {
    int buf_length = 0;
    byte[] buf = null;
    if (obj != null)
    {
      buf = ObjectEncoder.objectToBytes(obj);
      buf_length = buf.length;
    }
    out.writeInt(buf_length);
    if (buf != null)
    {
      out.write(buf, 0, buf_length);
    }


  }


  /**
   * Decoding failures are printed to standard error and returned as null rather than thrown, so
   * callers cannot tell a failed decode from an absent value.
   */
  private Object readObjFromBytes(byte[] buf)
  {
    Object obj = null;

    try
    {
      if (buf != null)
      {
        if (readObjectClassLoader == null)
        {
          obj = ObjectEncoder.bytesToObject(buf);
        }
        else
        {
          obj = ObjectEncoder.bytesToObject(buf, readObjectClassLoader);
        }
      }
    }
    catch(IOException e)
    {
      System.err.println(e.getMessage());
      if (ServicesProperties.getTimerServiceDebug())
      {
        e.printStackTrace();
      }
    }
    catch (ClassNotFoundException e)
    {
      System.err.println(e.getMessage());
      if (ServicesProperties.getTimerServiceDebug())
      {
        e.printStackTrace();
      }
    }

    return obj;
  }


  /**
   * For a class reference "app|ejb.jar|Cart", this returns "app", getJar returns "ejb.jar" and
   * getBeanName returns "Cart". Each returns null for timers not created by a bean. If there are
   * fewer tokens than a method reads, nextToken throws NoSuchElementException.
   */
  public String getApplication()
  {
    String appName = null;

    if (_isBeanCreated)
    {
      StringTokenizer st = new StringTokenizer(_classRef, "|");
      appName = st.nextToken();
    }

    return appName;
  }

  
  public String getJar()
  {
    String jarName = null;

    if (_isBeanCreated)
    {
      StringTokenizer st = new StringTokenizer(_classRef, "|");
      st.nextToken();
      jarName = st.nextToken();
    }

    return jarName;
  }


  public String getBeanName()
  {
    String beanName = null;

    if (_isBeanCreated)
    {
      StringTokenizer st = new StringTokenizer(_classRef, "|");
      st.nextToken();
      st.nextToken();
      beanName = st.nextToken();
    }

    return beanName;
  }

  /**
   * Marks this resource as passivated.
   *
   */
  protected void passivate()
  {
    passivate = true;
  }
  
  /**
   * Marks this resource as active again.
   *
   */
  protected void activate()
  {
    passivate = false;
  }

  /**
   * Tests if the resource is passivated or not.
   *
   * @return  true  resource is passivated
   *          false resource is available
   */
  protected boolean isPassivated()
  {
    return passivate;
  }


  /**
   * Affects only decodes made after this call; objects already decoded are kept as they are.
   */
  public void setReadObjectClassLoader(ClassLoader classLoader)
  {
    readObjectClassLoader = classLoader;
  }

}
