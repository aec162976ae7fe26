/*
 * Turkish texts for the serializer's exception messages, resolved by ResourceBundle.getBundle for
 * the tr language.
 */
package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Burası Türkiye ülkesi ve Türkçe dili için kaynak dosyasıdır.
 */
public class DServiceSerializerExceptionRsrcBundle_tr extends ListResourceBundle implements DServiceSerializerExceptionConstants

{
    /**
     * Returns the static table that ListResourceBundle reads to look up messages by key.
     */
    public Object[][] getContents()
    {
        return contents;
    } 

    /**
     * Keys are decimal strings such as "851"; the first text puts its {0} argument at the start,
     * as Turkish word order needs.
     */
    static final Object[][] contents = 
    {
      {Integer.toString (850),                                                      "{0} dizini bulunamadı."},
      {Integer.toString (851),                                                      "Dizin değil."},
      {Integer.toString (852),                                                      "Dosyalara yazılamıyor."},
      {Integer.toString (852),                                                      "Dosyalar yaratılamıyor."},
      {Integer.toString (899),                                                      "Diğer hata."},
    };    
}
