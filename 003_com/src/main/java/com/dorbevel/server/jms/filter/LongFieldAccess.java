/*
 * Supplies a fixed Long 2L as a field value, ignoring the message.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

class LongFieldAccess implements FieldAccess {

  public Object getValue(Message msg){

    return new Long(2L);
  }


}
