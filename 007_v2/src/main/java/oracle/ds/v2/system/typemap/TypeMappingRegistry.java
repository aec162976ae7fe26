package oracle.ds.v2.system.typemap;

import java.io.Serializable;

import oracle.ds.v2.DsException;

import org.apache.soap.util.xml.XMLJavaMappingRegistry;

/**
 * This class provides a wrapper around the Apache Type Mapping Registry for transformation of XML
 * into user-defined Java types<br/>
 */
public interface TypeMappingRegistry extends Serializable {

  /**
   * Takes an untyped Object, so what is accepted depends on the implementation, which signals a
   * rejected map with DsException.
   */
  public void addTypeMap(Object o) throws DsException ;

  /**
   * Gives access to the wrapped Apache SOAP registry that does the XML to Java type mapping.
   */
  public XMLJavaMappingRegistry getXMLJavaMappingRegistry();

  /**
   * <P>Activate the object and allow it to initialize itself.
   *
   * @param o The TypeMappingRegistry
   */
  public void activate(Object o) throws DsException;

  /**
   * Passivate the object
   *
   */
  public void passivate() throws DsException;

}
