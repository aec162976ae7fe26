package com.dorbevel.servlet;

public class XSLServlet
{
}
