/*
 * Holds one SAML assertion issuer's settings: the issuer name, alias, key store path, password and
 * type. The constructor requires a name, and the key store type falls back to "JKS" when none is
 * given. equals compares all five fields, while hashCode and toString leave out the password.
 */
package oracle.security.jazn.jmx;

import java.io.Serializable;

/**
 * SAML Issuer configuration object.
 */
public class SAMLAssertionIssuerConfig implements Serializable
{
  // issuer name
  private String m_issuerName;

  // issuer alias
  private String m_alias;

  // issuer key store path
  private String m_kspath;

  // key store password
  private String m_kspwd;

  // key store type
  private String m_kstype = "JKS";

  /**
   * Each argument is taken as an Object and stored as its toString() value, so any non-string
   * value gets converted.
   */
  public SAMLAssertionIssuerConfig(Object name, 
                                Object alias, Object kspath, Object kspwd, Object kstype)
  {
    // The name must be set because hashcode() calls m_issuerName.hashCode() with no null check.
    if(name==null) throw new IllegalArgumentException("Invalid issuer name ");

    m_issuerName = name.toString();

    if(alias != null) m_alias = alias.toString();
    if(kspath != null) m_kspath = kspath.toString();
    if(kspwd != null) m_kspwd = kspwd.toString();
    // A null kstype keeps the field's default, so new SAMLAssertionIssuerConfig("a", null, null,
    // null, null).getKeyStoreType() returns "JKS".
    if(kstype != null) m_kstype = kstype.toString();
  }

  /**
   * Get the Issuer name
   */
  public String getIssuerName()
  {
     return m_issuerName;
  }

  /**
   * Get the Issuer alias name
   */
  public String getAlias()
  {
     return m_alias;
  }

  /**
   * Get the Issuer key store path
   */
  public String getKeyStorePath()
  {
     return m_kspath;
  }

  /**
   * Get the Issuer key store password
   */
  public String getKeyStorePwd()
  {
     return m_kspwd;
  }

  /**
   * Get the Issuer key store type
   */
  public String getKeyStoreType()
  {
     return m_kstype;
  }

  public String toString()
  {
    return "Issuer name : "+m_issuerName + " , alias : " + m_alias +
           " , path : "+m_kspath+" , type : "+m_kstype;
  }

  public int hashCode()
  {
    return hashcode();
  }

  /**
   * Sums the hashes of name, alias, path and type, with 0 for each null field; the password does
   * not take part.
   */
  public int hashcode()
  {
    return m_issuerName.hashCode() +
                (m_alias != null?m_alias.hashCode():0)+
                (m_kspath != null?m_kspath.hashCode():0)+
                (m_kstype != null?m_kstype.hashCode():0);
  }

  public boolean equals(Object a)
  {
     if(a instanceof SAMLAssertionIssuerConfig )
     {
       SAMLAssertionIssuerConfig p = (SAMLAssertionIssuerConfig)a;

       if(m_issuerName != null)
       {
          if( !m_issuerName.equals(p.getIssuerName())) return false;
       }
       else
       {
          if(p.getIssuerName() != null) return false;
       }

       if(m_alias != null)
       {
          if( !m_alias.equals(p.getAlias())) return false;
       }
       else
       {
          if(p.getAlias() != null) return false;
       }

       if(m_kspath != null)
       {
          if(!m_kspath.equals(p.getKeyStorePath())) return false;
       }
       else
       {
          if(p.getKeyStorePath() != null) return false;
       }

       if(m_kstype!= null)
       {
          if(!m_kstype.equals(p.getKeyStoreType())) return false;
       }
       else
       {
          if(p.getKeyStoreType()!= null) return false;
       }

       // The password is compared even though hashcode() ignores it; objects that are equal still
       // hash alike, since the hashed fields are a subset of the compared ones.
       if(m_kspwd != null)
       {
          if(!m_kspwd.equals(p.getKeyStorePwd())) return false;
       }
       else
       {
          if(p.getKeyStorePwd()!= null) return false;
       }

       return true;
     }

     // A null argument or any other type reaches here, because instanceof is false for both.
     return false;
  }
}
