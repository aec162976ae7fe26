/*
 * Serves a console index page as HTML, plus the stylesheet that page links to, from a single
 * servlet. GET is handed to doPost. doPost makes a localization helper for the request and sends
 * one of two bodies depending on the servlet path. If the path contains "blaf.css", getStyleSheet
 * writes CSS. Otherwise getContent builds the page: links to JMX consoles, one link per extra
 * MBean server domain found by getMBeanServerDefaultDomains, and grouped links to the deploy page.
 * The only field is a constant string, so requests share no mutable state.
 */
package oracle.oc4j.admin.deploy.web;

import com.dorbevel.server.OC4JServer;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.oc4j.admin.jmx.server.Oc4jMBeanServerFactory;
import oracle.oc4j.admin.jmx.web.ServletLocalizationHelper;

/*-----------------------------------------------------------------------
  NAME
    AdminConsoleServlet.java
-----------------------------------------------------------------------*/
public class AdminConsoleServlet extends HttpServlet
{	
	public AdminConsoleServlet()
	{
		super();
	}
	
	/**
	 * GET and POST give the same output, so a plain browser visit and a form post reach the same
	 * code path.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException
	{
		doPost(request, response);		
	}
	
	
	public void doPost(HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException
	{		
		// The helper is built fresh for each request from the named message bundle and this
		// request/response pair. Every visible label in getContent is fetched from it by key.
		ServletLocalizationHelper locHelper = new ServletLocalizationHelper(
			"oracle.oc4j.admin.Messages",
			req, res);		

		// The writer is taken before branching so both the CSS branch and the HTML branch write to
		// the same response stream.
		PrintWriter out = res.getWriter();
		String uri = req.getServletPath() ;
		// The test looks for a substring, not an exact path. Any servlet path containing
		// "blaf.css" anywhere, such as "/x/blaf.css", gets the stylesheet. A null path falls
		// through to the HTML page.
		if(uri != null && (uri.indexOf("blaf.css") != -1))
		{
			getStyleSheet(out);
		}
		else
		{	
			String content = getContent( locHelper );
			// println adds a line separator after the closing HTML tag.
			out.println(content);
		}
	}
	
	/**
	 * Builds the whole page in one StringBuffer in document order and returns it as a single
	 * string. Labels come from the localization helper by key, while link targets and command
	 * values are fixed text. The cluster link and the extra-domain links are the only parts that
	 * vary between calls.
	 */
	private String getContent( ServletLocalizationHelper locHelper )
	{
		StringBuffer buf_ = new StringBuffer();
		buf_.append("<HTML>");
		buf_.append("\n");
		buf_.append("<HEAD>");
		buf_.append("\n");
		buf_.append("<TITLE>"); 
	    buf_.append(locHelper.getLocalizedMessage("TITLE"));
		buf_.append("</TITLE>");
		buf_.append("\n");
	    buf_.append("<META name=\"description\" content=\"" ); 
	    buf_.append(locHelper.getLocalizedMessage("DESCRIPTION"));
	    buf_.append("\">");
		buf_.append("\n");
		// The href is relative, so the browser resolves it against the page URL. Where that URL
		// maps back to this servlet, the request returns through the "blaf.css" branch of doPost.
		buf_.append("<link rel=\"stylesheet\" href=\"blaf.css\" type=\"text/css\">");
		buf_.append("\n");
		buf_.append("</HEAD>");
		buf_.append("\n");	
		buf_.append("<BODY>");
		buf_.append("\n");
		//blaf
		buf_.append("<h1>");
		// The TITLE key is used twice, once for the browser title and once for the visible
		// heading.
		buf_.append(locHelper.getLocalizedMessage("TITLE"));	
		buf_.append("</h1>");
		buf_.append("\n");
		buf_.append("<h3>");
		buf_.append(locHelper.getLocalizedMessage("JMX_MANAGEMENT"));
		buf_.append("</h3>");
		buf_.append("\n");
		buf_.append("<ul>");
		buf_.append("\n");
	    buf_.append("<li><a href=\"oc4j\">");
	    buf_.append(locHelper.getLocalizedMessage("OC4J_JMX_CONSOLE"));
	    buf_.append("</a></li>");
		buf_.append("\n");
	    // The cluster console link appears only when the server reports its OPMN flag as true.
	    // Otherwise the first list holds just the OC4J console link and any extra domains.
	    if( OC4JServer.getOPMNEnabled() ){
	    	buf_.append("<li><a href=\"ias\">");
	    	buf_.append(locHelper.getLocalizedMessage("CLUSTER_JMX_CONSOLE"));
	    	buf_.append("</a></li>");
			buf_.append("\n");
	    }
		// Print other (non-OC4J) MBeanServers that may be active inside the VM
		Set nonOc4jMBeanServerDomains = getMBeanServerDefaultDomains();
		Iterator it = nonOc4jMBeanServerDomains.iterator();
		while (it.hasNext()) {
			String defaultDomain = (String)it.next();
		    // The domain string goes into both the query value and the link text as it is, with no
		    // encoding.
		    buf_.append("<li><a href=\"generic?domain=" + defaultDomain + "\">");
		    buf_.append(defaultDomain);
		    buf_.append("</a></li>");
			buf_.append("\n");
		}
		buf_.append("\n");
		buf_.append("</ul>");
		buf_.append("\n");
		buf_.append("<h3>");
		buf_.append(locHelper.getLocalizedMessage("OC4J_ADMINISTRATION"));
		buf_.append("</h3>");
		buf_.append("\n");
		buf_.append("<ul>");
		buf_.append("\n");
		// Each admin section is a coloured list item followed by a nested list of links. Every
		// link targets the relative "deploy" page with a command parameter that picks the form to
		// show.
		buf_.append("<li><font color=#336699>");
		buf_.append(locHelper.getLocalizedMessage("DEPLOYMENT_UNDEPLOYMENT"));
		buf_.append("</font></li>");
		buf_.append("\n");
	  	buf_.append("<ul>");
		buf_.append("\n");
	  		
	  	// The SHOWDEPLOY and SHOWUNDEPLOY commands cover applications, the two RAR commands cover
	  	// resource adapters, and SHOWDEPLOYOTHER covers other modules.
	  	buf_.append("<li><a href=\"deploy?command=SHOWDEPLOY\">");
	  	buf_.append(locHelper.getLocalizedMessage("DEPLOY_APP"));
	  	buf_.append("</a></li>");
		buf_.append("\n");		  	
	    buf_.append("<li><a href=\"deploy?command=SHOWUNDEPLOY\">");
	    buf_.append(locHelper.getLocalizedMessage("UNDEPLOY_APP"));
	    buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("<li><a href=\"deploy?command=SHOWDEPLOYRAR\">");
	  	buf_.append(locHelper.getLocalizedMessage("DEPLOY_RAR"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	 	buf_.append("<li><a href=\"deploy?command=SHOWUNDEPLOYRAR\">");
	 	buf_.append(locHelper.getLocalizedMessage("UNDEPLOY_RAR"));
	 	buf_.append("</a></li>");
		buf_.append("\n");
        buf_.append("<li><a href=\"deploy?command=SHOWDEPLOYOTHER\">");
        buf_.append(locHelper.getLocalizedMessage("DEPLOY_MODULE"));
        buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("</ul>");
		buf_.append("\n");
	  	buf_.append("</li>");
		buf_.append("\n");
		buf_.append("<li><font color=#336699>");
		buf_.append(locHelper.getLocalizedMessage("BINDING"));
		buf_.append("</font></li>");
		buf_.append("\n");
	  	buf_.append("<ul>");
		buf_.append("\n");
	  	buf_.append("<li><a href=\"deploy?command=SHOWBIND\">");
	  	buf_.append(locHelper.getLocalizedMessage("BIND_WEB_MODULE"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("</ul>");
		buf_.append("\n");
	  	buf_.append("</li>");
		buf_.append("\n");
		buf_.append("<li><font color=#336699>");
		buf_.append(locHelper.getLocalizedMessage("RESOURCE_MANAGEMENT"));
	  	buf_.append("</font></li>");
		buf_.append("\n");
	  	buf_.append("<ul>");
		buf_.append("\n");
	  	// Resource links come in create/remove pairs: connection pool, managed data source, and
	  	// mail.
	  	buf_.append("<li><a href=\"deploy?command=SHOWDS\">");
	  	buf_.append(locHelper.getLocalizedMessage("CREATE_JDBC_CONNECTION_POOL"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("<li><a href=\"deploy?command=SHOWREMOVECONPOOL\">");
	  	buf_.append(locHelper.getLocalizedMessage("REMOVE_CONNECTION_POOL"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("<li><a href=\"deploy?command=SHOWLONGDS\">");
	  	buf_.append(locHelper.getLocalizedMessage("CREATE_MANAGED_DATA_SOURCE"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("<li><a href=\"deploy?command=SHOWREMOVEDS\">");
	  	buf_.append(locHelper.getLocalizedMessage("REMOVE_MANAGED_DS"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
		buf_.append("<li><a href=\"deploy?command=SHOWMAIL\">");
	  	buf_.append(locHelper.getLocalizedMessage("ADD_MAIL"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("<li><a href=\"deploy?command=SHOWREMOVEMAIL\">");
	  	buf_.append(locHelper.getLocalizedMessage("REMOVE_MAIL"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("</ul>");
		buf_.append("\n");
	  	buf_.append("</li>");
		buf_.append("\n");
		buf_.append("<li><font color=#336699>");
		buf_.append(locHelper.getLocalizedMessage("USER_GROUP_MANAGEMENT"));
	  	buf_.append("</font></li>");
		buf_.append("\n");
	  	buf_.append("<ul>");
		buf_.append("\n");
	  	// The user and group command codes (SADDUSR, SRUSR, SADDGRP, SRGRP, SADDUGRP, SRUGRP) are
	  	// sent to the deploy page exactly as written here.
	  	buf_.append("<li><a href=\"deploy?command=SADDUSR\">");
	  	buf_.append(locHelper.getLocalizedMessage("ADD_USER"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("<li><a href=\"deploy?command=SRUSR\">");
	  	buf_.append(locHelper.getLocalizedMessage("REMOVE_USER"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("<li><a href=\"deploy?command=SADDGRP\">");
	  	buf_.append(locHelper.getLocalizedMessage("ADD_GROUP"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("<li><a href=\"deploy?command=SRGRP\">");
	  	buf_.append(locHelper.getLocalizedMessage("REMOVE_GROUP"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("<li><a href=\"deploy?command=SADDUGRP\">");
	  	buf_.append(locHelper.getLocalizedMessage("ADD_USER_TO_GROUP"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
		buf_.append("<li><a href=\"deploy?command=SRUGRP\">");
	  	buf_.append(locHelper.getLocalizedMessage("REMOVE_USER_FROM_GROUP"));
	  	buf_.append("</a></li>");
		buf_.append("\n");
	  	buf_.append("</ul>");
		buf_.append("\n");
	  	buf_.append("</li>");
		buf_.append("\n");
		buf_.append("</ul>");
		buf_.append("\n");
		buf_.append("<h2>&nbsp;</h2>");
		// The footer is fixed markup with no localized text, so it reads the same in every locale.
		buf_.append("<p> <font face=\"Arial\" size=\"1\">Copyright&copy; 2005 Example Corp. All Rights Reserved. &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</font><font face=\"Arial\" size=\"-2\"></font><font face=\"Arial\" size=\"1\"><br></font>&nbsp; </p>");
		buf_.append("\n");
		buf_.append("</BODY>");
		buf_.append("\n");
		buf_.append("</HTML>");
	
	    return buf_.toString();
	}

	/**
	 * Returns the default domains of every MBean server in the VM except those sharing the OC4J
	 * server's default domain. The OC4J domain is read first so it can be compared against each
	 * server found.
	 */
	private Set getMBeanServerDefaultDomains() {
		Set domains = new HashSet();
		MBeanServer oc4jMBeanServer = Oc4jMBeanServerFactory.getMBeanServer();
		String oc4jMBeanServerDefaultDomain = oc4jMBeanServer.getDefaultDomain();

		// Passing null as the agent id asks the JMX factory for all MBean servers registered in
		// this VM, including the OC4J one.
		List allMBeanServers = MBeanServerFactory.findMBeanServer(null);
		// With no servers found, an empty set is returned and getContent writes no extra links.
		if (allMBeanServers == null || allMBeanServers.size() == 0)
			return domains;


		for (Iterator it = allMBeanServers.iterator(); it.hasNext();) {
			MBeanServer mbsrv = (MBeanServer)it.next();
			String defaultDomain = mbsrv.getDefaultDomain();
			// A server whose default domain is null is skipped, so the set never holds null.
			if (defaultDomain != null) {
				// The string comparison excludes the OC4J server itself and any other server
				// reporting the same domain. If the OC4J domain were null, equals would return
				// false and every non-null domain would be kept.
				if (!defaultDomain.equals(oc4jMBeanServerDefaultDomain))
					domains.add(defaultDomain);
			}
		}
		return domains;
	}

	//writes the stylesheet
    private void getStyleSheet(PrintWriter out)
    {
		// The CSS is written as one string in a single println. Links use Arial with separate
		// link, active and visited colours. The "navigation" link class is shrunk to 65%. Body
		// text and list text are 11pt black. H1 and H2 get a 2px bottom border, with sizes
		// stepping down from 170% through 130% and 110% to 11pt bold for H4.
		out.println("A:link {\nfont-family: Arial, Helvetica, sans-serif;\ncolor:#663300;\nbackground-color : #FFFFFF;\n}\nA:active {\nfont-family: Arial, Helvetica, sans-serif;\ncolor:#ff6600;\nbackground-color : #FFFFFF;\n}\nA:visited {\nfont-family: Arial, Helvetica, sans-serif;\ncolor:#996633;\nbackground-color : #FFFFFF;\n}\nA.navigation:link\n{\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:65%;\ncolor:#996633;\nbackground-color : #FFFFFF;\n}\nA.navigation:active\n{\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:65%;\ncolor:#996633;\nbackground-color : #FFFFFF;\n}\nA.navigation:visited\n{\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:65%;\ncolor:#996633;\nbackground-color : #FFFFFF;\n}\nBODY, P, LI, UL, OL {\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:11pt;\ncolor:#000000;\nbackground-color : #FFFFFF;\n}\nH1 {\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:170%;\ncolor:#336699;\nbackground-color : #FFFFFF;\nborder : solid #CCCC99;\nborder-width : 0px 0px 2px 0px;\nwidth : 100%;\n}\nH2 {\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:130%;\ncolor:#336699;\nbackground-color : #FFFFFF;\nborder : solid #cccc99;\nborder-width : 0px 0px 2px 0px;\nwidth : 100%;\n}\nH3 {\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:110%;\ncolor:#336699;\nbackground-color : #FFFFFF;\nwidth : 100%;\n}\nH4 {\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:11pt;\ncolor:#000000;\nbackground-color : #FFFFFF;\nfont-weight: bold;\nwidth : 100%;\n}" );
	}
	
	/**
	 * A constant CSS string that sets rules for the same selectors as the text printed by
	 * getStyleSheet: link states, the navigation class, body text, and H1 through H4.
	 */
	private static final String styleSheet_ = "A:link {\nfont-family: Arial, Helvetica, sans-serif;\ncolor:#663300;\nbackground-color : #FFFFFF;\n}\nA:active {\nfont-family: Arial, Helvetica, sans-serif;\ncolor:#ff6600;\nbackground-color : #FFFFFF;\n}\nA:visited {\nfont-family: Arial, Helvetica, sans-serif;\ncolor:#996633;\nbackground-color : #FFFFFF;\n}\nA.navigation:link\n{\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:65%;\ncolor:#996633;\nbackground-color : #FFFFFF;\n}\nA.navigation:active\n{\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:65%;\ncolor:#996633;\nbackground-color : #FFFFFF;\n}\nA.navigation:visited\n{\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:65%;\ncolor:#996633;\nbackground-color : #FFFFFF;\n}\nBODY, P, LI, UL, OL {\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:11pt;\ncolor:#000000;\nbackground-color : #FFFFFF;\n}\nH1 {\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:170%;\ncolor:#336699;\nbackground-color : #FFFFFF;\nborder : solid #CCCC99;\nborder-width : 0px 0px 2px 0px;\nwidth : 100%;\n}\nH2 {\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:130%;\ncolor:#336699;\nbackground-color : #FFFFFF;\nborder : solid #cccc99;\nborder-width : 0px 0px 2px 0px;\nwidth : 100%;\n}\nH3 {\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:110%;\ncolor:#336699;\nbackground-color : #FFFFFF;\nwidth : 100%;\n}\nH4 {\nfont-family: Arial, Helvetica, sans-serif;\nfont-size:11pt;\ncolor:#000000;\nbackground-color : #FFFFFF;\nfont-weight: bold;\nwidth : 100%;\n}";
}
