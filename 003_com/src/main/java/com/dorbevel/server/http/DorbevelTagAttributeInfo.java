/*
 * Empty public class in the server's HTTP package, with no members.
 */
package com.dorbevel.server.http;

public class DorbevelTagAttributeInfo {

}
