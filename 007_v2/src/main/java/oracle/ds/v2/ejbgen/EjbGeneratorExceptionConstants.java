/*
 * Error codes for the EJB generator, numbered 7001 to 7004, which the resource bundle uses as
 * message keys.
 */
package oracle.ds.v2.ejbgen;

 /**
  *   Definitions of resource keys
  *
 */
 public interface EjbGeneratorExceptionConstants
 {
    final static public int ERR_SOURCES_GENERATE = 7001;
    final static public int ERR_SOURCES_COMPILE = 7002;
    final static public int ERR_CLASSES_JAR = 7003;
    final static public int ERR_SOAP_MAPPING_REGISTRY_INIT_FAILED = 7004;
 }
