/*
 * Slovak texts for the serializer's exception messages, resolved by ResourceBundle.getBundle for
 * the sk language.
 */
package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Toto je súbor zdrojov pre slovenský jazyk - Slovenská republika
 */
public class DServiceSerializerExceptionRsrcBundle_sk extends ListResourceBundle implements DServiceSerializerExceptionConstants

{
    /**
     * Supplies the key and message pairs from which ListResourceBundle answers getString and
     * getObject.
     */
    public Object[][] getContents()
    {
        return contents;
    } 

    /**
     * Static and final, so every instance shares one table; the message for "850" expects an
     * argument in {0}.
     */
    static final Object[][] contents = 
    {
      {Integer.toString (850),                                                      "Adresár {0} sa nenašiel."},
      {Integer.toString (851),                                                      "Nie je adresárom."},
      {Integer.toString (852),                                                      "Nemožno zapisovať súbory."},
      {Integer.toString (852),                                                      "Nemožno vytvárať súbory."},
      {Integer.toString (899),                                                      "Iná chyba."},
    };    
}
