package oracle.ds.v2.wsdl.parser;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * A private implementation class, which allows collection items to be
 * indexed, randomly and by a unique name.
 */
class HashedCollection
    {

    private Vector
        m_vct;   // collection vector

    private Hashtable
        m_ht;   // hashtable indexing collection.


    /**
     * Creates a new, empty hashed collection.
     */
    HashedCollection()
        {
        m_ht = new Hashtable();
        m_vct = new Vector();
        }

    /**
     * Adds an element to the Vector and Hashtable.
     */
    void add(String szName, Object obj)
        {
        // A name that is already present leaves its old object in the vector while the hashtable
        // points to the new one, so size and indexed access count both.
        m_vct.add(obj);
        m_ht.put(szName, obj);
        }

    /**
     * Removes the named element
     */
    Object remove(String szName)
        {
        // Removing an unknown name passes null to Vector.remove, which finds nothing, and returns
        // null.
        m_vct.remove(m_ht.get(szName));
        return m_ht.remove(szName);
        }

    /**
     * @return int current number of elements.
     */
    int size()
        {
        return m_vct.size();
        }

    /**
     * @return Element at i'th position.
     */
    Object elementAt(int iIndex)
        {
        return m_vct.elementAt(iIndex);
        }

    /**
     * @return Element found at "szName".
     */
    Object get(String szName)
        {
        return m_ht.get(szName);
        }

    /**
     * @return Map for use when element name is known
     */
    Map getMap()
        {
        // Returns the live table, so changes made through the map bypass the vector and the two
        // fall out of step.
        return (Map) m_ht;
        }

    }
