/*
 * Supplies null as a field value for every message, including a null one.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

class NullFieldAccess implements FieldAccess {

  public Object getValue(Message msg){

    return null;
  }

}
