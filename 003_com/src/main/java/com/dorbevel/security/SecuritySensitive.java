package com.dorbevel.security;

/**
 * Resolves indirect passwords. A configured password written "->name" stands for the password of
 * user "name" in the system user manager; any other text is a plain password.
 */
public class SecuritySensitive
{
  private static final String INDIRECT = "->";

  private static SecuritySensitive global;

  private final UserManager userManager;

  public SecuritySensitive(UserManager userManager)
  {
    this.userManager = userManager;
  }

  /** The process-wide instance, or null before the server set one. */
  public static SecuritySensitive global()
  {
    return global;
  }

  public static synchronized void setGlobal(UserManager userManager)
  {
    // Passing null clears the instance, so global() returns null again.
    global = userManager == null ? null : new SecuritySensitive(userManager);
  }

  /** True when the value is an indirect ("->name") password. */
  public static boolean isHidden(String value)
  {
    // A null value is never indirect.
    return value != null && value.startsWith(INDIRECT);
  }

  public UserManager getSystemUserManager()
  {
    return userManager;
  }

  /** The password the value stands for; null when an indirect user is unknown. */
  public String decode(String value)
  {
    return decode(value, null);
  }

  /** The password the value stands for; fallback when an indirect user is unknown. */
  public String decode(String value, String fallback)
  {
    // Plain values, including null, come back unchanged.
    if (!isHidden(value)) return value;
    // The name after the arrow is trimmed, so "-> admin" looks up user "admin".
    User user = userManager.getUser(value.substring(INDIRECT.length()).trim());
    // An unknown user gives the fallback, never an exception.
    return user == null ? fallback : user.getPassword();
  }
}
