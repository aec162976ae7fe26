package com.dorbevel.servlet;

public class HttpFilter
{
}
