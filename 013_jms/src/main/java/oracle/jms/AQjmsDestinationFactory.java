/*
 * Rebuilds an AQjmsDestination for a JNDI lookup from two directory entries. It first checks that
 * the reference names the destination class, then reads the queue's own entry at dn for owner,
 * name, queue-table DN, and key=value strings that set queue type, retry count, retry interval and
 * retention. A second directory context, opened from env, reads the queue-table entry for the
 * table name, payload type and multiconsumer flag, and the flag chooses topic or queue. Results
 * are kept in instance fields, so each call overwrites them and concurrent calls on one factory
 * share them. A NamingException becomes JMS error 205.
 */
package oracle.jms;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.spi.ObjectFactory;

import oracle.AQ.AQException;

public class AQjmsDestinationFactory implements ObjectFactory
{
  /**
   * Set to 10 by the constructor and changed only by a multiconsumers value, so a table entry
   * without one yields a queue, or whatever an earlier call on this instance left.
   */
  private int                       type;
  private String                    owner;
  private String                    qname;
  private String                    table;
  /**
   * Never set by the constructor: it is 0 until a payloadtype value is read, and keeps any earlier
   * call's value otherwise.
   */
  private int                       payload_type;
  private String                    p_data_type;
  private AQjmsDestinationProperty  property;
  private String                    tabledn;


  // attribute names

  static final String QTYPE_ATTR  = "queuetype";     
  /**
   * Each prefix is compared with the lowercased attribute value, and the value is taken after one
   * separator character: "maxretries=5" gives substring(11), which is "5".
   */
  static final String RETRY_ATTR  = "maxretries";  
  static final String INTVL_ATTR  = "retryinterval"; 
  static final String RETEN_ATTR  = "rentention";
  static final String PLTYP_ATTR  ="payloadtype";
  static final String MUCSM_ATTR  = "multiconsumers";

  public AQjmsDestinationFactory()
  {
    // Defaults for a table entry that lacks the multiconsumers or payloadtype settings.
    type = 10;
    p_data_type = null;
    property = null;
  }

