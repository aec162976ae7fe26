/*
 * Adds no entries, so en lookups get exactly the strings of LocalStrings.
 */
package oracle.jsp.el;

public class LocalStrings_en extends LocalStrings {
}
