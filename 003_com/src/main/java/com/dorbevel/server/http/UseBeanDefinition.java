/*
 * Public fields for one bean declaration: id, scope, type, bean info and a CharString.
 */
package com.dorbevel.server.http;

import com.dorbevel.util.CharString;

/**
 * a bean definition
 *
 */

public class UseBeanDefinition {

  public String id;
  public String scope;
  public String type;
  public JSPBeanInfo bean;
  public CharString setFromRequestSource = new CharString(20);

}
