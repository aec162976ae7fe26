/*
 * Holds one service's id, protocol, host, port and description, as reported to opmn. validate
 * gates sending on hostname, port and id, and prints its warning at most once per object. Equality
 * uses the id alone, so two entries with the same id but different ports are equal.
 */
package com.dorbevel.server;

/**
 * Container class to hold service information.
 */

public class OC4JServiceInfo{

	protected String id = null;
	protected String hostname = null;
	/**
	 * -1 marks an unset port, which validate treats as invalid.
	 */
	protected int port = -1;
	protected String portStr = null;
	protected String description = null;  // port name...
	protected String protocol = null;
	private boolean sentValidationWarning = false;

	public static String HTTP = "http";
	public static String HTTPS = "https";
	public static String AJP = "ajp";
	public static String AJPS = "ajps";
	public static String RMI = "rmi";
	public static String RMIS = "rmis";
	public static String JMS = "jms";

	public OC4JServiceInfo(String id, String protocol,
						   String hostname, int port, String description)
	{
		this.id = id;
		this.hostname = hostname;
		this.port = port;
		this.description = description;
		this.protocol = protocol;
	}

	public OC4JServiceInfo()
	{
	}

	// validate - check for sufficient data to send to Ias
	public boolean validate()
	{
		// Non-short-circuit & evaluates all three checks. A port of 0 fails just like -1.
		boolean good = (getHostname() != null) &
			           (getPort() > 0) &
					   (getId()  != null);

		if (good)
		{
			return true;
		}
		else
		{
			if (sentValidationWarning == false)
			{
				// Only a missing hostname gets a detail line; a bad port or a null id is shown
				// only through toString.
				System.out.println("WARNING: OC4J will not send ONS ProcReadyPort messages to opmn for service: " + this.toString());
				if (hostname == null)
				{
					System.out.println(id + " hostname was null");
				}
				sentValidationWarning = true;
			}
			return false;
		}
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getHostname()
	{
		return hostname;
	}

	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	public int getPort()
	{
		return port;
	}

	public String getPortStr()
	{
		// The text is built once from the current port, then cached.
		if (portStr == null)
			portStr = String.valueOf(port);
		return portStr;
	}

	public void setPort(int port)
	{
		this.port = port;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getProtocol()
	{
		return protocol;
	}

	public void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}

	public boolean equals(Object o)
	{
		if (o instanceof OC4JServiceInfo) {
			OC4JServiceInfo si = (OC4JServiceInfo)o;
			// The id of the argument is dereferenced directly; the protocol, host and port are
			// ignored.
			if (si.id.equals(this.id)) {
				return true;
			}
		}
		return false;
	}

	public String toString()
	{
		String str =
			"OC4JServiceInfo id: " + id +
			" protocol: " + protocol +
			" hostname: " + hostname +
			" port: " + port +
			" description: " + description;

		return str;
	}


}
