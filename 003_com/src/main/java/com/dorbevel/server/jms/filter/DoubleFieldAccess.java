/*
 * Supplies a fixed Double 3.0 as a field value, ignoring the message.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

class DoubleFieldAccess implements FieldAccess {

  public Object getValue(Message msg){

    return new Double(3.0);
  }


}
