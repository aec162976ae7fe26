/*
 * Declares a class with no fields or methods.
 */
package com.dorbevel.server.http.deployment;

public class UserdataConstraint
{
}
