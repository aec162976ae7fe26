/*
 * Swedish texts for the serializer's exception messages, used by ResourceBundle.getBundle when the
 * locale's language is sv.
 */
package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Det här är resursfilen för språket svenska och för landet Sverige
 */
public class DServiceSerializerExceptionRsrcBundle_sv extends ListResourceBundle implements DServiceSerializerExceptionConstants

{
    /**
     * ListResourceBundle calls this to obtain the pairs behind every key lookup in this bundle.
     */
    public Object[][] getContents()
    {
        return contents;
    } 

    /**
     * Keys come from Integer.toString, so code 852 is looked up as the string "852".
     */
    static final Object[][] contents = 
    {
      {Integer.toString (850),                                                      "Katalogen {0} saknas."},
      {Integer.toString (851),                                                      "Är inte en katalog."},
      {Integer.toString (852),                                                      "Kan inte skriva filer."},
      {Integer.toString (852),                                                      "Kan inte skapa filer."},
      {Integer.toString (899),                                                      "Annat fel."},
    };    
}
