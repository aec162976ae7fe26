/*
 * Supplies the fixed string "stringfa" as a field value, ignoring the message.
 */
package com.dorbevel.server.jms.filter;

import javax.jms.Message;

class StringFieldAccess implements FieldAccess {

  public Object getValue(Message msg){

    return "stringfa";
  }


}
