package oracle.sqlj.runtime;

import sqlj.runtime.profile.ProfileData;

/** The entries of a profile together with their driver-specific customizations, numbered from 0. */
public class OraProfileData
{
  private final ProfileData m_profileData;
  private final OraEntryInfo[] m_entries;

  public OraProfileData(ProfileData profileData, OraEntryInfo[] entries)
  {
    m_profileData = profileData;
    m_entries = entries;
  }

  public ProfileData getProfileData()
  {
    return m_profileData;
  }

  public OraEntryInfo getEntryInfo(int entryNum)
  {
    // entryNum counts from 0, unlike the parameter and column numbers of an entry, which count
    // from 1.
    return m_entries[entryNum];
  }
}
