/*
 * Builds the HTML text of a deployment administration console page in one growing buffer. A caller
 * builds the generator with a localization helper, then appends pieces in page order: addHeader,
 * any number of form builders, and addTrailer. It then reads the finished text once with
 * getContent. Each form builder writes a complete form whose hidden command field identifies the
 * operation, fills select lists from the sets it is given, and labels fields by looking up keys in
 * the localization helper. reportError throws away everything appended so far and writes a
 * standalone error page, while reportSuccess only appends a heading.
 */
package oracle.oc4j.admin.deploy.web;

import java.util.Iterator;
import java.util.Set;

import oracle.oc4j.admin.jmx.web.HandlingException;
import oracle.oc4j.admin.jmx.web.ServletLocalizationHelper;
import oracle.oc4j.admin.management.shared.SecurityEntity;

/**
 * This class provides helper functions to generate HTML pages for console.
 *
 */
public class HtmlGenerator
{

    /**
     * Shared output buffer that every add and report method appends to in call order; only the
     * constructor and reportError replace it, and getContent reads it without clearing it.
     */
    private StringBuffer buf_;
    /**
     * Supplies the display text for labels, headings and button captions from message keys; every
     * form builder except addHeader and addTrailer dereferences it, so it must be non-null before
     * those are called.
     */
    ServletLocalizationHelper locHelper_;

    /**
     * Starts with an empty buffer, so nothing, not even the header, is emitted until the caller
     * asks for it.
     */
    public HtmlGenerator( ServletLocalizationHelper locHelper )
    {
        buf_ = new StringBuffer();
        locHelper_ = locHelper;
    }


    /**
     * Fixed MIME type matching the markup collected in the buffer, meant for the response that
     * carries getContent's result.
     */
    public String getContentType()
    {
        return "text/html";
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    public final void addHeader()
    {
        // Emits the document type, the opening html and head elements, the page title, a Latin-1
        // charset declaration, a stylesheet link and a fixed level-one heading; called first so
        // that form markup lands after the head section.
        buf_.append("<!doctype html public \"-//w3c//dtd html 4.0 transitional//en\">\n");
        buf_.append("<html>\n");
        buf_.append("<head>\n");
        buf_.append("<TITLE>Deployment Console</TITLE>\n");
        buf_.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
        buf_.append("<META content=global name=distribution><LINK href=\"blaf.css\" type=text/css rel=stylesheet>\n");
        buf_.append("<meta name=\"Author\" content=\"Oracle Corp.\">\n");
        buf_.append("</head>\n");
        // The heading text here is a literal and is not looked up through the localization helper,
        // so it stays the same in every locale.
        buf_.append("<h1>\n");
        buf_.append("Deployment Console\n");
        buf_.append("</h1>\n");
        buf_.append("<p><br>\n");
    }


    // -----------------------------------------------------------------------
    // Deployment/undeployment
    // -----------------------------------------------------------------------

    public final void addDeploymentForm( Set appNames,
                                         Set webSites )
    {
        // Deploy form for a whole application: a free-text name, a parent application choice, an
        // optional web-site binding and the archive file.
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("DeployApplication") + "\n");
        buf_.append("</h3>\n");
        // Multipart encoding is required because the form carries a file input; without it a
        // browser sends only the file name, not its bytes.
        buf_.append("<form action=\"deploy\" enctype=\"multipart/form-data\" method=post>\n");
        // Hidden command value identifying this form among the many that share the same submission
        // target.
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"DEPLOY\">\n");
        buf_.append("<FONT color=#996633 size=+1>Application Name </FONT><br>");
        buf_.append("<input type=\"text\" name=\"appname\"><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("ParentApplication") +
                    " </FONT><br>");
        buf_.append("<select name=\"parent\">\n");
        // The default parent is written first and preselected, so submitting without touching the
        // list sends the value default.
        buf_.append("<option selected value=\"default\">default</option selected>\n");
        // Lists every other application name in the set's iteration order; an empty set leaves
        // default as the only choice.
        Iterator iter = appNames.iterator();
        while ( iter.hasNext() )
        {
            // Elements are cast to String, so a non-String element throws ClassCastException, and
            // a null element throws NullPointerException at the equals check below; the exact,
            // case-sensitive match on default keeps that name from appearing a second time.
            String name = (String) iter.next();
            //filter out default application
            if (! name.equals("default") )
                buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");


        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("BindWebModuleToWebSite") +
                    "</FONT><br>");
        buf_.append("<select name=\"bindto\">\n");
        // Preselected none option, so deployment without a web-site binding is the default choice.
        buf_.append("<option selected value=\"none\">none</option selected>\n");

