package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;

import oracle.xml.parser.v2.XMLNode;
import oracle.xml.parser.v2.XSLException;

/** Describes an input or output location and the type of structure
 *	found there (war, ear, jar or directory).
 *
 */
public class IOConfig{
	/*
	 * The file location.
	 */
	private String m_location;
	
	/*
	 * The type of structure at the location
	 * Default is a directory.
	 */
	private String m_type;

	/*
	 * Whether or not the location represents a compressed file.
	 */
	private boolean m_archived;
	
	/*
	 * Whether or not the location is a WAR file
	 */
	private boolean m_war;
	
	/*
	 * Whether or not the location is a EAR file
	 */
	private boolean m_ear;

	private boolean m_jar;

	private final String WAR_TYPE = "war";
	private final String EAR_TYPE = "ear";
	private final String JAR_TYPE = "jar";
	private final String DIR_TYPE = "dir";
	
	private File m_file;
	
	private boolean m_copy = true;

	public IOConfig(File file){
		m_file = file;
		m_location = file.getAbsolutePath();
		init();
	}
	
	IOConfig(String location){
		m_location = location;
		init();
	}
	
	/*
	<input type="war">../x.war</input>
	<input type="jar">../x.jar</input>
	<input type="ear">../x.ear</input>
	<input type="dir">../x</input>
	<input>../x.war</input>
	<input type="jar">../x</input>
	*/
	IOConfig(XMLNode node) throws XSLException {
		// A missing or unknown type attribute is worked out from the location's extension in init.
		m_type = node.valueOf("@type");
		String copy = node.valueOf("@copy");
		// Only the literal "false", in any case, turns copying off; any other value keeps the
		// default true.
		if (copy != null && copy.equalsIgnoreCase("false")) {
			m_copy = false;
		}
		
		m_location = node.getText();
		init();
	}
	
	/**
	 * Initialize all the variables
	 */
	private void init() {
		if (m_type == null)
			m_type = "";
		// Checked case-insensitively, and setTypeFlags compares the same way, so a type such as "WAR"
		// sets the war flags and counts as archived.
		if (isSupportedType() == false) {
			// try to get the type from the location name
			String upperLoc = m_location.toUpperCase();
			if (upperLoc.endsWith(".WAR"))
				m_type = WAR_TYPE;
			else if (upperLoc.endsWith(".EAR"))
				m_type = EAR_TYPE;
			else if (upperLoc.endsWith(".JAR"))
				m_type = JAR_TYPE;
			else{
				// directory type
				m_type = DIR_TYPE;
			}
		}
		setTypeFlags();
	}
	
	/*
	 * Is this a supported type.
	 */
	private boolean isSupportedType(){
		if (m_type == null)
			m_type = "";
			
		return m_type.equalsIgnoreCase(WAR_TYPE) || m_type.equalsIgnoreCase(EAR_TYPE) ||
				m_type.equalsIgnoreCase(JAR_TYPE) || m_type.equalsIgnoreCase(DIR_TYPE);
	}
	
	/**
	 * Returns the location.
	 */
	public String getLocation(){
		return m_location;
	}
	/* Returns whether or not this is compressed.
	 */
	public boolean isArchived(){
		return m_archived;
	}
	
	/* Returns whether or not this is a WAR.
	 */
	public boolean isWar(){
		return m_war;
	}
	
	/**
	* Returns whether or not this is a EAR.
	*/
	public boolean isEar(){
		return m_ear;
	}

	/**
	 * Determines if this represents a jar file.
	 */
	public boolean isJar(){
		return m_jar;
	}
	
	/*
	 *	Returns the File representation of this.
	 */
	public File getFile(){
		// Created lazily because the String and XML constructors never set m_file.
		if (m_file == null)
			m_file = new File(m_location);
		return m_file;
	}
	
	/*
	 * Sets ear, war and jar based on type
	 */
	private void setTypeFlags(){
		m_ear = false;
		m_war = false;
		m_jar = false;

		if (m_type.equalsIgnoreCase(WAR_TYPE)){
			m_war = true;
			m_archived = true;
		}
		else if (m_type.equalsIgnoreCase(EAR_TYPE)){
			m_ear = true;
			m_archived = true;
		}
		else if (m_type.equalsIgnoreCase(JAR_TYPE)){
			m_jar = true;
			m_archived = true;
		}
		else
			m_archived = false;
		
	}
	
	/* Returns the type of the IO configuration.
	 *
	 */
	private String getType(){
		return m_type;
	}
	
	/* Returns a description of this configuration.
	 */
	public String toString(){
		StringBuffer ret = new StringBuffer();
		ret.append("IOConfig : location='");
		ret.append(getLocation());
		try {
			// getCanonicalPath may fail on a bad path; the description is still returned.
			ret.append(" CanonicalPath=" + getFile().getCanonicalPath());
		}
		catch (IOException e) {
			ret.append("Unknown cannoical path ");
		}
		ret.append ("', archived=");
		ret.append(isArchived());
		ret.append(" isJar="  + isJar());
		ret.append(" isEar=" + isEar());
		ret.append(" isWar=" + isWar());
		ret.append(" type=" + getType());
		return ret.toString();
	}

	private boolean isCopy() {
		return m_copy;
	}
}
