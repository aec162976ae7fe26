package oracle.jsp.parse;

import java.io.Serializable;

/**
 * Describes an attribute of a directive (or the directive's own name): whether it is required,
 * the values it may take, whether values are compared case-sensitively, and whether repeated
 * occurrences accumulate (joined by the delimiter) instead of being duplicates.
 */
public class JspDirectiveAttrDesc implements Serializable {
  public String name;
  public boolean required;
  public Object[] validValues;
  public boolean caseSens;
  public boolean accumulate;
  /** Separator of an accumulated or listed value, 0 if the value is a single item. */
  public char delimiter;
  /** Whether each item of a listed value is checked against validValues. */
  public boolean listValue;

  /** A directive name (the directive's own attribute). */
  public JspDirectiveAttrDesc(String name, boolean caseSens) {
    // A directive name takes no delimiter and never accumulates.
    this(name, caseSens, false);
  }

  public JspDirectiveAttrDesc(String name, boolean caseSens, boolean accumulate) {
    this.name = name;
    this.caseSens = caseSens;
    this.accumulate = accumulate;
  }

  /**
   * This form treats the value as a list, so each item is checked on its own.
   */
  public JspDirectiveAttrDesc(String name, char delimiter, boolean caseSens, boolean accumulate) {
    this(name, delimiter, caseSens, accumulate, true);
  }

  public JspDirectiveAttrDesc(String name, char delimiter, boolean caseSens, boolean accumulate,
                              boolean listValue) {
    this(name, caseSens, accumulate);
    this.delimiter = delimiter;
    this.listValue = listValue;
  }

  /** Whether the value is allowed (any value when there is no list of valid values). */
  public boolean isValid(String value) {
    if (validValues == null)
      return true;
    // With an empty list, null passes and every non-null value fails.
    if (value == null)
      return validValues.length == 0;
    for (int i = 0; i < validValues.length; i++) {
      String v = String.valueOf(validValues[i]);
      // The value is trimmed but the listed entries are not. String.valueOf allows entries that
      // are not Strings.
      if (caseSens ? v.equals(value.trim()) : v.equalsIgnoreCase(value.trim()))
        return true;
    }
    return false;
  }
}
