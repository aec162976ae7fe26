package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Arabic messages of the DSERVER engine exceptions, keyed by error ID.
 */
public class DsEngineExceptionRsrcBundle_ar
   extends ListResourceBundle
        implements DsEngineExceptionConstants
{
  /**
   * Returns the static array directly; ListResourceBundle reads these key and message pairs into
   * its own lookup map, where a repeated key would replace the earlier row.
   */
  public Object[][] getContents(){ return contents;}
  //ERROR MESSAGE CONTENTS GO HERE
  static final Object[][] contents = {
    {Integer.toString(ERR_INVALID_SESSION),
                      "\u0645\u0639\u0644\u0645\u0629 \u062C\u0644\u0633\u0629 \u0627\u0644\u0639\u0645\u0644 {0} \u063A\u064A\u0631 \u0635\u0627\u0644\u062D\u0629."},
    {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
                      "\u062A\u0639\u0631\u064A\u0641 \u0627\u0644\u0645\u0648\u0641\u0642 \u0641\u064A \u0627\u0644\u062E\u062F\u0645\u0629 \u063A\u064A\u0631 \u0635\u0627\u0644\u062D"},
    {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
                      "\u0627\u0644\u0645\u0648\u0641\u0642 {0} \u0627\u0644\u0645\u0648\u062C\u0648\u062F \u0641\u064A \u0627\u0644\u062E\u062F\u0645\u0629 \u063A\u064A\u0631 \u0645\u0648\u062C\u0648\u062F."},
    {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
                      "\u0627\u0644\u0645\u0648\u0641\u0642 {0} \u0627\u0644\u0645\u0648\u062C\u0648\u062F \u0641\u064A \u0627\u0644\u062E\u062F\u0645\u0629 \u0644\u0627 \u064A\u0646\u0641\u0630 \u0648\u0627\u062C\u0647\u0629 \u0627\u0644\u0645\u0648\u0641\u0642."},
    {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
                      "\u0644\u0627 \u064A\u0645\u0643\u0646 \u062A\u0643\u0648\u064A\u0646 \u0637\u0628\u0639\u0629 \u0644\u0644\u0645\u0648\u0641\u0642 {0} \u0627\u0644\u0645\u0648\u062C\u0648\u062F \u0641\u064A \u0627\u0644\u062E\u062F\u0645\u0629."},
    {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
                      "\u0644\u0627 \u064A\u0645\u0643\u0646 \u0627\u0644\u0648\u0635\u0648\u0644 \u0644\u0644\u0645\u0648\u0641\u0642 {0} \u0627\u0644\u0645\u0648\u062C\u0648\u062F \u0641\u064A \u0627\u0644\u062E\u062F\u0645\u0629."},
    {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
                      "\u0646\u0648\u0639 \u0627\u0644\u062E\u062F\u0645\u0629 \u0644\u064A\u0633 \u0645\u0646 \u0646\u0648\u0639 \u0627\u0644\u0645\u0634\u063A\u0644."},
    {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
                      "\u0644\u0627 \u064A\u0645\u0643\u0646 \u062A\u0643\u0648\u064A\u0646 \u0637\u0628\u0639\u0629  \u0644\u0645\u062D\u0645\u0644 \u0637\u0628\u0642\u0629 \u0627\u0644\u0645\u0648\u0641\u0642 \u0627\u0644\u062E\u0627\u0635 \u0628\u0627\u0644\u062E\u062F\u0645\u0629."},
    {Integer.toString(ERR_INVALID_MESSAGE),
                      "\u0627\u0644\u0631\u0633\u0627\u0644\u0629 \u063A\u064A\u0631 \u0635\u0627\u0644\u062D\u0629 \u0623\u062B\u0646\u0627\u0621 \u062A\u062F\u0641\u0642 \u0627\u0644\u062A\u0646\u0641\u064A\u0630."}
  };
} // End of Class DsEngineExceptionRsrcBundle_ar
