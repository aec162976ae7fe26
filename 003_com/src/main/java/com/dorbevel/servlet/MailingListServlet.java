/*
 * Declares a servlet with no handlers, so HttpServlet's defaults answer every request.
 */
package com.dorbevel.servlet;

import javax.servlet.http.HttpServlet;

public class MailingListServlet extends HttpServlet
{
}
