/*
 * Holds one custom SOAP type mapping. The names are kept as serializable strings, and the loaded
 * Java class, serializer and deserializer as transient fields. The constructor stores the names
 * and then resolves them at once, so a bad class name fails construction with a DsUtilException.
 * readObject repeats the resolution after default deserialization and turns a failure into a
 * ClassNotFoundException.
 */
package oracle.ds.v2.impl.system.typemap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

import oracle.ds.v2.DsException;
import oracle.ds.v2.util.DsUtilException;
import oracle.ds.v2.util.DsUtilExceptionConstants;
import org.apache.soap.util.xml.Deserializer;
import org.apache.soap.util.xml.QName;
import org.apache.soap.util.xml.Serializer;

/**
 * A custom SOAP type mapping: an XML type (namespace and local name) in an encoding style, the
 * Java class it maps to, and the serializer and deserializer classes that convert between them.
 * Classes are loaded through the given class loader; after deserialization, through the thread's
 * context class loader.
 */
public class XmlJavaTypeMap implements Serializable {
  private final String m_szEncStyle;
  private final String m_szLocalName;
  private final String m_szNsUri;
  private final String m_szJavaClass;
  private final String m_szSerializerClass;
  private final String m_szDeserializerClass;
  /**
   * Transient: resolve rebuilds this from the string names instead of serializing it.
   */
  private transient Class m_javaClass;
  private transient Serializer m_serializer;
  private transient Deserializer m_deserializer;

  public XmlJavaTypeMap(String szEncStyle, String szLocalName, String szNsUri, String szJavaClass,
                        String szSerializerClass, String szDeserializerClass, ClassLoader cl)
    throws DsException {
    m_szEncStyle = szEncStyle;
    m_szLocalName = szLocalName;
    m_szNsUri = szNsUri;
    m_szJavaClass = szJavaClass;
    m_szSerializerClass = szSerializerClass;
    m_szDeserializerClass = szDeserializerClass;
    resolve(cl);
  }

  /**
   * Loads and initializes the three classes through the loader, or through the thread's context
   * loader when it is null. It creates the serializer and deserializer with their no-argument
   * constructors. Any failure, including a failed cast to Serializer or Deserializer, is wrapped
   * with the generic SOAP code.
   */
  private void resolve(ClassLoader cl) throws DsException {
    try {
      if (cl == null)
        cl = Thread.currentThread().getContextClassLoader();
      m_javaClass = Class.forName(m_szJavaClass, true, cl);
      m_serializer = (Serializer) Class.forName(m_szSerializerClass, true, cl).getDeclaredConstructor().newInstance();
      m_deserializer = (Deserializer) Class.forName(m_szDeserializerClass, true, cl).getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      throw new DsUtilException(DsUtilExceptionConstants.ERR_SOAP_GENERIC, e);
    }
  }

  /**
   * Default reading restores only the six names, so the transient fields must be resolved here
   * before the object is used.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    try {
      resolve(null);
    } catch (DsException e) {
      throw new ClassNotFoundException("type map classes of " + getQName(), e);
    }
  }

  public String getEncodingStyleUri() {
    return m_szEncStyle;
  }

  /**
   * Built anew on each call from the namespace and local name.
   */
  public QName getQName() {
    return new QName(m_szNsUri, m_szLocalName);
  }

  public Class getJavaClass() {
    return m_javaClass;
  }

  public Serializer getSerializer() {
    return m_serializer;
  }

  public Deserializer getDeserializer() {
    return m_deserializer;
  }

  public String toString() {
    return getQName() + " (" + m_szEncStyle + ") <-> " + m_szJavaClass;
  }
}
