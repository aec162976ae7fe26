package com.dorbevel.server.connector.deployment;

import com.dorbevel.util.AbstractDescribable;
import com.dorbevel.xml.XMLUtils;
import com.dorbevel.xml.XMLizable;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.security.Principal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import oracle.j2ee.connector.InitiatingPrincipal;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Maps initiating user names to resource credentials, with an optional default used when no
 * mapping matches.
 */
public class PrincipalMappingEntries
extends AbstractDescribable
implements XMLizable {
    private Map m_principalMappings;
    private PrincipalHolder m_defaultEntry;
    
    public final static String CONFIG_PROPERTY_NAME = "xmlconfig";
    
    /**
     * This constructor takes the xmlconfig Property which is of type String
     * (XML Fragment ) that is used to create the PrincipalMappingEntries object type
     * @param xmlString the XML string that represents the PrincipalMappingEntries object
     * @throws InstantiationException
     * @see org.w3c.dom.Node
     */
    public PrincipalMappingEntries(String xmlString)
throws InstantiationException {
    	InputSource source = new InputSource(new StringReader(xmlString));
    	// The system id gives the parser a base for resolving relative references in the fragment.
    	source.setSystemId(".");
    	try{
	    	Document document = XMLUtils.getDocument(source,null,null,false);
	   		Element element = document.getDocumentElement(); 
	   		parseNode(element);
    	}catch(InstantiationException e) {
    		throw e;
    	}catch(Exception e) {
    		e.printStackTrace();
    		InstantiationException ie = new InstantiationException(e.getMessage());
    		ie.initCause(e);
    		throw ie;
    	}
    }
    
	public PrincipalMappingEntries(Node principalMappingEntries)
	throws InstantiationException {
		// A null node leaves no mappings and no default, so getResourceEntry returns null.
		if(principalMappingEntries == null)
			return;

		parseNode(principalMappingEntries);
	}
	
	protected void parseNode(Node principalMappingEntries)
	throws InstantiationException {
		NodeList nl = principalMappingEntries.getChildNodes();

		if (nl != null)
			for (int n=0; n<nl.getLength(); n++) {
				Node subNode=nl.item(n);
				String s=subNode.getNodeName();

				if (s.startsWith("#"))
					continue;

				if (s.equals("description")) {
					setDescription(XMLUtils.getStringValue(subNode));
				}
				else if (s.equals("default-mapping")) {
					parseDefaultMapping(subNode);          
				}
				else if (s.equals("principal-mapping-entry")) {
					parsePrincipalMappingEntry(subNode);
				}
				else
					throw new InstantiationException("Unknown 'principal-mapping-entries' "+
							"subtag: "+s);         	
			}		
	}
	
	protected void parseDefaultMapping(Node defaultMapping)
	throws InstantiationException {         
		if (defaultMapping == null)
			return;

		NodeList nl = defaultMapping.getChildNodes();    
		String defaultUser = null;
		String defaultPassword = null;

		if (nl != null)
			for (int n=0; n<nl.getLength(); n++) {
				Node subNode=nl.item(n);
				String s=subNode.getNodeName();

				if (s.startsWith("#"))
					continue;

				String value=XMLUtils.getStringValue(subNode);

				// Descriptions here and in each entry all set the one shared description, so the
				// last one read wins.
				if (s.equals("description")) 
					setDescription(value);
				else if (s.equals("res-user")) 
					defaultUser = value;
				else if (s.equals("res-password")) 
					defaultPassword = value;
				else
					throw new InstantiationException("Unknown 'default-mapping' "+
							"subtag: "+s);                            
			}

		// A default entry exists only if res-user or res-password was given, and the other one may
		// stay null. An empty default-mapping leaves no default.
		if (defaultUser != null || defaultPassword != null)
			m_defaultEntry = new PrincipalHolder(defaultUser,defaultPassword);
	}
	
	protected void parsePrincipalMappingEntry(Node principalMappingEntry)
	throws InstantiationException {           
		if (principalMappingEntry == null)
			return;

		NodeList nl = principalMappingEntry.getChildNodes();    
		String initiatingPrincipal = null;
		String user = null;
		String password = null;

		if (nl != null)
			for (int n=0; n<nl.getLength(); n++) {
				Node subNode=nl.item(n);
				String s=subNode.getNodeName();

				if (s.startsWith("#"))
					continue;

				String value=XMLUtils.getStringValue(subNode);

				if (s.equals("description"))
					setDescription(XMLUtils.getStringValue(subNode));
				else if (s.equals("initiating-user"))
					initiatingPrincipal = value;
				else if (s.equals("res-user"))
					user = value;
				else if (s.equals("res-password"))
					password = value;
				else 
					throw new InstantiationException("Unknown 'principal-mapping-entry' "+
							"subtag: "+s);
			}

		// Every entry must name an initiating-user. Default credentials belong in default-mapping
		// instead.
		if (initiatingPrincipal == null)
			throw new InstantiationException("value for <initiating-principal> " +
					"cannot be null. Use <default-mapping> for defining " +
			"default resource user and password");

		if (m_principalMappings == null)
			m_principalMappings = new HashMap();

		// A repeated initiating-user silently replaces the earlier entry, while
		// addPrincipalMapping rejects duplicates.
		m_principalMappings.put(initiatingPrincipal, new PrincipalHolder(user,password));                                
	}
	
    
    public PrincipalHolder getResourceEntry(String initiatingPrincipal, Principal ioCreds) {
    	// With no mappings at all, the default entry is returned directly, and it is null if no
    	// default was set.
    	if (m_principalMappings == null)
    		return m_defaultEntry;

    	PrincipalHolder entry = null;
    	// A null caller is looked up under the empty-string key instead of being passed to get.
    	if (initiatingPrincipal == null)
    		initiatingPrincipal = "";
    	
        entry = (PrincipalHolder) m_principalMappings.get(initiatingPrincipal);

        // fall back to "realm/user": look up the bare user name if the realm matches
        if (entry == null && initiatingPrincipal.indexOf("/") > 0) {
        	// For "r1/u1", the realm is "r1" and the user is "u1". Because indexOf must be > 0, a
        	// name starting with "/" is never split. The bare user is tried only when ioCreds is
        	// an InitiatingPrincipal whose realm equals "r1".
        	String realmName = initiatingPrincipal.substring(0, initiatingPrincipal.indexOf("/"));
        	String userName = initiatingPrincipal.substring(initiatingPrincipal.indexOf("/") + 1);
        	if (ioCreds instanceof InitiatingPrincipal) {
        		InitiatingPrincipal principal = (InitiatingPrincipal)ioCreds;
        		if (realmName.equals(principal.getRealm()))
         			entry = (PrincipalHolder) m_principalMappings.get(userName);
        	}
        }
        
        // Any unmatched principal falls back to the default entry, which may also be null.
        if (entry == null)
        	return m_defaultEntry;
        else
        	return entry;
    }
    
    /**
     * Write the xml representation of a principal-mapping-entries subtag
     * @param pw the pw to write the XML buffer to
     * @param indent the prefix added to each line
     * @throws IOException
     */
    public void writeXML(PrintWriter pw, String indent)
    throws IOException {
    	pw.println( this.toString( indent ) );
    }
	
	private String toString(String indent) {
		// Seeding the buffer with indent indents the first line; each later line appends indent
		// itself.
		StringBuffer sb = new StringBuffer(indent);
		sb.append("<principal-mapping-entries>\n");
		if (getDescription() != null) {
			sb.append(indent);
			sb.append("\t<description>"+XMLUtils.encode(getDescription())+"</description>\n");
		}
		
		if (m_defaultEntry != null) {
			sb.append(indent);
			sb.append("\t<default-mapping>\n");
			sb.append(indent);
			sb.append("\t\t<res-user>"+XMLUtils.encode(m_defaultEntry.getUser())+"</res-user>\n");
			sb.append(indent);
			sb.append("\t\t<res-password>"+XMLUtils.encode(m_defaultEntry.getObfuscatedPassword())+"</res-password>\n");
			sb.append(indent);
			sb.append("\t</default-mapping>\n");		
		}
		
		if (m_principalMappings != null)
		{

			// Entries are written in HashMap order.
			Iterator  iter = m_principalMappings.entrySet().iterator();
			
			while(iter.hasNext()){
				
				Map.Entry entry = (Map.Entry)iter.next();

				String initUser = (String)entry.getKey();
				PrincipalHolder resUserPW = (PrincipalHolder)entry.getValue();
				String resUser = null;
				String resPw = null;
				
				// A null holder, which setMappings makes possible, still produces an entry, with
				// null user and password passed to encode.
				if(resUserPW != null)
				{
					resUser = resUserPW.getUser();
					// could be encrypted
					resPw= resUserPW.getObfuscatedPassword();
				}
		
				sb.append(indent);
				sb.append("\t<principal-mapping-entry>\n");
				sb.append(indent);
				sb.append("\t\t<initiating-user>"+XMLUtils.encode(initUser)+"</initiating-user>\n");
				sb.append(indent);
				sb.append("\t\t<res-user>"+XMLUtils.encode(resUser)+"</res-user>\n");
				sb.append(indent);
				sb.append("\t\t<res-password>"+XMLUtils.encode(resPw)+"</res-password>\n");
				sb.append(indent);
				sb.append("\t</principal-mapping-entry>\n");		
			}
		}
		sb.append(indent);
		sb.append("</principal-mapping-entries>");
		return sb.toString();
	}
	
	
	public String toString() {
		return toString("");
	}
	
	/**
	 * Get the default user to connect to the resource with
	 * @return a String object containing the user name of the default user used to connect to the resource
	 * is it exists
	 */
	public String getDefaultResourceUser()
	{
		if(m_defaultEntry != null)
		{
			return m_defaultEntry.getUser();
		}
	
		return null;
	}
	
	/**
	 * Gets the obfuscated default password used to connect to the resource with
	 * @return a String object containing the encrypted password for the default user used to connect to the resource
	 * is it exists
	 */
	public String getDefaultResourcePassword()
	{
		if( m_defaultEntry != null ) {
			// Returns the stored form, not the decoded password.
			return m_defaultEntry.getObfuscatedPassword();
		}
	
		return null;
	}
	
	/**
	 * Set the default mapping which will be used when the resource is going to be connected to
	 * with the default user principal
	 * @param user the resource user/principal to use and create the default principal mapping
	 * @param password the resource password
	 */
	public void setDefaultMapping(String user,String password)
	{
		m_defaultEntry = new PrincipalHolder(user,password);
	}
	
	/**
	 * Returns the Java Map of PrincipalHolder objects where the key is the initiating principal
	 * which is used to identify the actual resource PrincipalHolder object to use. The
	 * objects in the map of type PrincipalHolder objects are used to realise the actual
	 * resource principal/user used to connect to the resource
	 * @return Map of PrincipalHolder object indexed by initiating principal/user
	 */
	public Map getMappings()
	{
		// The live map is returned, or null before any mapping exists. Changes to it affect later
		// lookups.
		return m_principalMappings;
	}
	
	/**
	 * Sets the Map object that this PrincipalMappingEntries will use to 
	 * create the initiating to resource principal mappings that will be used at server runtime
	 * to delegate principals to the resources connected to via an RA.
	 * @param map the Map of PrincipalHolder objects indexed by initiating principal/user
	 */
	public void setMappings(Map map)
	{
		// The map is used as given. Keys must be String and values PrincipalHolder, because
		// getResourceEntry and toString cast them.
		m_principalMappings = map;
	}
	
	public void addPrincipalMapping(String initiatingUser, String resourceUser, String resourcePassword) 
	throws Exception
	{
		if(m_principalMappings == null)
		{
			m_principalMappings = new HashMap();
		}
		
		// make sure the mapping doesn't already exist
		if(m_principalMappings.get(initiatingUser) != null)
			throw new Exception("Principal mapping already exists for " + initiatingUser);
		
		m_principalMappings.put(initiatingUser, new PrincipalHolder(resourceUser,resourcePassword));
	}
	
	public void removePrincipalMapping(String initiatingUser) 
	throws Exception
	{
		// make sure the mapping DOES exist
		if(m_principalMappings.get(initiatingUser) == null)
			throw new Exception("Principal mapping does exists for " + initiatingUser);
		
		m_principalMappings.remove(initiatingUser);
	}

}
