/*
 * Serializes replies for a server message handler. Replaceable objects are sent as their
 * replacement, and Remote objects are bound in the handler and sent as object info with a type id.
 * writeMainObject exposes the top-level object and its name to these replacements while it is
 * being written. SentTypes records which classes have already been sent on this stream.
 */
package com.dorbevel.server.rmi;

import java.io.IOException;
import java.io.OutputStream;
import java.rmi.Remote;

public class RMIServerOutputStream extends RMIOutputStream
{
  private ServerRmiMessageHandler m_handler;
  
  private Object m_mainObject;
  private String m_mainName;
  
  private SentTypes m_sentTypes;
  
  public RMIServerOutputStream( OutputStream out,
                                ServerRmiMessageHandler handler)
   throws IOException
  {
    super(out);
    m_sentTypes = new SentTypes();
    m_handler = handler;
  }
  
  void writeMainObject(Object object, String name)
  throws IOException
  {
    m_mainObject = object;
    m_mainName = name;
    
    try {
        writeObject(object);
    }
    finally
    {
        // The fields are cleared even when the write fails, so objects written outside
        // writeMainObject see null.
        m_mainObject = null;
        m_mainName = null;
    }
  }
  
  protected Object replaceObject(Object object)
  throws IOException
  {
    // Replaceable is checked before Remote, so an object that is both is sent as its replacement.
    if (object instanceof Replaceable)
      return ((Replaceable) object).getReplacement();
    else if (object instanceof Remote)
      return replaceWithOrmiProxy(object);
    else
      return super.replaceObject(object);
  }

  Object replaceWithOrmiProxy(Object object)
  {
    BoundObject bound = m_handler.bindObject(object);
        
    return bound.createObjectInfo(m_sentTypes.getTypeToSend(bound), m_mainName, m_mainObject);
  }
  
    // Tracks the interface types already sent on this stream.
    static class SentTypes {
	private int sentTypesLength = 0;
        private RMIInterfaceType[] sentTypes = new RMIInterfaceType[10];

        private RMIInterfaceType getSentType(int type) {
            return sentTypes[type];
        }

        private RMIInterfaceType addSentType(Class aClass) {
            // Capacity doubles when the array is full, growing from 10 to 20 to 40.
            if (sentTypesLength >= sentTypes.length) {
                RMIInterfaceType oldTypes[] = sentTypes;
                sentTypes = new RMIInterfaceType[oldTypes.length * 2];
                System.arraycopy(oldTypes, 0, sentTypes, 0, oldTypes.length);
            }
            
            RMIInterfaceType newType = new RMIInterfaceType(aClass);
            sentTypes[sentTypesLength++] = newType;
                
            return newType;
        }
        
        private int getSentTypeId(Class type)
        {
            try
            {
                int typesCount = sentTypesLength;
                // The search runs from the newest entry to the oldest and uses matchesType, not
                // class equality.
                for(int i = typesCount - 1; i >= 0; i--)
                    if(sentTypes[i].matchesType(type))
                        return i;

                return -1; 
            }
            catch(Throwable t)
            {
                throw new RuntimeException("Error in getSentTypeID: " + t + ", type: " + type + ", sentTypes: " + sentTypes + " sentTypesLength: " + (sentTypes == null ? 0 : sentTypes.length) + ", sentLength II: " + sentTypesLength);
            }
            
          
        }
        
        int getTypeToSend(BoundObject bound) {
	    // The first Remote object of a class returns -1 and is stored at index 0. A later object
	    // of the same class returns 0 and reuses the stored type.
	    int typeID = getSentTypeId(bound.getObject().getClass());
	    
	    if(typeID < 0) {
		bound.setType(addSentType(bound.getObject().getClass()));
	    } else {
		bound.setType(getSentType(typeID));
	    }
	    
            return typeID;
        }
    }
}
