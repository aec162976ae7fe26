/*
 * Supplies German texts for the base bundle's keys; ResourceBundle.getBundle picks it when the
 * locale's language is German.
 */
package oracle.jsp.jwcache.repository.impl;

import java.util.ListResourceBundle;

/**
 * German resource bundle for cache repository implementation.
 */
 
public class LocalStrings_de extends ListResourceBundle 
{
  public Object [][] getContents() 
  {
    return contents;
  }

  /**
   * Keys must match the base bundle exactly because lookups go by key, and placeholder numbers
   * must keep their meaning, since MessageFormat fills {0} with the first argument, such as the
   * offending name segment in unsupported_pattern.
   */
  static final Object[][] contents = {
    { "cannot_serialize", "Serialisieren nicht möglich, weil DOM-Dokumentobjekt keine Instance von oracle.xml.parser.v2.XMLDocument ist." },
    { "DOM_not_initialized", "DOM-Dokumentobjekt ist nicht initialisiert." },
    { "intermittent_wildcards", "Das Repository unterstützt nur aufeinanderfolgende Segment-Platzhalter" },
    { "unsupported_pattern", "Das Repository unterstützt keinen Mustervergleich mit Platzhaltern:{0}" },
    { "contains_delimiter", "{0} enthält ein Leerzeichen-Begrenzungszeichen." },
    { "conn_not_defined", "{0}, {1}, {2} müssen definiert werden." },
    { "long_name", "Name > 700" },
    { "reporoot_needed", "{0} wird im Parameter benötigt." },
    { "no_root_dir", "{0} Verzeichnis {1} ist nicht vorhanden." },
    { "new_file_ID", "Es kann keine neue wahlfreie Datei-ID vergeben werden" },
    { "name_mismatched", "Name mit fehlender Übereinstimmung"}
  };
  
}
