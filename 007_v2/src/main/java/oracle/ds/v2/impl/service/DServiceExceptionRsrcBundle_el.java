/*
 * Supplies Greek text for the error codes, keyed by the same decimal strings as the base bundle.
 * ResourceBundle picks this class for Greek locales, and any code without an entry here is
 * resolved from the base bundle.
 */
package oracle.ds.v2.impl.service;

import java.util.ListResourceBundle;

public class DServiceExceptionRsrcBundle_el extends ListResourceBundle
                                              implements DServiceExceptionConstants
{
 /**
  * Values are plain Unicode strings with no escapes. The node-not-found entry omits the {0}
  * placeholder, so the node argument is not shown in Greek output.
  */
 static final Object[][] contents =
  {      
    {Integer.toString(ERR_INVALID_REF_DOC),        "Μη αποδεκτό έγγραφο αναφοράς {0}."},
    {Integer.toString(ERR_INVALID_DESCRIPTOR),     "Μη αποδεκτός παράγοντας περιγραφής υπηρεσίας."},
    {Integer.toString(ERR_INVALID_OP_NAME),        "Μη αποδεκτό όνομα λειτουργίας."},
    {Integer.toString(ERR_MISSING_MANIFEST),       "Λείπει το αρχείο περιγραφής περιεχομένου (manifest)."},
    {Integer.toString(ERR_MISSING_DESCRIPTOR),     "Λείπει ο παράγοντας περιγραφής της υπηρεσίας."},
    {Integer.toString(ERR_MISSING_REF_DOC),        "Λείπει το έγγραφο αναφοράς."},
    {Integer.toString(ERR_INVALID_CONTACT),        "Μη αποδεκτές πληροφορίες επαφής."},
    {Integer.toString(ERR_INVALID_SERVICE_ID),     "Μη αποδεκτό αναγνωριστικό υπηρεσίας."},
    {Integer.toString(ERR_INVALID_ORG_URL),        "Μη αποδεκτή διεύθυνση τοποθεσίας οργανισμού."},
    {Integer.toString(ERR_INTERNAL_NODE_NOT_FOUND),"Ο κόμβος δεν βρέθηκε."},
    {Integer.toString(ERR_INTERNAL_OTHER),         "Άλλο σφάλμα."},
  };

  /**
   * Returns the shared static table, which ListResourceBundle reads on first lookup to build its
   * map.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
