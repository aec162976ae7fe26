package sqlj.runtime.profile;

/** The entries of a profile, numbered from 0. */
public class ProfileData
{
  private final Profile m_profile;
  private final EntryInfo[] m_entries;

  ProfileData(Profile profile, EntryInfo[] entries)
  {
    m_profile = profile;
    m_entries = entries;
  }

  public Profile getProfile()
  {
    return m_profile;
  }

  public EntryInfo getEntryInfo(int entryNum)
  {
    return m_entries[entryNum];
  }

  public int size()
  {
    return m_entries.length;
  }
}