  public  Object getObjectInstance(Object ref_obj, Name dn,
                                     Context ic, Hashtable env)
                                                    throws JMSException
  {
    // A ref_obj that is not a Reference makes this cast throw ClassCastException.
    Reference ref_dest = (Reference)ref_obj;

    AQjmsOracleDebug.trace(4, "AQjmsDestinationFactory.getObjectInstance", "entry");

    // Returning null signals to JNDI that this factory cannot build the object.
    if (ref_dest == null)
    { AQjmsOracleDebug.trace(3, "AQjmsDestinationFactory.getObjectInstance",
                             "Reference object is null"); 
      return null; }
    else if (!ref_dest.getClassName().equals("oracle.jms.AQjmsDestination"))
    {
      AQjmsOracleDebug.trace(3, "AQjmsDestinationFactory.getObjectInstance",
                 "unable to manufacture object of class: " +
                  ref_dest.getClassName());
      return null;
    }
      

   try
    {
     SearchControls  cons = new SearchControls();
    //***** here get queue owner ,queue name,queue table name******
      String filter;        
      // Object scope with a match-all filter returns only the entry named by dn itself.
      cons.setSearchScope(SearchControls.OBJECT_SCOPE);
      filter = "(objectclass=*)";
      // ic must be a DirContext; a plain Context makes the cast fail.
      NamingEnumeration ne = ((DirContext)ic).search(dn, filter, cons);
      if (ne == null)
      {
        AQjmsOracleDebug.trace(3, "AQjmsDestinationFactory.getObjectInstance",
                 "failed to search attributes of queue " + dn.get(0));
        return null;
      }
      SearchResult    sr = (SearchResult)ne.next();
      Attributes      atr = sr.getAttributes();

      // If any of these attributes is missing, atr.get returns null and the get() call throws
      // NullPointerException, which the NamingException handler does not catch.
      owner = (String)atr.get("orclDBAQ"+"ObjOwner").get();
      qname = (String)atr.get("orclDBAQ"+"ObjName").get();
      tabledn = (String)atr.get("orclDBAQ"+"PointerAttr").get();

      /* Create the AQjmsDestinationProperty object */
      property = new AQjmsDestinationProperty();
      Attribute dest_attr = atr.get("orclDBAQ"+"Generic");
      // Walks every value of the multivalued generic attribute; values that match no known prefix
      // are ignored.
      for(int i = 0; i < dest_attr.size(); i++)
      {
        String dest_attr_str = (String)dest_attr.get(i);

        // Matching is case-insensitive, but the number is parsed from the original text; a value
        // that is not a number throws NumberFormatException, which is not caught.
        if(dest_attr_str.toLowerCase().startsWith(QTYPE_ATTR))
        {
          // get_queue type 
          Integer qtype =
            new Integer(dest_attr_str.substring(QTYPE_ATTR.length()+1));
          /* put queue type in the queue properties */
          try
          {
            property.setQueueType(qtype.intValue());
          }
          catch(AQException e)
          {
            // A queue type rejected by the property object becomes error 155, with the AQException
            // linked.
            AQjmsError.throwEx(155, e);
          }
        }
        else if(dest_attr_str.toLowerCase().startsWith(RETRY_ATTR))
        {
          Integer mretries =
            new Integer(dest_attr_str.substring(RETRY_ATTR.length()+1));
          property.setMaxRetries(mretries.intValue());
        }
        else if(dest_attr_str.toLowerCase().startsWith(INTVL_ATTR))
        {
          Double retry_intvl = 
            new Double(dest_attr_str.substring(INTVL_ATTR.length()+1));
          property.setRetryInterval(retry_intvl.doubleValue());
        }
        else if(dest_attr_str.toLowerCase().startsWith(RETEN_ATTR))
        {
          Double retntime =
            new Double(dest_attr_str.substring(RETEN_ATTR.length()+1));
          property.setRetentionTime(retntime.doubleValue());
        }
      }

          // The table entry is read through a new context built from env, not through ic, so env
          // must be enough to reach tabledn.
          DirContext    tabledirc = new InitialDirContext(env);
          try
          {
          // Limits the results to three attributes; only ObjName and Generic are read from the
          // table entry.
          cons.setReturningAttributes(new String[] 
            { "orclDBAQ"+"ObjOwner", "orclDBAQ"+"ObjName", 
             "orclDBAQ"+"Generic"});
        
          filter = "(objectclass=*)";
          ne = tabledirc.search(tabledn,  filter, cons);
          if (ne == null)
          {
            AQjmsOracleDebug.trace(3, "AQjmsDestinationFactory.getObjectInstance",
                        "failed to search attributes of queue table "+tabledn);
            return null;
          }
          sr = (SearchResult)ne.next();
          atr = sr.getAttributes();

          Attribute table_attr = atr.get("orclDBAQ"+"Generic");
          table = (String)atr.get("orclDBAQ"+"ObjName").get();

/* Process the properties of the table, i.e. the 'orclDBAQGeneric' attribute*/

          for(int i = 0; i < table_attr.size(); i++)
          {
            String table_attr_str = (String)table_attr.get(i);

            if(table_attr_str.toLowerCase().startsWith(PLTYP_ATTR))
            {
              // p_data_type = custom datatype name or 'raw' 
              String pl_type = table_attr_str.substring(PLTYP_ATTR.length() + 1);

              // Example: "payloadtype=RAW" gives payload_type 2 with no data type name; any other
              // value gives 1 and keeps the text as the type name.
              if(pl_type.toLowerCase().equals("raw"))
              {
                payload_type = 2;
                p_data_type = null;
              }
              else
              {
                payload_type = 1;
                p_data_type = new String(pl_type);
              }
            }
            else if(table_attr_str.toLowerCase().startsWith(MUCSM_ATTR))
            {
              // table type, true = multiconsumer table, false = single consumer
              String is_muc = table_attr_str.substring(MUCSM_ATTR.length() + 1);
              // Only the text "true", in any case, makes a topic (20); anything else makes a queue
              // (10).
              if(is_muc.toLowerCase().equals("true"))
                type = 20;
              else
                type = 10;
            }
          }
          }
          finally
          {
            // Runs on the early return at 645 too, closing the enumeration and the second context;
            // if that search threw, ne still holds the first enumeration.
            if (ne != null)
              ne.close();
            tabledirc.close();
          }

      // Uses the property-taking constructor so the parsed settings are kept; destinations built
      // here are never marked secure.
      AQjmsDestination dest = new AQjmsDestination(owner, qname, type,
                           payload_type, p_data_type, property, table, false); 
      AQjmsOracleDebug.trace(4, "AQjmsDestinationFactory.getObjectInstance", "exit");
      return dest;
    }
    catch(NamingException e)
    { AQjmsOracleDebug.traceEx(3, "AQjmsDestinationFactory.getObjectInstance", e);
      AQjmsError.throwEx(205, e);
      return null;
    }
 }
}
