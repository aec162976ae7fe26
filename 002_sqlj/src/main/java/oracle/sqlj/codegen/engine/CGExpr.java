package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;

/**
 * CGExpr represents an expression in generated code.  Calling
 * declareTemp() specifies that it is going to become a temporary
 * and returns the string necessary to assign it; toString() then
 * returns the temporary's name.
 **/

public
abstract class CGExpr {

  /**
   * Return a temporary string for the current expression
   */
  public String declareTemp() {
    return declareTemp("__sJT_" + CGExecElem.getNextTemp());
  }

  /**
   * Return a temporary string for the current expression.
   * Use the name supplied for the temporary variable.
   */
  public String declareTemp(String name) {
    // The declaration has to be built before m_string is replaced, because toString may return
    // m_string.
    String ret = getType() + " " + name + " = " + toString() + ";";
    // From here on, toString returns the temporary's name rather than the original expression.
    m_string = name;
    return ret;
  }

  /** Returns a boolean specifying whether or not the 
      expression is constant. */
  public abstract boolean isConstant();

  /** Returns a string that is applicable at the point of
      the statement. */
  public String toString() {
    return m_string;
  }

  /** Returns a printable string of the type of the expression. */
  public String getType() {
    return printClass(m_type);
  }

  /** Returns the type of the expression represented by a JSClass */
  public JSClass getTypeClass() {
    return m_type;
  }

  /** Returns a string for referencing where the user wants access.
      Only CGParams can have locations returned. */
  public String getLocation() {
    // Overridden by CGParam; calling it on any other expression is an error.
    throw new IllegalArgumentException("No getLocation() available for "+this);
  }

  /** Takes a java string and outputs a quoted, escaped
   ** string literal for code generation purposes.
   **/
  public static String stringify(String s) {
	StringBuffer buf = new StringBuffer();

	buf.append('"');
	for (int i = 0; i < s.length(); i += 1) {
	    char c = s.charAt(i);	    
	    
	    // Only the quote, the backslash, newline, return and tab are escaped. Every other
	    // character, including other control characters, is copied unchanged.
	    switch (c) {
	    default:
		buf.append(c);
	        break;
	    case '"':
		buf.append("\\\"");
	        break;
	    case '\\':
		buf.append("\\\\");
		break;
	    case '\n':
		buf.append("\\n");
		break;
	    case '\r':
		buf.append("\\r");
		break;
	    case '\t':
		buf.append("\\t");
		break;
	    }
	}
	buf.append('"');

	return buf.toString();
    }

  /** Translates a JSClass to a String usable as a class name in generated
   ** code.
   **
   ** Each leading [ is moved to the end as [], and each $ is replaced
   ** by a . unless it is followed by digits and another $, in which
   ** case only the part after that second $ is kept.  java.lang is
   ** removed only if the remaining name is unqualified.
   **/
  public static String printClass(JSClass cls) {
    // Worked examples: "[[I" becomes "I[][]", "a.Outer$Inner" becomes "a.Outer.Inner",
    // "a.Outer$1$Local" becomes "Local", "a.X$12" becomes "a.X.12", and "java.lang.String" becomes
    // "String".
    String name = cls.getName();
    
    // Handle arrays: move each leading [ to the end as []
    while (name.startsWith("["))
      name = name.substring(1) + "[]";

    // Replace $ separators
    int dollarPos;
    // Each pass removes one $, so the loop ends once no $ is left.
    while ((dollarPos = name.indexOf("$")) >= 0) {
      String trailer = name.substring(dollarPos + 1);

      boolean dotOccurs = (trailer.length() > 0 
                             && '0' <= trailer.charAt(0)
                             && trailer.charAt(0) <= '9');

      if (dotOccurs) {
        while (dotOccurs) {
          trailer = trailer.substring(1);
          dotOccurs = (trailer.length() > 0 
                           && '0' <= trailer.charAt(0)
                           && trailer.charAt(0) <= '9');
        }
        // Digits followed by another $ mark a numbered class name, and only the part after the
        // second $ is kept.
        if (trailer.startsWith("$")) {
          name = trailer.substring(1);
        } else {
          name = name.substring(0, dollarPos)+"."+name.substring(dollarPos + 1);
        }
      } else {
        name = name.substring(0, dollarPos)+"."+trailer;
      }

    }
    
    // Prune java.lang..
    if(name.startsWith("java.lang.")) {
        String truncated = name.substring(10);
        // "java.lang." is removed only if what remains has no further qualification, so
        // "java.lang.reflect.Method" keeps its full name.
        if((truncated.indexOf(".")<0) && (truncated.indexOf("$")<0)) {
            name = truncated;
        }
    }
	    
    return name;
  }
  
  
  /** String form of this expression. */
  protected String m_string;
  /** Type of this expression. */
  protected JSClass m_type;

}
