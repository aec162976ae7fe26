/*
 * Danish message table for the engine exceptions, keyed like the default bundle by the decimal
 * string of each error ID, for example "1004" for ERR_ADAPTOR_INSTANTIATION_FAILURE, with {0}
 * marking the substituted object. Its nine entries cover IDs 1000 to 1008, so "1009" is answered
 * from the default bundle through the parent chain.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Danish messages of the DSERVER engine exceptions, keyed by error ID.
 */
public class DsEngineExceptionRsrcBundle_da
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
                      "Sessionsparameteren {0} er ikke gyldig."},
    {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
                      "Adapterdefinitionen i service er ikke gyldig"},
    {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
                      "Adapteren {0} i service findes ikke."},
    {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
                      "Adapteren {0} i service implementerer ikke adaptergrænseflade."},
    {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
                      "Adapteren {0} i service kan ikke instantieres."},
    {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
                      "Kan ikke få adgang til adapteren {0} i service."},
    {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
                      "Servicetypen er ikke af typen programmodul."},
    {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
                      "Den servicespecifikke adapter-classloader kan ikke instantieres."},
    {Integer.toString(ERR_INVALID_MESSAGE),
                      "Meddelelsen er ikke gyldig under udførelses-flow'et."}
  };
} // End of Class DsEngineExceptionRsrcBundle_da
