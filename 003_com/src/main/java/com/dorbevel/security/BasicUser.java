/*
 * Principal with a required name and an optional password, description and locale. The password
 * and description getters run the inherited checkGetAccess first and turn null into an empty
 * string. Users are ordered by name.
 */
package com.dorbevel.security;

import com.dorbevel.util.Describable;
import com.dorbevel.util.FlexibleObject;

import java.io.Serializable;
import java.security.Principal;
import java.util.Locale;

/**
 * A basic user with name, password, description and locale.
 */

public class BasicUser extends FlexibleObject implements Principal, Cloneable, Serializable,
        Comparable, Describable {
    private String name;

    private String password;

    private String description;

    private Locale locale;

    public BasicUser(String name) {
        this(name, null, null, null);
    }

    /**
     * Unlike the one-argument form, which passes a null locale, this form sets the default locale.
     */
    public BasicUser(String name, String password) {
        this(name, password, null, Locale.getDefault());
    }

    public BasicUser(String name, String password, String description, Locale locale) {
        // This default is overwritten by the locale argument below, which may be null.
        this.locale = Locale.getDefault();

        if (name == null) {
            throw new NullPointerException("Username was null");
        }

        this.name = name;
        this.password = password;

        this.description = description;
        this.locale = locale;
    }

    public boolean verify(String pw) {
        // Throws NullPointerException if pw is null; a null stored password never matches.
        return pw.equals(this.password);
    }

    public Locale getLocale() {
        return this.locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public int compareTo(User o) {
        // Ordering is by name only and is case-sensitive.
        return this.name.compareTo(o.getName());
    }

    @Override
    public int compareTo(Object o) {
        // Casts to User, so an argument that is not a User throws ClassCastException.
        return this.compareTo((User) o);
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String getPassword() {
        checkGetAccess("password");

        // Null reads as empty, so callers cannot tell an unset password from an empty one.
        return (this.password == null) ? ("") : (this.password);
    }

    @Override
    public String getDescription() {
        checkGetAccess("description");

        return (this.description == null) ? ("") : (this.description);
    }

    public void setPassword(String password) {
        checkSetAccess("password");
        this.password = password;
    }
}
