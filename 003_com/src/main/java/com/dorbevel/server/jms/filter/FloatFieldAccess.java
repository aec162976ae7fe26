/*
 * Supplies a fixed Float 2.0f as a field value, ignoring the message.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

class FloatFieldAccess implements FieldAccess {

  public Object getValue(Message msg){

    return new Float(2.0f);
  }

}
