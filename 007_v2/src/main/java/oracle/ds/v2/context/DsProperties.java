/*
 * Keeps a string-keyed table of configuration values and answers lookups by DsPropertyName, using
 * the name's toString() as the key. Subclasses either fill the table themselves or pass a
 * Hashtable to the copying constructor.
 */
package oracle.ds.v2.context;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import oracle.ds.v2.util.log.Logger;
import oracle.ds.v2.util.log.LoggerFactory;

public class DsProperties implements Serializable {
    
    // logger
    protected static Logger ms_logger =
      LoggerFactory.getInstance(DsProperties.class.getName());

    
    /**
     * Stays null when the no-argument constructor is used, until a subclass assigns it;
     * getProperty asserts that it is set.
     */
    protected Hashtable m_properties = null;
    
    
    protected DsProperties() {
    }
    
    /**
     * Copies the entries into a new table with each key converted to its string form, so a key
     * supplied as a DsPropertyName or as its plain string both match the later lookup by
     * dspn.toString().
     */
    protected DsProperties(Hashtable ht) {
        m_properties = new Hashtable();
        Enumeration enumeration = ht.keys();
        while (enumeration.hasMoreElements()) {
            Object obj = enumeration.nextElement();
            m_properties.put(obj.toString(), ht.get(obj));
        }
    }
    
    
    /* 
     * This method accepts the name of the property and returns its
     * value
     */

    public String getProperty(DsPropertyName dspn)
    {
        String szValue;
        
        ms_logger.assert_(dspn != null, "DsPropertyName null");
        
        ms_logger.assert_(m_properties != null, "m_properties null");
        
        // extract the value for this name
        szValue = (String)m_properties.get(dspn.toString());
        
        return(szValue);
    }
}
