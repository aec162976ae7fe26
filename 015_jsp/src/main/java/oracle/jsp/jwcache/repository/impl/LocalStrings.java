/*
 * Holds the default message texts that the repository classes fetch by key through
 * ResourceBundle.getBundle, using the JVM default locale.
 */
package oracle.jsp.jwcache.repository.impl;

import java.util.ListResourceBundle;

/**
 * Resource bundle for cache repository implementation
 */
 
public class LocalStrings extends ListResourceBundle 
{
  public Object [][] getContents() 
  {
    return contents;
  }

  /**
   * Each row pairs a key with its text; placeholders like {0} are filled by MessageFormat, as
   * RepoImplUtil does for unsupported_pattern and contains_delimiter, and a key absent from a
   * locale bundle falls back to this text.
   */
  static final Object[][] contents = {
    { "cannot_serialize", "cannot serialize: because DOM Document object is not an instance of oracle.xml.parser.v2.XMLDocument." },
    { "DOM_not_initialized", "DOM Document object is not initialized." },
    { "intermittent_wildcards", "This repository supports only consecutive segment wildcards" },
    { "unsupported_pattern", "This repository does not support wildcard pattern matching:{0}" },
    { "contains_delimiter", "{0} contains a space delimiter." },
    { "conn_not_defined", "{0}, {1}, {2} are needed to be defined." },
    { "long_name", "name > 700" },
    { "reporoot_needed", "{0} is needed in the parameter." },
    { "no_root_dir", "{0} directory {1} does not exist." },
    { "new_file_ID", "Cannot allocate a new random file ID" },
    { "name_mismatched", "Name mismatched"}
  };
  
}
