package com.dorbevel.server.ejb.deployment;

/**
 * How the peer of a one-to-one field is loaded: in the same query as its owner (joined, the
 * default) or by a separate query. The one-to-one-join attribute names the choice.
 */
public final class OneToOneOptionDescriptor
{
  public static final int JOINED = 0;
  public static final int SEPARATE = 1;

  private final int option;

  public OneToOneOptionDescriptor(int option)
  {
    // Only the two constants are accepted.
    if (option != JOINED && option != SEPARATE)
      throw new IllegalArgumentException("Unknown one-to-one option: " + option);
    this.option = option;
  }

  /** "true"/"join"/"outer" (any case) join the peer; "false"/"none"/"separate" do not. */
  public OneToOneOptionDescriptor(String option)
  {
    // Surrounding spaces and case are ignored.
    String value = option.trim().toLowerCase();
    if (value.equals("false") || value.equals("none") || value.equals("separate"))
      this.option = SEPARATE;
    else if (value.equals("true") || value.equals("join") || value.equals("outer"))
      this.option = JOINED;
    else
      throw new IllegalArgumentException("Unknown one-to-one-join value: " + option);
  }

  public int getOption()
  {
    return option;
  }

  public boolean isJoined()
  {
    return option == JOINED;
  }

  /** The attribute value. */
  public String toString()
  {
    // The result reads back through the String constructor to the same option.
    return isJoined() ? "true" : "false";
  }
}
