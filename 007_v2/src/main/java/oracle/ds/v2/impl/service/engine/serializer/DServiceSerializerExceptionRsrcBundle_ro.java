/*
 * Romanian texts for the serializer's exception messages, picked by ResourceBundle.getBundle for a
 * ro locale that has no closer match.
 */
package oracle.ds.v2.impl.service.engine.serializer;

import java.util.ListResourceBundle;

/**
 * Acesta este fișierul resursa pentru Română limbă, țara România
 */
public class DServiceSerializerExceptionRsrcBundle_ro extends ListResourceBundle implements DServiceSerializerExceptionConstants

{
    /**
     * Hands the static table to ListResourceBundle, which builds its key lookup from it.
     */
    public Object[][] getContents()
    {
        return contents;
    } 

    /**
     * Keys are decimal strings, so Integer.toString(899) gives "899"; non-ASCII letters are
     * written as Unicode escapes.
     */
    static final Object[][] contents = 
    {
      {Integer.toString (850),                                                      "Directorul {0} nu a fost g\u0103sit."},
      {Integer.toString (851),                                                      "Nu este un director."},
      {Integer.toString (852),                                                      "Nu se pot scrie fi\u015fiere."},
      {Integer.toString (852),                                                      "Nu se pot crea fi\u015fiere."},
      {Integer.toString (899),                                                      "Alt\u0103 eroare."},
    };    
}
