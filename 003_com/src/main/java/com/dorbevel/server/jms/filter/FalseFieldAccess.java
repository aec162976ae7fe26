/*
 * Supplies a fixed Boolean false as a field value, ignoring the message.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

class FalseFieldAccess implements FieldAccess {

  public Object getValue(Message msg){

    return new Boolean(false);
  }


}
