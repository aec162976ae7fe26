/*
 * Czech message table for the engine exceptions, keyed like the default bundle by the decimal
 * string of each error ID, for example "1002" for ERR_ADAPTOR_NOT_EXIST, with {0} marking the
 * substituted object. It holds nine entries, IDs 1000 to 1008, so "1009" is answered from the
 * default bundle through the parent chain.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Czech messages of the DSERVER engine exceptions, keyed by error ID.
 */
public class DsEngineExceptionRsrcBundle_cs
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
                      "Parametr relace {0} není platný."},
    {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
                      "Definice adaptéru ve službě není platná."},
    {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
                      "Adaptér {0} ve službě neexistuje."},
    {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
                      "Adaptér {0} ve službě neimplementuje rozhraní Adaptor."},
    {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
                      "Nelze vytvořit instanci adaptéru {0} ve službě."},
    {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
                      "K adaptéru {0} ve službě nelze přistoupit."},
    {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
                      "Typ služby není stejný jako typ modulu."},
    {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
                      "Nelze vytvořit instanci zavaděče třídy adaptéru specifického pro službu."},
    {Integer.toString(ERR_INVALID_MESSAGE),
                      "V průběhu provádění není zpráva platná."}
  };
} // End of Class DsEngineExceptionRsrcBundle_cs
