package oracle.ds.v2.connection;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import oracle.ds.v2.context.DsProperties;

/**
 * A DsInitParameters object is a DsProperties object
 * using DsInitParameterName as keys.
 */
public class DsInitParameters extends DsProperties
{
  //
  // Initialize with the properties
  //
  public DsInitParameters(Hashtable htParameters)
  {
    // Keys are stored by their toString value, so a DsInitParameterName key and its plain string
    // are treated alike.
    super(htParameters);
  }
  
  /**
   * Loads the parameters from a properties resource found through this class's own class loader.
   */
  public DsInitParameters(String szResourceName) throws IOException
  {
    // A missing resource gives a null stream from getResourceAsStream, and Properties.load then
    // throws rather than leaving an empty set.
    InputStream is = null;    
    ClassLoader cl = getClass().getClassLoader();
    is = cl.getResourceAsStream(szResourceName);

    // Properties extends Hashtable, so it can stand in the inherited m_properties field; its keys
    // are already strings, as getProperty expects.
    m_properties = new Properties(); 
    ((Properties) m_properties).load(is);
  }
  
  
  //
  // fetch the property value corresponding to
  // the supplied property name. Note that the
  // name is expected to be a DsInitParameterName
  //
  public String getProperty(DsInitParameterName dsipn) 
  {
    // Narrows lookups to init parameter names; the value is null when the parameter is absent.
    return super.getProperty(dsipn);
  }
}
