/*
 * Int literal whose text is the decimal value, e.g. 3 gives "3".
 */
package oracle.sqlj.codegen.engine;

import sqlj.framework.JSClass;

/**
 * An integer literal...
 **/
public
class CGInteger extends CGLiteral {
  public
  CGInteger(int i) {
    m_string = ""+i;
    m_type = JSClass.int_TYPE;
  }
}