        // Adds one option per web-site name, with the name used as both the submitted value and
        // the visible text.
        Iterator iterweb = webSites.iterator();
        while ( iterweb.hasNext() )
        {
            String name = (String) iterweb.next();
            buf_.append("<option value=\"" + name + "\">" + name + "\n");
        }
        buf_.append("</select><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("File") +
                    " </FONT><br>");
        // The file chosen here is sent as the part named file in the multipart body.
        buf_.append("<input type=\"file\" name=\"file\"><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("Deploy") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Deploy form for a resource adapter archive, with a deployment name, an optional native
     * library path inside the archive, a permission choice and the archive file.
     */
    public final void addRARDeploymentForm( )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("DeployResourceAdapterModule") + "\n");
        buf_.append("</h3>\n");
        // Also multipart, for the same reason as the application deploy form: the archive travels
        // as a file part.
        buf_.append("<form action=\"deploy\" enctype=\"multipart/form-data\" method=post>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"DEPLOYRAR\">\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("ResourceAdapterDeploymentName") +
                    " </FONT><br>");
        buf_.append("<input type=\"text\" name=\"appname\" size=\"40\"><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("NativeLibraryPathWithinRARFile") +
                    " </FONT><br>");
        buf_.append("<input type=\"text\" name=\"natlib\" size=\"40\"><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("GrantAllRuntimePermissions") +
                    "</FONT><br>");
        // The yes and no radios share the name perm, so at most one value is submitted; no is
        // checked by default, so all runtime permissions are granted only when the user explicitly
        // picks yes.
        buf_.append("<input type=\"radio\" name=\"perm\" value=\"yes\">" +
                    locHelper_.getLocalizedMessage("Yes") + "<br>\n");
        buf_.append("<input type=\"radio\" name=\"perm\" value=\"no\" checked>" +
                    locHelper_.getLocalizedMessage("No") + " <br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("RARFile") +
                    " </FONT><br>");
        buf_.append("<input type=\"file\" name=\"file\"><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("Deploy") + " \">\n");
        buf_.append("</form>\n");
    }

    /**
     * Deploy form for a single module rather than a full application; the parent list is built
     * exactly as in addDeploymentForm, with default fixed first and skipped from the set.
     */
    public final void addDeploymentOtherForm( Set appNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("DeploySingleJ2EEModule" ) + "\n");
        buf_.append("</h3>\n");
        buf_.append("<form action=\"deploy\" enctype=\"multipart/form-data\" method=post>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"DEPLOYOTHER\">\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("ApplicationName") + " </FONT><br>");
        buf_.append("<input type=\"text\" name=\"appname\"><br><br>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("ParentApplication") +
                    " </FONT><br>");
        buf_.append("<select name=\"parent\">\n");
        buf_.append("<option selected value=\"default\">default</option selected>\n");
        // Same default-first handling as the application deploy form, so an empty set still leaves
        // one selectable parent.
        Iterator iter = appNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            //filter out default application
            if (! name.equals("default") )
                buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("ModuleType") +
                    "</FONT><br>");
        // The module kind is submitted under the name perm, the same field name the RAR form uses
        // for its permission choice. None of these three radios is checked, so per HTML form rules
        // no perm value is sent unless the user picks one.
        buf_.append("<input type=\"radio\" name=\"perm\" value=\"war\">war<br>\n");
        buf_.append("<input type=\"radio\" name=\"perm\" value=\"ejb\">ejb<br>\n");
        buf_.append("<input type=\"radio\" name=\"perm\" value=\"appcl\">application client<br><br>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("File") +
                    " </FONT><br>");
        buf_.append("<input type=\"file\" name=\"file\"><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("Deploy") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Undeploy form listing removable applications; unlike the deploy forms it adds no fixed first
     * option.
     */
    public final void addUndeploymentForm( Set appNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("UndeployApplication") + "\n");
        buf_.append("</h3>\n");
        // A form with no action or method submits by GET to the current page URL, so the command
        // and choice arrive as query parameters.
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"UNDEPLOY\">\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Application") +
                    " </FONT><br>");
        buf_.append("<select name=\"undeployapp\">\n");
        // Walks the application names in the set's iteration order.
        Iterator iter = appNames.iterator();
        while ( iter.hasNext() )
        {
            // Both system and default are left out, so neither can be picked for undeployment; if
            // the set holds only those two names, the select is empty and submitting sends no
            // undeployapp value.
            String name = (String) iter.next();
            //filter out default and system applications
            if ( (! name.equals("system")) &&
                 (! name.equals("default")) )
                buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("Undeploy") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Undeploy form for resource adapters; it reuses the undeployapp field name and tells itself
     * apart from the application undeploy form only by its command value.
     */
    public final void addUndeploymentRARForm( Set rarNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("UndeployResourceAdapterModule") + "\n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"UNDEPLOYRAR\">\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("ResourceAdapterModule") +
                    " </FONT><br>");
        buf_.append("<select name=\"undeployapp\">\n");
        // Every adapter name in the set becomes an option; no names are filtered out here.
        Iterator iter = rarNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            buf_.append("<option value=\"" + name + "\">" + name + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("Undeploy") + "\">\n");
        buf_.append("</form>\n");
    }


    // -----------------------------------------------------------------------
    // Binding
    // -----------------------------------------------------------------------

    public final void addBindingForm( Set webSites,
                                      Set webModForApp)
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("BindWeb-module") + "\n");
        buf_.append("</h3>\n");
        // Submitted by GET to the current URL, like the other forms without an action.
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"BIND\">\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("WebSite") +
                    " </FONT><br>");
        buf_.append("<select name=\"website\">\n");
        // The first web site in iteration order is selected by default, because no option is
        // marked selected.
        Iterator iter = webSites.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            buf_.append("<option value=\"" + name + "\">" + name + "\n");
        }
        buf_.append("</select><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("WebModule") +
                    "</FONT><br>");
        buf_.append("<select name=\"webmodule\">\n");
        // Web module names go through escapeHtml, so a name such as a"b is written as a&quot;b
        // inside the value attribute and cannot end the attribute early.
        Iterator webiter = webModForApp.iterator();
        while ( webiter.hasNext() )
        {
            String webname = (String) webiter.next();
            buf_.append("<option value=\"" + escapeHtml(webname) + "\">" + escapeHtml(webname) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("RootContext") +
                    " </FONT><br>");
        // The root context is free text and has no default value.
        buf_.append("<input type=\"text\" name=\"rootctx\"><br><br>\n");

        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("Bind") + "\">\n");
        buf_.append("</form>\n");
    }


    // -----------------------------------------------------------------------
    // Data sources
    // -----------------------------------------------------------------------

    public final void addDSForm( Set appNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("CREATE_JDBC_CONNECTION_POOL") + "\n");
        buf_.append("</h3>\n");
        // Posted without multipart encoding because this form has no file input.
        buf_.append("<form action=\"deploy\" method=post>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"ADDDS\">\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("ConnectionPoolName") +
                    "</FONT><br>");
        buf_.append("<input type=\"text\" name=\"name\"><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Application") +
                    " </FONT><br>");
        buf_.append("<select name=\"application\">\n");
        // Every application name is offered, including default and system, since this list applies
        // no filter.
        Iterator iter = appNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("FactoryClass") +
                    " </FONT>");

        // The factory class field is prefilled with a fixed class name that the user can
        // overwrite.
        buf_.append("<input type=\"text\" name=\"factoryclass\" " +
                    "value=\"oracle.jdbc.pool.OracleDataSource\" size=\"40\">\n");
        buf_.append("<br><br>");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Username") +
                    " </FONT>");
        buf_.append("<input type=\"text\" name=\"username\">\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Password") +
                    " </FONT>");
        // A password-type input hides what is typed on screen but is still sent as an ordinary
        // form value.
        buf_.append("<input type=\"password\" name=\"password\">\n");

        buf_.append("<br><br>");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("url") +
                    " </FONT>");
        // The URL field is prefilled with a sample connection string pointing at the local host.
        buf_.append("<input type=\"text\" name=\"url\" value=\"jdbc:oracle:thin:" +
                    "@localhost:1521:oracle\" size=\"40\">\n");
        buf_.append("<br><br>");

        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("CREATE_JDBC_CONNECTION_POOL") +
                    "\">\n");

        buf_.append("</form>\n");
    }

    /**
     * Form for creating a managed data source on top of an existing connection pool, with
     * credentials, a naming location, a login timeout and a transaction level.
     */
    public final void addLONGDSForm( Set connectionPoolNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("CREATE_MANAGED_DATA_SOURCE") + "\n");
        buf_.append("</h3>\n");
        // Posted to the same deploy target as the connection pool form; the ADDLONGDS command
        // value tells the two apart.
        buf_.append("<form action=\"deploy\" method=post>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"ADDLONGDS\">\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("DataSourceName") +
                    "</FONT><br>");
        buf_.append("<input type=\"text\" name=\"name\"><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("connectionpoolname") +
                    " </FONT><br>");
        buf_.append("<select name=\"connectionpoolname\">\n");
        // Calls toString on each element instead of casting, so any object type is accepted here;
        // a null element still throws NullPointerException.
        Iterator iter = connectionPoolNames.iterator();
        while ( iter.hasNext() )
        {
            String name = iter.next().toString();
            // Pool names pass through format, which also rewrites @ as &#64;. For example, the
            // name pool@a&b is written as pool&#64;a&amp;b in both the value attribute and the
            // visible text.
            buf_.append("<option value=\"" + format(name) + "\">" +
                        format(name) + "\n");
        }
        buf_.append("</select><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Username") + " </FONT>");
        buf_.append("<input type=\"text\" name=\"username\">\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Password") + " </FONT>");
        buf_.append("<input type=\"password\" name=\"password\">\n");

        buf_.append("<br><br>");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("jndiLocation") +
                    " </FONT>");
        // Naming location is prefilled with the jdbc/ prefix so the user only types the rest of
        // the name.
        buf_.append("<input type=\"text\" name=\"jndilocation\" value=\"jdbc/\">" +
                    "<br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("logintimeout") + " </FONT>");
        // Login timeout defaults to the text 0 and is sent as a string like every other form
        // value.
        buf_.append("<input type=\"text\" name=\"logintimeout\" value=\"0\"><br>" +
                    "<br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("txlevel") + " </FONT>");
        // Global is listed first and nothing is marked selected, so global is the level submitted
        // unless the user changes it.
        buf_.append("<select name=\"txlevel\">\n");
        buf_.append("<option value=\"global\">global\n");
        buf_.append("<option value=\"local\">local\n");
        buf_.append("</select><br><br>\n");

        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("CREATE_MANAGED_DATA_SOURCE") +
                    "\">\n");

        buf_.append("</form>\n");
    }

    /**
     * Form that registers a JavaMail resource for one application, with a naming location and up
     * to seven free-form property name and value pairs.
     */
    public final void addSHOWMAILForm( Set appNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("AddJavaMailResource") + "\n");
        buf_.append("</h3>\n");
        // GET submission to the current URL, so the property names and values appear as query
        // parameters.
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"ADDMAIL\">\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("location") +
                    "</FONT><br>");
        // Location is prefilled with the mail/ prefix.
        buf_.append("<input type=\"text\" name=\"location\" value=\"mail/\"><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Application") +
                    " </FONT><br>");
        buf_.append("<select name=\"application\">\n");
        // All application names are listed unfiltered, escaped with escapeHtml.
        Iterator iter = appNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Properties") +
                    "</FONT><br>");
        // Properties are fixed field pairs pNname and pNval for N from 1 to 7. The first four
        // names come prefilled with standard JavaMail property keys, and the first and fourth also
        // have default values.
        buf_.append("<input type=\"text\" name=\"p1name\" value=\"mail.smtp.host\" size=\"30\">\n");
        buf_.append("<input type=\"text\" name=\"p1val\" value=\"localhost\" size=\"30\"><br>\n");
        buf_.append("<input type=\"text\" name=\"p2name\" value=\"mail.smtp.from\" size=\"30\">\n");
        buf_.append("<input type=\"text\" name=\"p2val\" size=\"30\"><br>\n");
        buf_.append("<input type=\"text\" name=\"p3name\" value=\"mail.from\" size=\"30\">\n");
        buf_.append("<input type=\"text\" name=\"p3val\" size=\"30\"><br>\n");
        buf_.append("<input type=\"text\" name=\"p4name\" value=\"mail.transport.protocol\" size=\"30\">\n");
        buf_.append("<input type=\"text\" name=\"p4val\" value=\"smtp\" size=\"30\"><br>\n");
        // Pairs 5 to 7 start blank, for extra properties; empty fields are still submitted as
        // empty strings.
        buf_.append("<input type=\"text\" name=\"p5name\" size=\"30\">\n");
        buf_.append("<input type=\"text\" name=\"p5val\" size=\"30\"><br>\n");
        buf_.append("<input type=\"text\" name=\"p6name\" size=\"30\">\n");
        buf_.append("<input type=\"text\" name=\"p6val\" size=\"30\"><br>\n");
        buf_.append("<input type=\"text\" name=\"p7name\" size=\"30\">\n");
        buf_.append("<input type=\"text\" name=\"p7val\" size=\"30\"><br>\n");

        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("AddJavaMail") + "\">\n");

        buf_.append("</form>\n");
    }

    /**
     * Removal form for a connection pool chosen from the given names.
     */
    public final void addREMOVECONPOOLForm( Set dsNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("REMOVE_CONNECTION_POOL") + "\n");
        buf_.append("</h3>\n");
        // Submits by GET to the current URL with the REMOVECONPOOL command.
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"REMOVECONPOOL\">\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("ConnectionPools") +
                    " </FONT><br>");
        buf_.append("<select name=\"dsname\">\n");
        // Casts each element to String, unlike addLONGDSForm, so non-String elements throw
        // ClassCastException here.
        Iterator iter = dsNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            // Uses format rather than escapeHtml, so @ becomes &#64; while a single quote is
            // written unchanged.
            buf_.append("<option value=\"" + format(name) + "\">" +
                        format(name) + "\n");
        }
        buf_.append("</select><br><br>\n");

        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("REMOVE_CONNECTION_POOL") +
                    "\">\n");

        buf_.append("</form>\n");
    }

    /**
     * Removal form for a managed data source; the select is named dsname, the same as in the
     * connection pool removal form, and the two forms differ only in their command value.
     */
    public final void addREMOVEDSForm( Set dsNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("RemoveManagedDataSource") + "\n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"REMOVEDS\">\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("DataSource(s)") +
                    " </FONT><br>");
        // No option is preselected, so the first name in iteration order is submitted by default.
        buf_.append("<select name=\"dsname\">\n");
        Iterator iter = dsNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            // Escaped with format, exactly like the pool names above.
            buf_.append("<option value=\"" + format(name) + "\">" +
                        format(name) + "\n");
        }
        buf_.append("</select><br><br>\n");

        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("RemoveManagedDataSource") +
                    "\">\n");

        buf_.append("</form>\n");
    }

    /**
     * Removal form for a JavaMail resource chosen by name.
     */
    public final void addREMOVEMAILForm( Set msNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("RemoveJavaMail") + "\n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"REMOVEMAIL\">\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("JavaMailResource(s)") +
                    " </FONT><br>");
        buf_.append("<select name=\"msname\">\n");
        // Each mail resource name becomes one option in iteration order; an empty set yields an
        // empty select, so submitting sends no msname value.
        Iterator iter = msNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            // The name is used as both the submitted value and the visible text.
            buf_.append("<option value=\"" + name + "\">" + name + "\n");
        }
        buf_.append("</select><br><br>\n");

        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("RemoveJavaMail") +
                    "\">\n");

        buf_.append("</form>\n");
    }

    // -----------------------------------------------------------------------
    // Users/groups
    // -----------------------------------------------------------------------

    public final void addUserManagementForm( Set appNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("AddUser") + "\n");
        buf_.append("</h3>\n");
        // Posted to the deploy target, unlike the other user and group forms, which submit by GET
        // to the current URL.
        buf_.append("<form action=\"deploy\" method=post>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Application") +
                    " </FONT><br>");

        // The hidden command input is placed after the label but inside the form, so its position
        // has no effect on what is submitted.
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"ADDUSR\">\n");
        buf_.append("<select name=\"app\">\n");

        // Every application name is offered, with no filtering of default or system.
        Iterator iter = appNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("UserName") +
                    "</FONT><br>");
        buf_.append("<input type=\"text\" name=\"name\" size=\"20\"><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("UserPassword") +
                    "</FONT><br>");
        // The password is collected in a text-type input, so it is shown as typed.
        buf_.append("<input type=\"text\" name=\"pwd\" size=\"20\"><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Description") +
                    "</FONT><br>");
        buf_.append("<input type=\"text\" name=\"desc\" size=\"40\"><br><br>\n");

        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("AddUser") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Form for adding a group to a chosen application, with group name and description.
     */
    public final void addGroupManagementForm( Set appNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("AddGroup") + "\n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Application") +
                    " </FONT><br>");

        buf_.append("<input type=\"hidden\" name=\"command\" value=\"ADDGRP\">\n");
        buf_.append("<select name=\"app\">\n");
        // Same unfiltered, escaped application list as the other user and group forms.
        Iterator iter = appNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("GroupName") +
                    "</FONT><br>");
        buf_.append("<input type=\"text\" name=\"name\" size=\"20\"><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Description") +
                    "</FONT><br>");
        buf_.append("<input type=\"text\" name=\"desc\" size=\"40\"><br><br>\n");

        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("AddGroup") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * First step of adding a user to a group: this form only picks the application, and its button
     * asks for that application's users and groups.
     */
    public final void addUserToGroupManagementForm( Set appNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("AddUsertoGroup") + "\n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Application") +
                    " </FONT><br>");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"ADDUGRP\">\n");
        buf_.append("<select name=\"app\">\n");
        // The chosen application is submitted as app along with the ADDUGRP command.
        Iterator iter = appNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("RetrieveUsersandGroups")+ "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Second step of adding a user to a group: shows the users and groups of one application as
     * two lists and echoes the application back in a hidden field.
     */
    public final void addUserToGroupForAppManagementForm( String application,
                                                          Set users,
                                                          Set groups )
    {
        buf_.append("<h3>\n");
        // The escaped application name is appended directly after the localized heading text, with
        // no separator added here.
        buf_.append(locHelper_.getLocalizedMessage("AddUsertoGroupforApplication") +
                    escapeHtml(application) + "\n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<FONT color=#996633 size=+1>"+
                    locHelper_.getLocalizedMessage("User") +
                    " </FONT><br>");

        buf_.append("<input type=\"hidden\" name=\"command\" value=\"ADDUGRPE\">\n");
        // Hidden app field carries the application chosen in the first step, so this submission
        // names it without asking again.
        buf_.append("<input type=\"hidden\" name=\"app\" value=\"" +
                    escapeHtml(application) + "\">\n");
        buf_.append("<select name=\"user\">\n");
        Iterator iter = users.iterator();
        while ( iter.hasNext() )
        {
            // Elements must be SecurityEntity objects; the option text and value come from
            // getName, escaped with escapeHtml.
            SecurityEntity usr = (SecurityEntity) iter.next();
            String name = usr.getName();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Group") + " </FONT><br>");
        buf_.append("<select name=\"group\">\n");
        // The same iterator variable is reused for the group set; the user loop has already run to
        // the end, so nothing is lost.
        iter = groups.iterator();
        while ( iter.hasNext() )
        {
            SecurityEntity grp = (SecurityEntity) iter.next();
            String name = grp.getName();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("AddUsertoGroup") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * First step of removing a user from a group; it mirrors addUserToGroupManagementForm except
     * for the RUGRP command and the heading.
     */
    public final void removeUserFromGroupManagementForm( Set appNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("RemoveUserfromGroup") + "\n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Application") +
                    " </FONT><br>");

        buf_.append("<input type=\"hidden\" name=\"command\" value=\"RUGRP\">\n");
        buf_.append("<select name=\"app\">\n");
        // All application names are offered, escaped with escapeHtml.
        Iterator iter = appNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("RetrieveUsersandGroups") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Second step of removing a user from a group, with the same layout as the add variant and the
     * RUGRPE command.
     */
    public final void removeUserFromGroupForAppManagementForm( String application,
                                                               Set users,
                                                               Set groups )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("RemoveUserfromGroupforApplication") +
                    escapeHtml(application) + "\n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("User") +
                    " </FONT><br>");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"RUGRPE\">\n");
        // Echoes the application from the first step so the removal applies to the right
        // application.
        buf_.append("<input type=\"hidden\" name=\"app\" value=\"" + escapeHtml(application) +
                    "\">\n");

        buf_.append("<select name=\"user\">\n");
        // User options come from SecurityEntity names, in the set's iteration order.
        Iterator iter = users.iterator();
        while ( iter.hasNext() )
        {
            SecurityEntity usr = (SecurityEntity) iter.next();
            String name = usr.getName();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Group") +
                    " </FONT><br>");
        buf_.append("<select name=\"group\">\n");
        // Group options are built the same way, reusing the iterator variable after the user loop
        // has finished.
        iter = groups.iterator();
        while ( iter.hasNext() )
        {
            SecurityEntity grp = (SecurityEntity) iter.next();
            String name = grp.getName();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("RemoveUserfromGroup") +
                    "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * First step of removing a user: only the application is chosen, and the button asks for its
     * users.
     */
    public final void removeUserManagementForm( Set appNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("RemoveUser") + " \n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Application") +
                    " </FONT><br>");

        buf_.append("<input type=\"hidden\" name=\"command\" value=\"RUSR\">\n");
        buf_.append("<select name=\"app\">\n");
        // Unfiltered, escaped application names.
        Iterator iter = appNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("RetrieveUsers") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Second step of removing a user: lists the application's users and echoes the application in
     * a hidden field.
     */
    public final void removeUserForAppManagementForm( String application,
                                                      Set users )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("RemoveUserforApplication") +
                    escapeHtml(application) + "\n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<FONT color=#996633 size=+1>"+
                    locHelper_.getLocalizedMessage("User") + " </FONT><br>");
        // RUSRE command paired with the hidden app field below.
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"RUSRE\">\n");
        buf_.append("<input type=\"hidden\" name=\"app\" value=\"" + escapeHtml(application) +
                    "\">\n");
        buf_.append("<select name=\"user\">\n");
        // Each element is cast to SecurityEntity and shown by its escaped name.
        Iterator iter = users.iterator();
        while ( iter.hasNext() )
        {
            SecurityEntity usr = (SecurityEntity) iter.next();
            String name = usr.getName();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                     locHelper_.getLocalizedMessage("RemoveUser") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * First step of removing a group, selecting the application whose groups are then retrieved.
     */
    public final void removeGroupManagementForm( Set appNames )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("RemoveGroup") + " \n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<FONT color=#996633 size=+1>" +
                    locHelper_.getLocalizedMessage("Application") +
                    " </FONT><br>");

        buf_.append("<input type=\"hidden\" name=\"command\" value=\"RGRP\">\n");
        buf_.append("<select name=\"app\">\n");
        // Unfiltered, escaped application names, as in the other first-step forms.
        Iterator iter = appNames.iterator();
        while ( iter.hasNext() )
        {
            String name = (String) iter.next();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("RetrieveGroups") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Second step of removing a group: lists the application's groups and echoes the application
     * in a hidden field.
     */
    public final void removeGroupForAppManagementForm( String application,
                                                       Set groups )
    {
        buf_.append("<h3>\n");
        buf_.append(locHelper_.getLocalizedMessage("RemoveGroupforApplication") +
                    escapeHtml(application) + "\n");
        buf_.append("</h3>\n");
        buf_.append("<form>\n");
        buf_.append("<FONT color=#996633 size=+1>"+
                    locHelper_.getLocalizedMessage("Group") + " </FONT><br>");
        // RGRPE command; the group select below supplies the group name.
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"RGRPE\">\n");
        buf_.append("<input type=\"hidden\" name=\"app\" value=\"" + escapeHtml(application) +
                    "\">\n");
        buf_.append("<select name=\"group\">\n");
        // Group options come from SecurityEntity names, escaped with escapeHtml.
        Iterator iter = groups.iterator();
        while ( iter.hasNext() )
        {
            SecurityEntity grp = (SecurityEntity) iter.next();
            String name = grp.getName();
            buf_.append("<option value=\"" + escapeHtml(name) + "\">" + escapeHtml(name) + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" +
                    locHelper_.getLocalizedMessage("RemoveGroup") + "\">\n");
        buf_.append("</form>\n");
    }


    /**
     * Appends the footer and closes the body and html elements; anything appended after this call
     * lands outside the closed document.
     */
    public final void addTrailer()
    {
        // Empty level-two heading written before the footer text.
        buf_.append("<H2></H2>\n");
        // The footer line is literal text with a run of non-breaking spaces and is not localized.
        buf_.append("<P><FONT face=Arial size=1>Copyright\u00a9" +
                    " 2005, Oracle. All Rights Reserved." +
                    "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</FONT>\n");
        buf_.append("<FONT face=Arial size=-2></FONT><FONT face=Arial size=1>" +
                    "<BR></FONT>&nbsp;</P>\n");
        buf_.append("</body>\n");
        buf_.append("</html>\n");
    }

    /**
     * Appends a link back to the main administration page; unlike the other builders it is not
     * final.
     */
    public void addAdminBackLink()
    {
        // The relative index.html link resolves against the directory of the current page URL.
        buf_.append("<a href=\"index.html\">" );
        buf_.append(locHelper_.getLocalizedMessage("Backtoadministration'smainpage") );
        buf_.append("</a>" );
    }

    /**
     * Replaces the buffer before writing, so any header or forms appended earlier are dropped and
     * getContent returns only the error page.
     */
    public void reportError(HandlingException e)
    {
        buf_ = new StringBuffer();
        // Rebuilds the header because the previous buffer, and any header in it, was discarded
        // above.
        addHeader();
        buf_.append("<H3>");
        buf_.append("ERROR: ");
        buf_.append("</H3>");
        // The exception message is escaped with format. If getMessage returns null, format returns
        // null and Java string concatenation writes the text null.
        buf_.append("<FONT color=#996633>" + format(e.getMessage()) + "</FONT>");
        buf_.append("<br><br>");
        // Literal, unlocalized hint shown under the message.
        buf_.append("<FONT color=#996633>For more info see server stack trace.</FONT>");
        // Closes the error page so it stands alone; later appends would fall after the closing
        // html tag.
        addTrailer();
    }

    /**
     * Appends a localized success heading to whatever is already in the buffer, without adding a
     * header or trailer itself.
     */
    public void reportSuccess()
    {
        buf_.append("<H3>");
        buf_.append(locHelper_.getLocalizedMessage("Operationcarriedoutsuccessfully"));
        buf_.append("</H3>");
    }

    /**
     * Returns the buffer's current text without clearing it, so calling it again after more
     * appends returns the longer page.
     */
    public String getContent()
    {
        return buf_.toString();
    }

    /**
     * Escapes text for HTML element content and double-quoted attributes by replacing &, <, >, @
     * and double quote with entities, one character at a time. Example: a<b@c becomes
     * a&lt;b&#64;c. Single quotes are passed through unchanged.
     */
    private String format(String s)
    {
        // Null in gives null out instead of an empty string, so a caller that concatenates the
        // result gets the text null.
        if (s == null)
            return null;

        // Builds into a fresh buffer so the input string is never changed; an empty input returns
        // an empty string.
        StringBuffer res = new StringBuffer();

        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);

            switch (c)
            {
                case '&':
                    res.append("&amp;");
                    break;

                case '>':
                    res.append("&gt;");
                    break;

                case '<':
                    res.append("&lt;");
                    break;

                // Writing @ as its numeric character reference keeps the text shown the same in a
                // browser while the raw page no longer contains a literal @.
                case '@':
                    res.append("&#64;");
                    break;

                case '"':
                    res.append("&quot;");
                    break;

                default:
                    res.append(c);
            }
        }

        // The result is never shorter than the input, since every character is either copied or
        // replaced by a longer entity.
        return (res.toString());
    }

    /**
     * Same character-by-character escaping as format, but it covers the single quote, written as
     * &#39;, instead of @. Example: a'b&c becomes a&#39;b&amp;c, while x@y is returned unchanged.
     */
    private String escapeHtml(String s)
    {
        // Like format, a null input returns null.
        if (s == null)
            return null;

        // Each input character either becomes one entity or is copied, so the output keeps the
        // input's order.
        StringBuffer res = new StringBuffer();
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&':  res.append("&amp;");  break;
                case '<':  res.append("&lt;");   break;
                case '>':  res.append("&gt;");   break;
                case '"':  res.append("&quot;"); break;
                // The numeric reference for the single quote keeps the output safe to place inside
                // single-quoted attributes as well as double-quoted ones.
                case '\'': res.append("&#39;");  break;
                default:   res.append(c);
            }
        }
        return res.toString();
    }


}
