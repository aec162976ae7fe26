/*
 * Inherits all behaviour from XSLServlet and adds no members.
 */
package com.dorbevel.servlet;

public class StaticXSLServlet extends XSLServlet {

}
