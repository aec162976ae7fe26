package oracle.jms;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Topic;

/**
 * Class that tracks the clientId and subscriber name of all
 * durable subscribers
 */
class AQjmsClientSubscriberMap
{

// In JMS, a durable subscription is uniquely identified by clientId and
// subscriber name. We will store this in a map, "m_clientMap", keyed by
// clientId, each value being a table keyed by the upper-cased
// subscriber name.
 private static Object mapLock = new Object();
 /**
  * Map from clientId to a Hashtable keyed by upper-cased subscriber name; every access except
  * unsubscribeClientSubscriber holds mapLock.
  */
 private static Hashtable  m_clientMap = new Hashtable();

 // If the specified clientId and subscriber name are present in the map
 // with the same topic, increase the active count of the subscriber
 // and return its entry. Otherwise return null.
 static AQjmsCliSubMapEntry addClientSubscriber(String clientId,
						String subscrName,
						Topic topic) 
				   throws JMSException
 {
   // The lookup and the active-count increment must happen as one step so that concurrent callers
   // see a consistent count.
   synchronized(mapLock)
   {
     // Names are upper-cased on every path so lookups ignore case; for example "Sub1" and "SUB1"
     // refer to the same entry.
     subscrName = subscrName.toUpperCase();
    // First see if clientId is present in map
     Hashtable subsTable = (Hashtable)m_clientMap.get(clientId);
     if(subsTable != null)
     {
       // ClientId is present, See if the subscriber with the 
       // same name is already present
       AQjmsCliSubMapEntry e =  
            (AQjmsCliSubMapEntry)subsTable.get(subscrName);
       if(e == null)
       {
         // An unknown name returns null, so the caller has to go through createClientSubscriber
         // instead.
         return null;
       }
     // Compare the destination of the existing entry with 
     // destination of this subscription
	  if(!AQjmsUtil.topicEquals((AQjmsDestination)topic,
				     (AQjmsDestination)e.m_topic))
	    return null;

       // Increase the active count of this subscriber.
       e.m_activeCount++;
       // Returns the shared entry object itself, so later count changes are visible through this
       // reference.
       return e;        
     }
     // Client Id is not present in the map.
     else
       return null;
   }
 }

 /**
  * 1.) First see if clientId is present in the map
  * 2.) If it is present, then see if a subscriber with the same
  *     name is already present 
  * 3.) If it is present and the active count &gt; 0
  *     throw an active sub exception
  * 4.) If it is present and active count = 0, replace it with
  *     a new entry with active count = 1 and return the old entry
  * 6.) If the subscriber name is not present, create
  *     a new entry and return null
  * 7.) If the clientId is not present, create a hashtable
  *     and new entry with active count = 1 and
  *     return null
  */
  static AQjmsCliSubMapEntry
    createClientSubscriber(String clientId, String subscrName, 
			   Topic topic, String msgSel, boolean nlocal, 
			   String connectionId, String durableSubName) 
	  throws JMSException
  {       
    synchronized(mapLock)
    {
      subscrName = subscrName.toUpperCase();
      // 1. First see if clientId is present in the map
      Hashtable subsTable = (Hashtable)m_clientMap.get(clientId);
      if(subsTable != null)
      { 
       // 2. See if a subscriber with the same name is already present
         AQjmsCliSubMapEntry subentry =  
              (AQjmsCliSubMapEntry)subsTable.get(subscrName);
       // 6. See if a subscriber with the same name is not present
       // Create a new entry
         if(subentry == null)
         {
  	     subsTable.put(subscrName,new AQjmsCliSubMapEntry(1, topic,
						         msgSel, 
							 nlocal, 
							 connectionId,
							 durableSubName));
           return null;
         }
       // 3. Subscriber already active, throw exception
         if(subentry.m_activeCount > 0)
         {
           // throwEx is expected to throw; the return that follows only satisfies the compiler.
           AQjmsError.throwEx(230);
           return null;
         }

         // The new entry starts with an active count of 1, and the inactive old entry is returned
         // so the caller can compare its settings.
         subsTable.put(subscrName, new AQjmsCliSubMapEntry(1, topic,
						        msgSel, 
							nlocal, 
							connectionId,
							durableSubName));
        // 4. If already present (active count = 0), replace the entry
        //    and return the old one
         return subentry;
      }
     // 7. Client Id is not present
     // Create new Hashtable, new entry with active count = 1 
     // and return null
      else
      { 
        Hashtable newTable = new Hashtable();
	// The table is stored in the map before the entry is added; this is safe because both steps
	// happen under mapLock.
	m_clientMap.put(clientId,newTable);
	newTable.put(subscrName,new AQjmsCliSubMapEntry(1, topic,
						     msgSel,
						     nlocal,
						     connectionId,
						     durableSubName));
        return null;
      }
     
    }
  }

