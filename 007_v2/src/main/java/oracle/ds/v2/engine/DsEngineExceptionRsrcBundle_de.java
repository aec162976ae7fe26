/*
 * German message table for the engine exceptions, keyed like the default bundle by the decimal
 * string of each error ID, for example "1005" for ERR_ADAPTOR_ILLEGAL_ACCESS, with {0} marking the
 * substituted object. Its nine entries cover IDs 1000 to 1008, so a German lookup of "1009" falls
 * through the parent chain to the default bundle.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * German messages of the DSERVER engine exceptions, keyed by error ID.
 */
public class DsEngineExceptionRsrcBundle_de
   extends ListResourceBundle
        implements DsEngineExceptionConstants
{
  /**
   * Hands the static table to ListResourceBundle, which builds its key lookup from these pairs.
   */
  public Object[][] getContents(){ return contents;}
  //ERROR MESSAGE CONTENTS GO HERE
  static final Object[][] contents = {
    {Integer.toString(ERR_INVALID_SESSION),
                      "Der Session-Parameter {0} ist ungültig."},
    {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
                      "Die Adaptor-Definition im Dienst ist ungültig."},
    {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
                      "Der Adaptor {0} im Dienst ist nicht vorhanden."},
    {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
                      "Der Adaptor {0} im Dienst implementiert keine Adaptor-Schnittstelle."},
    {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
                      "Der Adaptor {0} im Dienst kann nicht instantiiert werden."},
    {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
                      "Auf den Adaptor {0} im Dienst kann nicht zugegriffen werden."},
    {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
                      "Der Diensttyp ist nicht vom Typ Engine."},
    {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
                      "Der dienstspezifische Adaptor-classloader kann nicht instantiiert werden."},
    {Integer.toString(ERR_INVALID_MESSAGE),
                      "Die Nachricht ist während des Ausführungsablaufs nicht gültig."}
  };
} // End of Class DsEngineExceptionRsrcBundle_de
