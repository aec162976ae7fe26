package com.dorbevel.server.connector.deployment;

import com.dorbevel.security.SecuritySensitive;
import com.dorbevel.util.OC4JRuntimeProperties;

public class PrincipalHolder {
	private String m_user;

	private String m_password;
	
	public PrincipalHolder(String user,String password) {
		m_user = user;
		m_password = password;
	}
	
	public String getUser() {
		return m_user;
	}

	public String getPassword() {
		try {
			return SecuritySensitive.global().decode(m_password,null);
		} catch(NullPointerException npe ) {
			// outside the container there may be no code to handle the encrypted string
			if(OC4JRuntimeProperties.getOracleJ2eeContainerName() == null) {
				// With no container name set, a NullPointerException from decoding yields the
				// stored string as is; otherwise the exception is rethrown.
				return m_password;
			}
			else{
				throw npe;
			}
		}
	}
	
	public String getObfuscatedPassword() {
		return m_password;
	}
	
	public boolean isObfuscated() {
		return SecuritySensitive.isHidden(m_password);
	}


}
