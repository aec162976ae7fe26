/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.dorbevel.security;

public class DummyProtectionDomain {
}
