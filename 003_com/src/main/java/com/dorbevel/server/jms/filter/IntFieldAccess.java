/*
 * Supplies a fixed Integer 1 as a field value, ignoring the message.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

class IntFieldAccess implements FieldAccess {

  public Object getValue(Message msg){

    return new Integer(1);
  }


}
