/*
 * Default message table of the engine exceptions, used by ResourceBundle lookups when no
 * locale-specific variant supplies a key. Each row maps the decimal string of an error ID to a
 * message; for example ERR_INVALID_SESSION, 1000, becomes the key "1000", and its {0} takes the
 * substituted object. It holds one entry for each of the ten constants.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Default messages of the DSERVER engine exceptions, keyed by error ID.
 */
public class DsEngineExceptionRsrcBundle
   extends ListResourceBundle
        implements DsEngineExceptionConstants
{
  /**
   * Returns the static array itself, from which ListResourceBundle builds its key lookup.
   */
  public Object[][] getContents(){ return contents;}
  //ERROR MESSAGE CONTENTS GO HERE
  static final Object[][] contents = {
    {Integer.toString(ERR_INVALID_SESSION),
                      "The session parameter {0} is not valid."},
    {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
                      "The adaptor definition in service is not valid"},
    {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
                      "The adaptor {0} in service does not exist."},
    {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
                      "The adaptor {0} in service does not implement Adaptor interface."},
    {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
                      "The adaptor {0} in service can not be instantiated."},
    {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
                      "The adaptor {0} in service can not be accessed."},
    {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
                      "The service type is not of engine type."},
    {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
                      "The service specific adaptor classloader can not be " +
                        "instantiated."},
    {Integer.toString(ERR_INVALID_MESSAGE),
                      "The message is not valid during the execution flow."},
    {Integer.toString(ERR_CREATE_ADAPTOR_CLASSLOADER),
                      "The creation of adaptor classloader failed."}
  };
} // End of Class DsEngineExceptionRsrcBundle
