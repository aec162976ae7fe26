/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorbevel.server.http;

public class HttpApplicationOutputStream {}
