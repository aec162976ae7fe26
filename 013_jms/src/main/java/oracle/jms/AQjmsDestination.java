/*
 * Holds the identity of one queue or topic (owner, name, queue table, payload type, property
 * object) and serves as both the queue and the topic interface, with the type field deciding which
 * name getter answers. Each administrative method builds a fresh AQOracleQueue from these fields
 * and the caller's session, which must be an AQjmsSession or the cast fails. It then runs one
 * operation, closes the handle, and rethrows any AQException as AQjmsException. Temporary
 * destinations count their consumers through the add and remove methods, and delete refuses while
 * the count is above zero. getReference names the factory class that rebuilds an instance from a
 * directory entry.
 */
package oracle.jms;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.Topic;
import javax.naming.Reference;
import javax.naming.Referenceable;

import oracle.AQ.AQException;
import oracle.AQ.AQOracleQueue;

/**
  *   AQjmsDestination class contains the attributes of topic or queue
  *   
***/

public class AQjmsDestination implements Queue, Topic, Referenceable,
                                          Serializable, TemporaryQueue,
                                          TemporaryTopic
{

  /**
   * Destination kind: isQueue tests for 10 and isTopic for 20, and getQueueName or getTopicName
   * return null for the other kind.
   */
  private   int                     type;
  private   String                  owner;
  private   String                  name;
  private   String                  table;
  /**
   * Payload kind; 2 is the raw case, for which both constructors force p_data_type to null
   * whatever the caller passed.
   */
  private   int                     pload_type;
  private   String                  p_data_type;
  /**
   * Passed unchanged into every AQOracleQueue this object builds.
   */
  private   AQjmsDestinationProperty        property;
  private   Hashtable               dest_properties;
  /**
   * Per-destination table; cloneDestination gives the copy a shallow Hashtable clone, so the maps
   * are separate but their entries are shared.
   */
  private   Hashtable               trans_list;
  private   boolean                 secure; 
  /**
   * Starts false in both constructors and only makeTemp sets it; the consumer counter is
   * maintained only while it is true.
   */
  private   boolean                 is_temp;
  /**
   * Consumer count checked by delete; guarded by the synchronized add and remove methods.
   */
  private   int                     temp_cons = 0;

      
  /**
   * Gives the destination a new default AQjmsDestinationProperty rather than one supplied by the
   * caller.
   */
  AQjmsDestination(String owner, String name, int type, int pload_type,
                   String p_data_type, String table,
                   boolean secure) throws JMSException
  {
     this.owner = owner;
     this.name = name;
     this.type = type;
     // raw payloads (2) carry no data type name
     if(pload_type == 2)
       this.p_data_type = null;
     else
       this.p_data_type = p_data_type;
     this.pload_type = pload_type;
     property = new AQjmsDestinationProperty();
     this.table = table;
     trans_list = new Hashtable();
     this.secure = secure;
     is_temp = false;
  }

  /**
   * Keeps the caller's property object by reference, so later changes to that object are seen by
   * every AQOracleQueue built here.
   */
  AQjmsDestination(String owner, String name, int type, int pload_type,
                   String p_data_type, AQjmsDestinationProperty property,
                   String table, boolean secure) throws JMSException
  {
     this.owner = owner;
     this.name = name;
     this.type = type;
     if(pload_type == 2)
       this.p_data_type = null;
     else
       this.p_data_type = p_data_type;
     this.pload_type = pload_type;

     this.property = property;
     this.table = table;
     trans_list = new Hashtable();
     this.secure = secure;
     is_temp = false;
  }

  synchronized void addConsForTempDest()
  {
    // Calls made before makeTemp are not counted, so any later decrement for them can lower the
    // count.
    if (is_temp)
     temp_cons++; 
  }

  // alter() modifies properties of a queue
  // Parameters:
  // sess       - session used to access the queue.
  // prop       - new properties of the queue
  
  public void alter(Session sess, AQjmsDestinationProperty prop)
                                                      throws JMSException 
  {
    // prop is applied to the queue through alterQueue, but the property field is not replaced, so
    // later handles are still built with the old property object.
    AQOracleQueue ncd = null;
    try
    { 
      ncd = new AQOracleQueue((AQjmsSession)sess, owner, name, table,
                              property, pload_type, p_data_type,
                              secure);
      ncd.alterQueue(prop);
      ncd.close();
    }
    catch(AQException e)
    { 
        throw new AQjmsException(e); 
    } 
  }

  // alterPropagationSchedule() - changes the schedule for propagating
  //                              messages from this queue to a destination.
  // Parameters:
  // sess            - session used to access the queue.
  // destination     - destination the messages are propagated to.
  // duration        - duration of the propagation window.
  // next_time       - specifies when the propagation window opens next.
  // latency         - specifies the max wait time after an enqueue to a    
  //                   queue before its messages are propagated.

  public void alterPropagationSchedule(Session sess, String destination,
                                               Double duration, String next_time, 
                                               Double latency) 
                                               throws JMSException 
  {
    // Like alter, each call opens a short-lived handle; the three timing arguments go to the queue
    // unchanged.
    AQOracleQueue ncd = null;

    try 
    {
      ncd = new AQOracleQueue((AQjmsSession)sess, owner, name, table,
                              property, pload_type, p_data_type,
                              secure);
      ncd.alterPropagationSchedule(destination, duration, next_time, latency);
      ncd.close();
    }
    catch(AQException e) 
    {   
        throw new AQjmsException(e);
    }
  }         

  public AQjmsDestination cloneDestination() throws JMSException
  {
    // The copy is built with the first constructor, so it gets a new default property object,
    // is_temp false and a consumer count of zero.
    AQjmsDestination dest = null;

     dest = new AQjmsDestination(owner, name, type,
                  pload_type, p_data_type, table, secure);
    dest.setTransTable((Hashtable)trans_list.clone());

    return dest;
  }

  public void delete() throws JMSException
  {
    // On a non-temporary destination delete does nothing.
    if (is_temp)
    { 
      // check if any consumers depend on this temp destination
      if (temp_cons > 0)
        AQjmsError.throwEx(241);
      // Called only once the count is zero, handing this destination to the connection-level
      // lookup for temporary destinations.
      AQjmsConnection.findCloseTemp(this);
    }
  }

  public void disablePropagationSchedule(Session sess, String destination)
                                          throws JMSException {
    AQOracleQueue ncd = null;
    try
    {
      ncd = new AQOracleQueue((AQjmsSession)sess, owner,name,table,
                              property, pload_type, p_data_type,
                              secure);
      ncd.disablePropagationSchedule(destination);
      ncd.close();
    }
    catch(AQException e) 
    {   
        throw new AQjmsException(e);
    }
  }
   
  /**
   * Drops the queue through a fresh handle; this object keeps its fields afterwards.
   */
  public  void         drop(Session sess) throws JMSException 
  {
    AQOracleQueue  ocd = null;
    try
    {
      ocd = new AQOracleQueue((AQjmsSession)sess, owner, name,
                              table, property, pload_type, p_data_type,
                              secure);
      ocd.drop();
      ocd.close();
    }
    catch (AQException e)
    { 
       throw new AQjmsException(e);
    }
  }
   
  public void enablePropagationSchedule(Session sess, String destination)
                                    throws JMSException 
  {
    AQOracleQueue ocd = null;
    try
    {
     ocd = new AQOracleQueue((AQjmsSession)sess, owner,name,table,
                             property, pload_type, p_data_type,
                             secure);
     ocd.enablePropagationSchedule(destination);
     ocd.close();
    }
    catch(AQException e) 
    {   
     throw new AQjmsException(e);
     
    }
  }                          

  /**
   * Returns null for raw payloads, because both constructors clear the type name when pload_type
   * is 2.
   */
  String getAdtType()
  {
    return p_data_type;
  }

  public String        getCompleteName()
  {
    String compName = null;

    // Example: owner "APP" and name "ORDERS" give "APP.ORDERS"; a null or empty owner gives just
    // "ORDERS".
    if((owner != null) && (!owner.equals("")))
      compName = owner + "." + name;
    else
      compName = name;

    return compName;
  }

  public String        getCompleteTableName()
  {
    String compName = null;

    // Same rule as getCompleteName, applied to the queue table name.
    if((owner != null) && (!owner.equals("")))
      compName = owner + "." + table;
    else
      compName = table;

    return compName;
  }

  int getPloadType()
  {
    return pload_type;
  }

  AQjmsDestinationProperty getProperty()
  {
    return property;
  }

  public String getQueueName() throws JMSException
  {
    // A topic, type 20, yields null here after the type is written to the debug output.
    if (type == 10)
      return name;
    else
    {
      AQjmsOracleDebug.println("Type: "+type);
      return null;
    }
  }

  public String getQueueOwner() throws JMSException
  {
    return owner;
  }

  String getQueueTableName()
  {
    return table;
  }

  public Reference getReference()
  {
    // Carries no address entries: the factory checks only the class name and reads everything else
    // from the directory entry named at lookup.
    return new Reference("oracle.jms.AQjmsDestination",
                         "oracle.jms.AQjmsDestinationFactory", null);
    
  }

  public String getTopicName() throws JMSException
  {
    // The mirror of getQueueName; a queue yields null.
    if (type == 20)
      return name;
    else
    {
      AQjmsOracleDebug.println("Type: "+type);
      return null;
    }
  }

  public String getTopicOwner() throws JMSException
  {
    return owner;
  }

  Hashtable getTransTable()
  {
    return trans_list;
  }

  public void grantQueuePrivilege(Session sess, String privilege,
                                  String grantee, boolean grant_option)
                                           throws JMSException
  {
    AQOracleQueue             oq = null;
    try
    {
      oq = new AQOracleQueue((AQjmsSession)sess, owner, name, table,
                             property, pload_type, p_data_type,
                             secure);
      oq.grantQueuePrivilege(privilege, grantee, grant_option);
      oq.close();
    }
    catch (AQException e)
    {
      throw new AQjmsException(e);
    }
  }

  public void grantTopicPrivilege(Session sess, String privilege,
                                  String grantee, boolean grant_option)
                                           throws JMSException
  {
    // Topics and queues share one privilege call, so this behaves exactly like
    // grantQueuePrivilege.
    grantQueuePrivilege(sess, privilege, grantee, grant_option);
  }

  boolean isQueue()
  {
    return (type == 10);
  }

  public boolean isSecure()
  {
    return secure;
  }

  boolean isTemp()
  {
   return is_temp;
  }
  
  boolean isTopic()
  {
    return (type == 20);
  }

  void makeTemp()
  {
    // One-way switch; nothing in this class sets is_temp back to false.
    is_temp = true; 
  }

  synchronized void removeConsForTempDest()
  {
    // Every call must pair with an earlier addConsForTempDest, since delete only tests for a count
    // above zero.
    if (is_temp)
      temp_cons--;
  }

  public void revokeQueuePrivilege(Session sess, String privilege,
                                   String grantee) throws JMSException
  {
    AQOracleQueue              oq = null;
    try
    {
      oq = new AQOracleQueue((AQjmsSession)sess, owner, name, table,
                             property, pload_type, p_data_type,
                             secure);
      oq.revokeQueuePrivilege(privilege, grantee);
      oq.close();
    }
    catch (AQException e)
    {
      throw new AQjmsException(e);
    }
  }

  public void revokeTopicPrivilege(Session sess, String privilege,
                                   String grantee) throws JMSException
  {
    // Delegates to the queue revoke, as grantTopicPrivilege does.
    revokeQueuePrivilege(sess, privilege, grantee);
  }

  public void schedulePropagation(Session sess, String destination, 
                                  java.util.Date start_time, Double 
                                  duration, String next_time, 
                                  Double latency) throws JMSException 
  {
    AQOracleQueue ncd = null;

    try
    {
      ncd = new AQOracleQueue((AQjmsSession)sess, owner, name, table,
                              property, pload_type, p_data_type,
                              secure);
      ncd.schedulePropagation(destination, start_time, duration, next_time, latency);
      ncd.close();
    }
    catch(AQException e)
    {
        throw new AQjmsException(e);
    }
  }

  void setTransTable(Hashtable trans_list)
  {
    // Stores the given table by reference, so the caller and this destination share it afterwards.
    this.trans_list = trans_list;
  }
  
  public void start(Session sess, boolean enqueue_flag,
                    boolean dequeue_flag)
                    throws JMSException
  {
    // The short form passes recover as false.
    start(sess, enqueue_flag, dequeue_flag, false);
  }

  public void start(Session sess, boolean enqueue_flag,
                    boolean dequeue_flag, boolean recover)
                    throws JMSException
  {
    AQOracleQueue oq = null;

    try
    {
      oq = new AQOracleQueue((AQjmsSession)sess, owner, name, table,
                             property, pload_type, p_data_type,
                             secure);
      oq.start(enqueue_flag, dequeue_flag, recover);
      oq.close();
    }
    catch (AQException e)
    {
      throw new AQjmsException(e);
    }
  }

  public void stop(Session sess, boolean enqueueFlag,
                    boolean dequeueFlag, boolean waitForActive)
                    throws JMSException
  {
    // The short form passes stopOnTxn as false.
    stop(sess, enqueueFlag, dequeueFlag, waitForActive, false);
  }

  public void stop(Session sess, boolean enqueueFlag,
                    boolean dequeueFlag, boolean waitForActive,
                    boolean stopOnTxn) throws JMSException
  {
    AQOracleQueue oq = null;

    try
    {
      oq = new AQOracleQueue((AQjmsSession)sess, owner, name, table,
                             property, pload_type, p_data_type,
                             secure);
      oq.stop(enqueueFlag, dequeueFlag, waitForActive, stopOnTxn);
      oq.close();
    }
    catch (AQException e)
    {
      throw new AQjmsException(e);
    }
  }

  public String toString()
  {
    String destName = null;

    // Produces the same owner-qualified text as getCompleteName, so logs show the form used to
    // address the queue.
    if((owner != null) && (!owner.equals("")))
      destName = owner + "." + name;
    else
      destName = name;

    return destName;
  }

  public void unschedulePropagation(Session sess, String destination)
                                    throws JMSException 
  {
    AQOracleQueue ncd = null;

    try 
    {
      ncd = new AQOracleQueue((AQjmsSession)sess, owner, name, table,
                              property, pload_type, p_data_type,
                              secure);
      ncd.unschedulePropagation(destination);
      ncd.close();
    }
    catch(AQException e) 
    {   
         throw new AQjmsException(e);
    }
  }
}
