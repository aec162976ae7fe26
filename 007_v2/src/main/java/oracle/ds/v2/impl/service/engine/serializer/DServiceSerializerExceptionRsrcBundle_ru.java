/*
 * Russian texts for the serializer's exception messages, loaded through ResourceBundle.getBundle
 * when the locale's language is ru.
 */
package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Это ресурсный файл для русского языка, страны Россия
 */
public class DServiceSerializerExceptionRsrcBundle_ru extends ListResourceBundle implements DServiceSerializerExceptionConstants

{
    /**
     * Returns the shared array itself; ListResourceBundle reads it when building its lookup table.
     */
    public Object[][] getContents()
    {
        return contents;
    } 

    /**
     * Each row maps a key such as "851", from Integer.toString(851), to the Russian message text.
     */
    static final Object[][] contents = 
    {
      {Integer.toString (850),                                                      "Каталог {0} не найден."},
      {Integer.toString (851),                                                      "Не является каталогом."},
      {Integer.toString (852),                                                      "Невозможно записать файлы."},
      {Integer.toString (852),                                                      "Невозможно создать файлы."},
      {Integer.toString (899),                                                      "Другая ошибка."},
    };    
}