 /**
  * Return the entry for the specified clientId and subscriber name,
  * or null if either is not present.
  */
  static AQjmsCliSubMapEntry getClientSubscriber(String clientId, 
						 String subscrName)
  {
    synchronized(mapLock)
    {
      subscrName = subscrName.toUpperCase();
    // 1. First see if clientId is present in the map
      AQjmsCliSubMapEntry subentry = null;

      Hashtable subsTable = (Hashtable)m_clientMap.get(clientId);
      if(subsTable != null)
      { 
      // 2. See if a subscriber with the same name is already present
         subentry = (AQjmsCliSubMapEntry)subsTable.get(subscrName);
         // A missing client or a missing name both give null.
         if (subentry == null)
	   return null;
      }
      return subentry;
    }
  }

 /**
  * 1.) First see if clientId is present in the map
  * 2.) If it is present, then see if a subscriber with the same
  *     name is already present 
  * 4.) If it is present, decrease the active count if it is
  *     &gt; 0 and return true
  * 6.) If the subscriber name is not present, do not
  *     modify any data structures and return false
  * 7.) If the clientId is not present, do not
  *     modify any data structures and return false
  * 
  */
  static boolean deactivateClientSubscriber(String clientId, 
					    String subscrName)
  {
    synchronized(mapLock)
    {       
      subscrName = subscrName.toUpperCase();
      // 1. First see if clientId is present in the map
      Hashtable subsTable = (Hashtable)m_clientMap.get(clientId);
      if(subsTable != null)
      { 
       // 2. See if a subscriber with the same name is already present
         AQjmsCliSubMapEntry subentry =  
              (AQjmsCliSubMapEntry)subsTable.get(subscrName);
         if (subentry == null)
	   return false;
         else
         {
       // 4. If already present and active,
       //    decrease the active count and return true
           if (subentry.m_activeCount > 0)
             subentry.m_activeCount--;
	   // Returns true even when the count was already 0, because the count never goes below 0.
	   return true;
         }
      }
     // 7. Client Id is not present return false
      else
      { 
        return false;
      }
    }
  }

 /**
  * Remove the specified clientId and subscriber name from the map
  * if present.
  */
  static AQjmsCliSubMapEntry removeClientSubscriber(String clientId,
                                                    String subscrName)
  {
    AQjmsCliSubMapEntry ret = null;
    // ret is returned outside the lock; the removed entry no longer belongs to the map.
    synchronized(mapLock)
    {       
      subscrName = subscrName.toUpperCase();
      // First see if clientId is present in the set
      Hashtable subsTable =
              (Hashtable)m_clientMap.get(clientId);
      if(subsTable != null)
      {
         ret = (AQjmsCliSubMapEntry)
           subsTable.remove(subscrName);
     }
    }
    return ret;

  }

 /**
  * Unsubcribe. Return false if
  * 1.) clientId is not present or
  * 2.) subscriber name is not present.
  * 3.) Throw an exception if active count &gt; 0,
  *     otherwise remove the entry and return true.
  */
  static boolean unsubscribeClientSubscriber(String clientId, 
					     String subscrName) 
     throws JMSException
  {       
      // Unlike the other methods, this one takes no lock, so a caller running it alongside them is
      // expected to hold getMapLock() first.
      subscrName = subscrName.toUpperCase();
      // 1. First see if clientId is present in the set
      Hashtable subsTable =
              (Hashtable)m_clientMap.get(clientId);
      if(subsTable != null)
      { 
       // 2. See if a subscriber with the same name is already present
         AQjmsCliSubMapEntry e =  
              (AQjmsCliSubMapEntry)subsTable.get(subscrName);
         if(e == null)
         {
           return false;
         }
        // Since subscriber is present, throw an exception is active 
        // count > 0
        // else remove the subscriber and return true.        
         if(e.m_activeCount > 0)
         {
             // If throwEx throws, the entry stays in place; removal happens only for inactive
             // subscribers.
             AQjmsError.throwEx(230);
	 }
	
         subsTable.remove(subscrName);
         return true;
      }
      // 1. clientId is not prsent
      else
        return false;
  }

 /**
  * Returns the lock guarding the map.
  */
  static Object getMapLock()
  {
    // Exposed so callers can group several map operations under the same lock.
    return mapLock;
  }


 /**
  * Put the given entry into the map, creating the table for the
  * clientId if needed.
  */
  static void recoverClientSubscriber(String clientId, 
                                      String subscrName,
		    AQjmsCliSubMapEntry subEntry)
  {
    synchronized(mapLock)
    {       
      subscrName = subscrName.toUpperCase();
      // See if clientId is present 
      Hashtable subsTable = (Hashtable)m_clientMap.get(clientId);
      if(subsTable == null)
      {
	  subsTable = new Hashtable();
	  m_clientMap.put(clientId,subsTable);
      }

      // Replaces any existing entry under the same name without checking its active count.
      subsTable.put(subscrName, subEntry);
    }
  }

}
