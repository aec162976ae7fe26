/*
 * Builds the HTML pages of a browser console for JMX MBeans by appending markup to one shared
 * StringBuffer, which getContent returns once a page is assembled. Body methods are normally
 * wrapped between addHeader and addTrailer. reportError discards the buffer and writes a whole
 * error document; the complete-description page methods also write whole documents but do not
 * reset the buffer. Most links and forms name the next request in a command parameter, target the
 * lower-cased domain, and echo the optional name=value pair given to setExtraParam. Values are
 * rendered through format, formatObjectName and the print overloads, and canSetType decides which
 * attributes and operation parameters get input fields.
 */
package oracle.oc4j.admin.jmx.web;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.AttributeChangeNotification;
import javax.management.Descriptor;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServerNotification;
import javax.management.Notification;
import javax.management.ObjectName;
import javax.management.j2ee.statistics.BoundaryStatistic;
import javax.management.j2ee.statistics.CountStatistic;
import javax.management.j2ee.statistics.RangeStatistic;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;
import javax.management.j2ee.statistics.TimeStatistic;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.modelmbean.ModelMBeanNotificationInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.TabularData;

import oracle.j2ee.util.TraceLogger;
import oracle.oc4j.admin.JMXUtil;

/**
 * Produces text/html through the Generator interface. One instance accumulates one page: buf_ is
 * only ever replaced inside reportError, so each further call keeps appending to whatever is
 * already there.
 */
public class HtmlGenerator implements Generator {
    /**
     * Used only to record exceptions thrown while reading Model MBean descriptors; those failures
     * are logged at SEVERE and page generation continues without the descriptor block.
     */
    private static Logger logger_ = TraceLogger.getLogger(HtmlGenerator.class);
    /**
     * Whitelist read by canSetType, which matches by exact string equality. It mixes Java class
     * names, primitive keywords, JVM descriptor codes and their array forms, collection classes
     * and ObjectName. For example, "[Ljava.lang.String;" is found, so such an attribute gets a Set
     * form. "java.lang.Object" is not found, so an operation taking it shows CannotInvokeMethod
     * instead of input fields.
     */
    private final static String[] setableTypes_ =
    {
        "java.lang.Integer", "java.lang.Boolean", "java.lang.Byte", "java.lang.Character", "java.lang.Double",
        "java.lang.Float", "java.lang.Long", "java.lang.Short", "java.lang.String",
        "int", "boolean", "byte", "char", "double", "float", "long", "short",
        "[Z", "[B", "[C", "[S", "[I", "[J", "[F", "[D",
        "Z", "B", "C", "S", "I", "J", "F", "D",
        "[Ljava.lang.Integer;", "[Ljava.lang.Boolean;", "[Ljava.lang.Byte;", "[Ljava.lang.Character;",
        "[Ljava.lang.Double;", "[Ljava.lang.Float;", "[Ljava.lang.Long;", "[Ljava.lang.Short;", "[Ljava.lang.String;",
        "java.util.Collection", "java.util.List", "java.util.Set", "java.util.Map",
        "java.util.ArrayList", "java.util.LinkedList", "java.util.Vector", "java.util.Stack",
        "java.util.HashSet", "java.util.TreeSet", "java.util.LinkedHashSet",
        "java.util.HashMap", "java.util.Hashtable", "java.util.TreeMap",
        "java.util.Attributes", "java.util.IdentityHashMap", "java.util.WeakHashMap", "java.util.Properties",
        "javax.management.ObjectName"
    };
    /**
     * Indexed directly by MBeanOperationInfo.getImpact(). The JMX constants INFO=0, ACTION=1,
     * ACTION_INFO=2 and UNKNOWN=3 line up with these four positions, so an ACTION operation
     * (impact 1) shows the second label.
     */
    private final static String[] methodImpact_ =
    {
        "INFO (read-like operation)", "ACTION (write-like operation)", "ACTION_INFO (read/write-like operation)", "UNKNOWN"
    };
    /**
     * Short labels at the same indices as methodImpact_, used in the operations table of the
     * complete description, where a long label would widen the column.
     */
    private final static String[] methodImpactShort_ =
    { "INFO", "ACTION", "ACTION_INFO", "UNKNOWN" };
    /**
     * The single page buffer every add, display and report method writes into; getContent reads it
     * without clearing it.
     */
    private StringBuffer buf_ = null;
    /**
     * Printed in the page title, and lower-cased to form every relative link and form action, so a
     * domain "Foo" makes links of the form "foo?command=...".
     */
    private String domain_ = null;
    /**
     * Choices offered in the type picker of addQueryForm; the constructor copies them into jt_ so
     * they appear sorted.
     */
    private final static String[] j2eeTypes_ = {"J2EEDomain", "J2EEServer", "JVM", "J2EEWebSite", "J2EEApplication", "WebModule", "EJBModule",
        "ResourceAdapterModule", "AppClientModule", "Servlet", "EntityBean", "MessageDrivenBean", "StatelessSessionBean",
        "StatefulSessionBean", "JavaMailResource", "JNDIResource", "JDBCResource", "JDBCDataSource", "JDBCDriver",
        "JCAResource", "JCAConnectionFactory", "JCAManagedConnectionFactory", "JTAResource", "J2EEServerGroup",
        "OHS", "JMSAdministratorResource","JMSDestinationResource", "JMSResource", "JMSStoreResource","JMSRequestHandlerResource",
        "JMSRemoteServerResource", "JMSConnectionResource", "JMSConnectionConsumerResource", "JMSSessionResource",
        "JMSProducerResource", "JMSBrowserResource", "JMSConsumerResource", "JMSDurableSubscriberResource",
        "JMSTemporaryDestinationResource", "JMSPersistenceResource", "WebService", "WebServiceOperation", "ThreadPool",
        "TaskManager", "EJBCompiler", "JSP", "JSPConfig", "OC4JWebModule", "Security", "ClassLoading", "J2EELogging",
        "JNDINamespace","OracleASScheduler"};
    /**
     * Sorted copy of j2eeTypes_ ordered by ObjectNameComparator, which compares text, so any
     * repeated names would collapse to one option.
     */
    private TreeSet jt_ = null;
    /**
     * Supplies every localized label through getLocalizedMessage(key); it must be non-null before
     * any method that prints a label is called.
     */
    private ServletLocalizationHelper locHelper_ = null;

    /**
     * Raw "name=value" text inserted ahead of the command in link query strings; null means no
     * extra parameter is carried.
     */
    private String extraParam_ = null;
    /**
     * Left half of extraParam_, used as the name of the hidden input that carries the pair through
     * POSTed and GET forms.
     */
    private String extraParamName_ = null;
    /**
     * Right half of extraParam_, everything after its first '=', used as that hidden input's
     * value.
     */
    private String extraParamValue_ = null;


   /**
    * Sets up an empty page buffer and the sorted type list. Nothing is written until a caller
    * invokes the add methods.
    */
   public HtmlGenerator(String domain, ServletLocalizationHelper helper) {
        buf_ = new StringBuffer();
        domain_ = domain;
        locHelper_ = helper;
        // The comparator orders by toString and is case-sensitive, so "JCAResource" sorts before
        // "JVM" because 'C' comes before 'V'.
        jt_ = new TreeSet(new ObjectNameComparator());
        for(int i = 0; i < j2eeTypes_.length; i++)
            jt_.add(j2eeTypes_[i]);
    }

    /**
     * Splits at the first '=' only. "a=b=c" gives name "a" and value "b=c". Input with no '='
     * makes indexOf return -1, and substring then throws StringIndexOutOfBoundsException after
     * extraParam_ has already been assigned.
     */
    public void setExtraParam(String extra) {
        extraParam_ = extra;
        extraParamName_ = extra.substring(0, extra.indexOf('='));
        extraParamValue_ = extra.substring(extra.indexOf('=') + 1);
    }

    public String getContentType(){
        return "text/html";
    }

    /**
     * Opens the document with the stylesheet link and the domain title. It leaves a <p> open for
     * the body methods that follow, and addTrailer closes the document.
     */
    public final void addHeader() {
        buf_.append("<!doctype html public \"-//w3c//dtd html 4.0 transitional//en\">\n");
        buf_.append("<html>\n");
        buf_.append("<head>\n");
        buf_.append("<TITLE>JMX Console</TITLE>\n");
        buf_.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
        buf_.append("<META content=global name=distribution><LINK href=\"blaf.css\" type=text/css rel=stylesheet>\n");
        buf_.append("<meta name=\"Author\" content=\"Acme Ltd.\">\n");
        buf_.append("</head>\n");
        buf_.append("<h1>\n");
        // Title for JMX communication page
        buf_.append(domain_ + " JMX Console\n");
        buf_.append("</h1>\n");
        buf_.append("<p>\n");
    }

    /**
     * Closes what addHeader opened. Call it last, after all body content has been appended.
     */
    public final void addTrailer() {
        buf_.append("<H2></H2>\n");
        buf_.append("<P><FONT face=Arial size=1>Copyright\u00a9 2004 Acme Ltd. All Rights Reserved.&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</FONT>\n");
        buf_.append("<FONT face=Arial size=-2></FONT><FONT face=Arial size=1><BR></FONT>&nbsp;</P>\n");
        buf_.append("</body>\n");
        buf_.append("</html>\n");
    }

    /**
     * Lists every MBean under its domain heading. Both inputs are copied into TreeSets ordered by
     * text, so domains and names come out sorted, and entries with identical text are merged. The
     * MBean set is rescanned once per domain, so the work grows with domains times MBeans.
     */
    public void addMBeanList(Set objMbeans, Set objDomains) {
        TreeSet mbeans = new TreeSet(new ObjectNameComparator());
        mbeans.addAll(objMbeans);
        TreeSet domains = new TreeSet(new ObjectNameComparator());
        domains.addAll(objDomains);

        buf_.append("<ul>\n");
        Iterator iterDomains = domains.iterator();
        while(iterDomains.hasNext()) {
            buf_.append("<li>\n");
            buf_.append("<h3>\n");
            // Domains are compared through toString, so the set may hold Strings or any object
            // whose text equals ObjectName.getDomain().
            String domain = iterDomains.next().toString();
            // Domain
            buf_.append(domain + "\n");
            buf_.append("</h3>\n");
            buf_.append("</li>\n");
            Iterator iterMbeans = mbeans.iterator();
            buf_.append("<ul>\n");
            while(iterMbeans.hasNext()) {
                ObjectName obj = (ObjectName)iterMbeans.next();
                // Exact, case-sensitive domain match; an MBean whose domain is absent from
                // objDomains is never printed.
                if(domain.equals(obj.getDomain())) {
                    buf_.append("<li>\n");
                    // MBean
                    if(extraParam_ == null)
                        buf_.append("<a href=\"" + domain_.toLowerCase() + "?command=SHOWMBEAN&amp;mbean=" +
                                format(obj.toString()) + "\">");
                    else
                        buf_.append("<a href=\"" + domain_.toLowerCase() + "?" + extraParam_ + "&amp;command=SHOWMBEAN&amp;mbean=" + format(obj.toString()) + "\">");
                    buf_.append(format(obj.toString()) + "</a>\n");
                    buf_.append("</li>\n");
                }
            }
            buf_.append("</ul>\n");
            buf_.append("<br>\n");
        }
        buf_.append("</ul>\n");
    }

    /**
     * Same form with the attribute filter, operator and value left at their defaults: empty text
     * and "=".
     */
    public void addQueryForm(String query) {
        addQueryForm(query, null, null, null);
    }

    /**
     * Emits a one-row table holding two forms. QUERYNAMES takes a name pattern plus an optional
     * attribute comparison; JSR77NAMES picks a type from jt_. The runs of empty cells (8 before,
     * 15 between) only push the forms apart.
     */
    public void addQueryForm(String query, String attr, String op, String val) {
        buf_.append("<table border=\"0\" cellspacing=\"1\" cellpadding=\"1\">\n");
        buf_.append("<tr align=\"left\" valign=\"top\" >\n");
        for(int i = 0; i < 8; i++) buf_.append("<td></td>\n");
        buf_.append("<td>");

        // POST to the lower-cased domain, so the extra parameter must travel as a hidden field,
        // not in the URL.
        buf_.append("<form method=\"post\" name=\"QueryNames\" action=\"" + domain_.toLowerCase() +
                "\">\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"QUERYNAMES\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<FONT color=#996633 size=+1>" + locHelper_.getLocalizedMessage("MBeansForPattern") + " </FONT><br>");
        // query must be non-null, because format reads its length.
        buf_.append("<input type=\"text\" name=\"query\" size=50 value=\"" + format(query) + "\"><br><br>\n");

        buf_.append("<FONT color=#996633 size=+1>" + locHelper_.getLocalizedMessage("Query") + " </FONT>");
        if(extraParam_ == null)
            buf_.append("<a href=\"" + domain_.toLowerCase() + "?command=SHOWQUERYHELP\" >?</a><br>");
        else
            buf_.append("<a href=\"" + domain_.toLowerCase() + "?" + extraParam_ + "&amp;command=SHOWQUERYHELP\" >?</a><br>");
        buf_.append(locHelper_.getLocalizedMessage("Attribute"));
        // A null filter is shown as an empty box instead of the text "null".
        if(attr == null) attr = "";
        buf_.append("<input type=\"text\" name=\"attr\" size=10 value=\"" + format(attr) + "\">\n");
        buf_.append(locHelper_.getLocalizedMessage("Operation"));
        buf_.append("<select name=\"op\">\n");
        // The operator arrives as text. A code from 0-4 or 1000-1003 becomes the preselected
        // option. Any other number (7, say), non-numeric text, or null falls back to "=".
        // Integer.parseInt(null) throws NumberFormatException, so null reaches the catch below.
        try {
            int v = Integer.parseInt(op);
            switch (v) {
                case 0:
                    buf_.append("<option selected value=\"0\">></option selected>\n");
                    break;
                case 1:
                    buf_.append("<option selected value=\"1\"><</option selected>\n");
                    break;
                case 2:
                    buf_.append("<option selected value=\"2\">>=</option selected>\n");
                    break;
                case 3:
                    buf_.append("<option selected value=\"3\"><=</option selected>\n");
                    break;
                case 4:
                    buf_.append("<option selected value=\"4\">=</option selected>\n");
                    break;
                case 1000:
                    buf_.append("<option selected value=\"1000\">" + locHelper_.getLocalizedMessage("QueryMatch") + "</option selected>\n");
                    break;
                case 1001:
                    buf_.append("<option selected value=\"1001\">" + locHelper_.getLocalizedMessage("QueryAnySubString") + "</option selected>\n");
                    break;
                case 1002:
                    buf_.append("<option selected value=\"1002\">" + locHelper_.getLocalizedMessage("QueryStartWithString") + "</option selected>\n");
                    break;
                case 1003:
                    buf_.append("<option selected value=\"1003\">" + locHelper_.getLocalizedMessage("QueryEndWithString") + "</option selected>\n");
                    break;
                default:
                    buf_.append("<option selected value=\"4\">=</option selected>\n");
            }
        } catch (NumberFormatException e) {
            buf_.append("<option selected value=\"4\">=</option selected>\n");
        }
        // The full list always follows the preselected entry, so the current operator appears
        // twice: once selected at the top and once in its usual place.
        buf_.append("<option value=\"4\">=\n");
        buf_.append("<option value=\"0\">>\n");
        buf_.append("<option value=\"2\">>=\n");
        buf_.append("<option value=\"1\"><\n");
        buf_.append("<option value=\"3\"><=\n");
        buf_.append("<option value=\"1000\">" + locHelper_.getLocalizedMessage("QueryMatch") + "\n");
        buf_.append("<option value=\"1001\">" + locHelper_.getLocalizedMessage("QueryAnySubString") + "\n");
        buf_.append("<option value=\"1002\">" + locHelper_.getLocalizedMessage("QueryStartWithString") + "\n");
        buf_.append("<option value=\"1003\">" + locHelper_.getLocalizedMessage("QueryEndWithString") + "\n");
        buf_.append("</select>\n");
        buf_.append(locHelper_.getLocalizedMessage("Value"));
        if(val == null) val = "";
        buf_.append("<input type=\"text\" name=\"val\" size=10 value=\"" + format(val) + "\"><br><br>");
        buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("ApplyPattern") + "\">\n");
        buf_.append("</form>\n");

        buf_.append("</td>\n");
        for(int i = 0; i < 15; i++) buf_.append("<td></td>\n");
        buf_.append("<td>");

        buf_.append("<form method=\"post\" name=\"JSR77Name\" action=\"" + domain_.toLowerCase() +
                "\">\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"JSR77NAMES\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<FONT color=#996633 size=+1>" + locHelper_.getLocalizedMessage("MBeansForJ2eeType") + " </FONT><br>");

        // "All" is the default choice, followed by the sorted j2ee types.
        buf_.append("<select name=\"jsr77name\">\n");
        buf_.append("<option selected value=\"All\">All</option selected>\n");
        Iterator iterjt = jt_.iterator();
        while(iterjt.hasNext()) {
            String jtype = iterjt.next().toString();
            buf_.append("<option value=\"" + jtype +"\">" + jtype + "\n");
        }
        buf_.append("</select><br><br>\n");
        buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("Find") + "\">\n");
        buf_.append("</form>\n");

        buf_.append("</td>\n");
        buf_.append("</tr>\n");
        buf_.append("</table>\n");
    }

    /**
     * Appends the two localized help paragraphs; it relies on the surrounding header and trailer
     * calls for the page frame.
     */
    public void queryHelp() {
        buf_.append(locHelper_.getLocalizedMessage("QueryHelpGeneral"));
        buf_.append("<br><br>");
        buf_.append(locHelper_.getLocalizedMessage("QueryHelpExpression"));
        buf_.append("<br><br>");
    }

    /**
     * Throws away everything built so far and writes a complete page of its own, so an error never
     * leaves half a page behind.
     */
    public void reportError(HandlingException e) {
        buf_ = new StringBuffer();
        addHeader();
        buf_.append("<H3>");
        buf_.append("ERROR: ");
        buf_.append("</H3>");
	// The trace is captured by printing into an in-memory byte stream; bout.toString() then
	// decodes it with the platform default charset.
	ByteArrayOutputStream bout = new ByteArrayOutputStream();
	PrintWriter pout = new PrintWriter(bout);
	e.printStackTrace(pout);
	// PrintWriter buffers through its encoder, so without this flush bout could still be empty
	// when read.
	pout.flush();

	String stackTrace = bout.toString();

        buf_.append("<PRE>");
        // Escaping keeps frames such as "Foo.<init>" visible as text instead of being parsed as a
        // tag.
        buf_.append("<FONT color=#996633>"+format(stackTrace)+"</FONT>");
        buf_.append("</PRE>");
        addTrailer();
    }

    /**
     * Writes the MBean heading with a link to the full description, then name, description and
     * class in a preformatted block. For Model MBeans it also adds a text area listing the
     * descriptor fields.
     */
    public void addMBeanGeneralInfo(String mbean, String className, String desc, MBeanInfo info)
    {
        buf_.append("<H3>\n");
        buf_.append(locHelper_.getLocalizedMessage("MBeanGeneralInfo"));
        buf_.append(" ");
        // The full-description link carries the escaped MBean name; extraParam_ is inserted before
        // the command when set.
        if(extraParam_ == null)
            buf_.append("<a href=\"" + domain_.toLowerCase() +
                    "?command=SHOWFULLMBEANINFO&amp;mbean=" +
                    format(mbean) + "\">");
        else
            buf_.append("<a href=\"" + domain_.toLowerCase() + "?" + extraParam_ + "&amp;command=SHOWFULLMBEANINFO&amp;mbean=" +
                    format(mbean) + "\">");
        buf_.append("(");
        buf_.append(locHelper_.getLocalizedMessage("FullMBeanInfo"));
        buf_.append(")");
        buf_.append("</a>\n");
        buf_.append("</H3>\n");
        buf_.append("<PRE>\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Name") + "        : </FONT><B>" + mbean + "</B>\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + " : </FONT>" + desc + "\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Class") + "       : </FONT>" + className + "\n");
        buf_.append("</PRE>\n");
        try
        {
            if(info instanceof ModelMBeanInfo)
            {
                ModelMBeanInfo minfo = (ModelMBeanInfo)info;
                Descriptor descriptor = minfo.getMBeanDescriptor();
                // Only a descriptor with at least one field gets the text area; an empty one adds
                // nothing.
                if(descriptor != null && descriptor.getFieldNames().length > 0)
                {
                    buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("descriptor_properties") + "</FONT></br>\n");
                    buf_.append("<textarea cols=\"80\" rows=\"4\" name=\"descriptor-properties\">");
                    addDescriptorProperties(descriptor);
                    buf_.append("</textarea>");
                }
            }
        }
        catch (Exception e)
        {
            // getMBeanDescriptor can throw MBeanException; the failure is logged and the general
            // info already written stays on the page.
            if(logger_.isLoggable( Level.SEVERE))
                logger_.log( Level.SEVERE, e.getMessage(), e );
        }
    }

    /**
     * Prints one "name:  value" line per descriptor field, sorted by natural String order through
     * the comparator-less TreeSet. Each value goes through StringBuffer.append(Object), so a null
     * field value prints as "null".
     */
    public void addDescriptorProperties(Descriptor desc)
    {
        String[] fieldNames = desc.getFieldNames();
        TreeSet propNames = new TreeSet();
        for(int i = 0; i < fieldNames.length; i++)
            propNames.add(fieldNames[i]);
        //sort property names
        Iterator iterNames = propNames.iterator();
        while(iterNames.hasNext())
        {
            String name = (String)iterNames.next();
            buf_.append(name);
            buf_.append(":  ");
            buf_.append( desc.getFieldValue(name) );
            buf_.append("\n");
        }
    }

    /**
     * Offers a drop-down of attribute names, sorted by text, whose form requests SHOWATTRIBUTE for
     * the chosen name. The form has no action, so the browser submits it by GET to the current
     * URL. Attributes sharing a name appear once.
     */
    public void addAttributesInfo(MBeanAttributeInfo[] attribInf, String mbeanName) {
        buf_.append("<H3>\n");
        buf_.append(locHelper_.getLocalizedMessage("MBeanAttributes"));
        buf_.append("</H3>\n");
        buf_.append("<form>\n");
        buf_.append("<select name=\"attribute\">\n");
        TreeSet info = new TreeSet(new ObjectNameComparator());
        for(int i = 0; i < attribInf.length; i++)
            info.add(attribInf[i].getName());
        Iterator iterInfo = info.iterator();
        while(iterInfo.hasNext()) {
            String attri = iterInfo.next().toString();
            buf_.append("<option value=\"" + attri +"\">" + attri + "\n");
        }
        buf_.append("</select>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"SHOWATTRIBUTE\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbeanName) + "\">\n");
        buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("GetDetails") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Options carry the signature text from buildMethodSignature, so overloads such as "reset()"
     * and "reset(int level)" stay separate entries.
     */
    public void addOperationsInfo(MBeanOperationInfo[] operInf, String mbeanName)
    {
        buf_.append("<H3>\n");
        buf_.append(locHelper_.getLocalizedMessage("MBeanOperations"));
        buf_.append("</H3>\n");
        buf_.append("<form>\n");
        buf_.append("<select name=\"operation\">\n");
        TreeSet info = new TreeSet(new ObjectNameComparator());
        for(int i = 0; i < operInf.length; i++)
            info.add(buildMethodSignature(operInf[i]));
        Iterator iterInfo = info.iterator();
        while(iterInfo.hasNext()) {
            String oper = iterInfo.next().toString();
            buf_.append("<option value=\"" + oper +"\">" + oper + "\n");
        }
        buf_.append("</select>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"SHOWOPERATION\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbeanName) + "\">\n");
        buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("GetDetails") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Options are the notification class names from MBeanNotificationInfo.getName(); several infos
     * naming the same class collapse into one option.
     */
    public void addNotificationInfo(MBeanNotificationInfo[] notifInf, String mbeanName) {
        buf_.append("<H3>\n");
        buf_.append(locHelper_.getLocalizedMessage("MBeanNotifications"));
        buf_.append("</H3>\n");
        buf_.append("<form>\n");
        buf_.append("<select name=\"notification\">\n");
        TreeSet info = new TreeSet(new ObjectNameComparator());
        for(int i = 0; i < notifInf.length; i++)
                info.add(notifInf[i].getName());
        Iterator iterInfo = info.iterator();
        while(iterInfo.hasNext()) {
            String notif = iterInfo.next().toString();
            buf_.append("<option value=\"" + notif +"\">" + notif + "\n");
        }
        buf_.append("</select>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"SHOWNOTIFICATION\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbeanName) + "\">\n");
        buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("GetDetails") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Lists the names reported by stats.getStatisticNames(), sorted, with a SHOWSTATISTIC request
     * for the one chosen.
     */
    public void addStats(Stats stats, String mbeanName) {
        buf_.append("<H3>\n");
        buf_.append(locHelper_.getLocalizedMessage("MBeanStatistics"));
        buf_.append("</H3>\n");
        buf_.append("<form>\n");
        buf_.append("<select name=\"statistic\">\n");
        String[] names = stats.getStatisticNames();
        TreeSet info = new TreeSet(new ObjectNameComparator());
        for(int i = 0; i < names.length; i++)
                info.add(names[i]);
        Iterator iterInfo = info.iterator();
        while(iterInfo.hasNext()) {
            String name = iterInfo.next().toString();
            buf_.append("<option value=\"" + name +"\">" + name + "\n");
        }
        buf_.append("</select>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"SHOWSTATISTIC\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbeanName) + "\">\n");
        buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("GetDetails") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Link back to the query page that re-runs the given pattern through QUERYNAMES; query must be
     * non-null for format.
     */
    public void addQueryPageBackLink(String query) {
        if(extraParam_ == null)
            buf_.append("<a href=\"" + domain_.toLowerCase() +
                "?command=QUERYNAMES&amp;query=" + format(query) + "\">");
        else
            buf_.append("<a href=\"" + domain_.toLowerCase() + "?" + extraParam_ + "&amp;command=QUERYNAMES&amp;query=" + format(query) + "\">");
        buf_.append(locHelper_.getLocalizedMessage("BackToJMXMainPage"));
        buf_.append("</a>\n");
    }

    /**
     * Navigation row of three links separated by ten empty cells each. The administration link is
     * a plain relative "index.html" and does not carry extraParam_; the events and listeners links
     * do.
     */
    public void addAdminBackLink() {
        buf_.append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"2\">\n");
        buf_.append("<tr align=\"left\" valign=\"top\" >\n");
        buf_.append("<td>");
        buf_.append("<a href=\"index.html\">");
        buf_.append(locHelper_.getLocalizedMessage("BackToAdministrationMainPage"));
        buf_.append("</a>");
        buf_.append("</td>");
        for(int i = 0; i < 10; i++) {
            buf_.append("<td>");
            buf_.append("</td>");
        }
        buf_.append("<td>");
        if(extraParam_ == null)
            buf_.append("<a href=\"" + domain_.toLowerCase() +
                "?command=SHOWEVENTS\">");
        else
            buf_.append("<a href=\"" + domain_.toLowerCase() + "?" + extraParam_ + "&amp;command=SHOWEVENTS\">");
        buf_.append(locHelper_.getLocalizedMessage("Events"));
        buf_.append("</a>");
        buf_.append("</td>");
        for(int i = 0; i < 10; i++) {
            buf_.append("<td>");
            buf_.append("</td>");
        }
        buf_.append("<td>");
        if(extraParam_ == null)
            buf_.append("<a href=\"" + domain_.toLowerCase() +
                "?command=SHOWLISTENERS\">");
        else
            buf_.append("<a href=\"" + domain_.toLowerCase() + "?" + extraParam_ + "&amp;command=SHOWLISTENERS\">");
        buf_.append(locHelper_.getLocalizedMessage("Listeners"));
        buf_.append("</a>");
        buf_.append("</td>");
        buf_.append("</tr>");
        buf_.append("</table>");
    }

    /**
     * Shows the collected notifications in a text area, one line each followed by a blank line,
     * then a form that sends CLEAREVENTS. The box gets 5 rows per event, clamped to 5..25: 0
     * events gives 5 rows, 3 gives 15, 7 would give 35 and is cut to 25. Every element must be a
     * Notification, or the cast throws.
     */
    public void displayReceivedEvents(Vector events) {
        int nev = events.size() * 5 > 25 ? 25 : events.size() * 5;
        nev = nev > 5 ? nev : 5;
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Events") + "</FONT></br>\n");
        buf_.append("<textarea cols=\"100\" rows=\"" + nev + "\" name=\"events\">");
        Iterator it = events.iterator();
        while(it.hasNext())
        {
            Notification notif = (Notification)it.next();
            // The timestamp is milliseconds since the epoch, printed with Date.toString() in the
            // server's default time zone.
            buf_.append(new Date(notif.getTimeStamp()));
            buf_.append("   type: ");
            buf_.append(notif.getType());
            buf_.append("   source: ");
            buf_.append(notif.getSource());
            buf_.append("   data: ");
            // User data is printed as "NULL" when absent; other values use their toString.
            buf_.append(notif.getUserData() == null ? "NULL" : notif.getUserData().toString());
            buf_.append("   msg: ");
            buf_.append(notif.getMessage());
            // Attribute-change notifications also show name, old and new value; String.valueOf
            // prints a null old or new value as "null".
            if(notif instanceof AttributeChangeNotification) {
                AttributeChangeNotification anotif = (AttributeChangeNotification)notif;
                buf_.append("   attr name: ");
                buf_.append(anotif.getAttributeName());
                buf_.append("   attr old value: ");
                buf_.append(String.valueOf(anotif.getOldValue()));
                buf_.append("   attr new value: ");
                buf_.append(String.valueOf(anotif.getNewValue()));
            }
            // Registration notifications from the MBean server also name the MBean they concern.
            if(notif instanceof javax.management.MBeanServerNotification) {
                MBeanServerNotification anotif = (MBeanServerNotification)notif;
                buf_.append("   MBean: ");
                buf_.append(anotif.getMBeanName().toString());
            }
            buf_.append("\n\n");
        }
        buf_.append("</textarea>");
        buf_.append("</br>");
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"CLEAREVENTS\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("ClearEvents") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Lists the registered listeners by their keys, sorted by text, in a form that sends
     * REMOVELISTENER for the selected one. Every key must be an ObjectName or the cast throws; the
     * table's values are not used.
     */
    public void displayRegisteredListeners(Hashtable listeners) {
        int nev = listeners.size() > 25 ? 25 : listeners.size();
        nev = nev > 5 ? nev : 5;
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Listeners") + "</FONT></br>\n");
        buf_.append("<form>\n");
        buf_.append("<select name=\"listener\">\n");
        TreeSet info = new TreeSet(new ObjectNameComparator());
        Iterator it = listeners.keySet().iterator();
        while(it.hasNext())
            info.add((ObjectName)it.next());
        Iterator iterInfo = info.iterator();
        while(iterInfo.hasNext()) {
            String attri = iterInfo.next().toString();
            buf_.append("<option value=\"" + attri +"\">" + attri + "\n");
        }
        buf_.append("</select>\n</br></br>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"REMOVELISTENER\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("UnRegisterListener") + "\">\n");
        buf_.append("</form>\n");
    }

    /**
     * Variant for a value that has already been fetched; a null value here is printed as "Null".
     */
    public void addAttributeInfo(MBeanAttributeInfo theAttrib, String mbean,
            Object value) {
        addAttributeInfo(theAttrib, mbean, value, true);
    }

    /**
     * Variant for the first view of an attribute, before its value has been fetched; it prints the
     * NotRetrieved label.
     */
    public void addAttributeInfo(MBeanAttributeInfo theAttrib, String mbean) {
        addAttributeInfo(theAttrib, mbean, null, false);
    }

    /**
     * Renders one attribute page: metadata, optional descriptor block, a Value box with a Get
     * Value form, and, for writable whitelisted types, a Set form. retrieved separates "fetched
     * and null" from "not fetched yet".
     */
    private void addAttributeInfo(MBeanAttributeInfo theAttrib, String mbean,
            Object value, boolean retrieved) {
        buf_.append("<H3>\n");
        buf_.append(theAttrib.getName());
        buf_.append("</H3>\n");
        buf_.append("<PRE>\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + " : </FONT>" +
                theAttrib.getDescription() + "\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("MBean") + "       : </FONT>" + mbean + "\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Type") + "        : </FONT>" +
                theAttrib.getType() + "\n");
        // An attribute that is neither readable nor writable gets no Access line at all.
        if(theAttrib.isReadable() && theAttrib.isWritable())
            buf_.append("<FONT color=#996633>Access      : </FONT>Read/Write\n");
        else if(theAttrib.isReadable())
            buf_.append("<FONT color=#996633>Access      : </FONT>Read Only\n");
        else if(theAttrib.isWritable())
            buf_.append("<FONT color=#996633>Access      : </FONT>Write Only\n");
        buf_.append("</PRE>\n");
        try
        {
            if(theAttrib instanceof ModelMBeanAttributeInfo)
            {
                ModelMBeanAttributeInfo minfo = (ModelMBeanAttributeInfo)theAttrib;
                Descriptor descriptor = minfo.getDescriptor();
                if(descriptor != null && descriptor.getFieldNames().length > 0)
                {
                    buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("descriptor_properties") + "</FONT></br>\n");
                    buf_.append("<textarea cols=\"80\" rows=\"4\" name=\"descriptor-properties\">");
                    addDescriptorProperties(descriptor);
                    buf_.append("</textarea>");
                    buf_.append("</br></br>");
                }
            }
        }
        catch (Exception e)
        {
            if(logger_.isLoggable( Level.SEVERE))
                logger_.log( Level.SEVERE, e.getMessage(), e );
        }
        buf_.append("<fieldset>\n");
        buf_.append("<legend>\n");
        buf_.append(locHelper_.getLocalizedMessage("Value"));
        buf_.append("</legend>\n");
        buf_.append("<pre>");
        if(value != null) {
            // A substring test, so both "javax.management.ObjectName" and
            // "[Ljavax.management.ObjectName;" count, and the elements of an ObjectName array are
            // also turned into links.
            boolean isObjectName = theAttrib.getType().indexOf("javax.management.ObjectName") != -1 ? true : false;
            // Branch order matters. Collection is tested before Map. TabularData is only caught
            // inside the Map branch, so a TabularData that is not also a Map falls through to the
            // plain toString branch. Arrays are printed element by element.
            if(value instanceof Collection) {
                buf_.append("\n");
                buf_.append(print((Collection)value, " "));
            }
            else if(value instanceof Map) {
                if(value instanceof TabularData) {
                    buf_.append(print((TabularData)value, " "));
                } else {
                    buf_.append("\n");
                    buf_.append(print((Map)value, " "));
                }
            }
            else if(value.getClass().isArray()) {
                buf_.append(print(value, "", isObjectName));
            } else if(value instanceof CompositeData) {
                buf_.append(print((CompositeData)value, " "));
            } else if(isObjectName) {
                // Reached only for scalar ObjectName types; the cast assumes the value really is
                // an ObjectName.
                buf_.append(formatObjectName((ObjectName)value));
            } else
                buf_.append(format(value.toString()));
        }
        else
        {
            // retrieved is true only on the three-argument public path, so a fetched null and a
            // never-fetched value read differently.
            if(retrieved)
                buf_.append("Null");
            else
                buf_.append(locHelper_.getLocalizedMessage("NotRetrieved"));
        }
        buf_.append("</pre>");
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"SHOWATTRIBUTE\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbean) + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"attribute\" value=\"" +
                theAttrib.getName() + "\">\n");
        // Sent with the Get Value request alongside the mbean and attribute hidden fields; the
        // same flag is sent with the Set form below.
        buf_.append("<input type=\"hidden\" name=\"getvalue\" value=\"y\">\n");
        buf_.append("<pre>  ");
        buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("GetValue") + "\">\n");
        buf_.append("</pre>");
        buf_.append("</form>\n");
        buf_.append("</fieldset>\n");

        // Both conditions are required: a writable attribute of a type outside setableTypes_ gets
        // no Set form at all.
        if(theAttrib.isWritable() && canSetType(theAttrib.getType())) {
            buf_.append("<fieldset>\n");
            buf_.append("<legend>\n");
            buf_.append(locHelper_.getLocalizedMessage("SetTo"));
            buf_.append("</legend>\n");
            buf_.append("<form>\n");
            buf_.append("<input type=\"hidden\" name=\"command\" value=\"SETATTRIBUTE\">\n");
            if(extraParam_ != null)
                buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
            buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbean) + "\">\n");
            buf_.append("<input type=\"hidden\" name=\"getvalue\" value=\"y\">\n");
            buf_.append("<input type=\"hidden\" name=\"attribute\" value=\"" + theAttrib.getName() + "\">\n");
            buf_.append("<pre>  ");
            // Now, add value field
            String type = theAttrib.getType();
            // If complex type, add "input values" button
            if (type.startsWith("[L") && type.endsWith(";")) {
              buf_.append("\n");
              buf_.append("<input type=\"hidden\" name=\"value\" " +
                          "value=\"" + value + "\">\n");
              buf_.append("<input type=\"submit\" name=\"submitAction\" " +
                          "value=\"" + locHelper_.getLocalizedMessage("InputValues") + "\">\n");
              buf_.append("\n");
            }
            else if (type.startsWith("java.util") && (type.lastIndexOf("List") != -1 || type.equals("java.util.Vector") || type.lastIndexOf("Set") != -1)) {
              buf_.append("\n");
              buf_.append("<input type=\"hidden\" name=\"value\" " +
                          "value=\"" + value + "\">\n");
              buf_.append("<input type=\"submit\" name=\"submitAction\" " +
                          "value=\"" + locHelper_.getLocalizedMessage("InputValues") + "\">\n");
              buf_.append("\n");
            }
            else if(type.startsWith("java.util") && (type.lastIndexOf("Map") != -1 || type.equals("java.util.Properties") || type.lastIndexOf("Hash") != -1)) {
              buf_.append("\n");
              buf_.append("<input type=\"hidden\" name=\"value\" " +
                          "value=\"" + value + "\">\n");
              buf_.append("<input type=\"submit\" name=\"submitAction\" " +
                          "value=\"" + locHelper_.getLocalizedMessage("InputValuesForMap") + "\">\n");
              buf_.append("\n");
            }
            else {
            // If simple type, add "text" entry
              buf_.append("<input type=\"text\" name=\"value\" size=\"20\">\n");
            }
            // The Set Value button is present on every branch; on the complex branches it submits
            // the hidden value field unchanged.
            buf_.append("<input type=\"submit\" name=\"submitAction\" value=\"" + locHelper_.getLocalizedMessage("SetValue") + "\">\n");
            buf_.append("</pre>");
            buf_.append("</form>\n");
            buf_.append("</fieldset>\n");
        }
    }

    /**
     * Renders an operation page and an INVOKEOPERATION form. Simple parameters get text boxes
     * named param0, param1 and so on. Complex parameters get "complex type" placeholders plus a
     * per-parameter button that leads to the array or map editor. If any parameter type is outside
     * the whitelist, the form shows CannotInvokeMethod instead.
     */
    public void addOperationInfo(MBeanOperationInfo theOper, String mbeanName)
    {
        String methodSign = buildMethodSignature(theOper);
        buf_.append("<H3>\n");
        buf_.append(methodSign);
        buf_.append("</H3>\n");
        buf_.append("<PRE>\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + "   : </FONT>" +
                theOper.getDescription() + "\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("MBean") + "         : </FONT>" +
                mbeanName + "\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("ReturnType") + "   : </FONT>" +
                theOper.getReturnType() + "\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("MethodImpact") + " : </FONT>" +
                methodImpact_[theOper.getImpact()] + "\n");
        buf_.append("</PRE>\n");
        try
        {
            if(theOper instanceof ModelMBeanOperationInfo)
            {
                ModelMBeanOperationInfo minfo = (ModelMBeanOperationInfo)theOper;
                Descriptor descriptor = minfo.getDescriptor();
                if(descriptor != null && descriptor.getFieldNames().length > 0)
                {
                    buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("descriptor_properties") + "</FONT></br>\n");
                    buf_.append("<textarea cols=\"80\" rows=\"4\" name=\"descriptor-properties\">");
                    addDescriptorProperties(descriptor);
                    buf_.append("</textarea>");
                }
            }
        }
        catch (Exception e)
        {
            if(logger_.isLoggable( Level.SEVERE))
                logger_.log( Level.SEVERE, e.getMessage(), e );
        }
        buf_.append("<form action=\"" + domain_.toLowerCase() + "\"  method=post>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"INVOKEOPERATION\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbeanName) + "\">\n");
        // The operation is identified by its signature text, not just its name, so the invoke
        // request can tell overloads apart.
        buf_.append("<input type=\"hidden\" name=\"operation\" value=\"" + methodSign + "\">\n");
        MBeanParameterInfo[] params = theOper.getSignature();
        // Tells the receiving request how many paramN fields to read, including zero for a
        // no-argument operation.
        buf_.append("<input type=\"hidden\" name=\"paramcount\" value=\"" + params.length + "\">\n");
        // Check if all parameter types are supported, if any is not, disable the invoke
        boolean canInvoke = true;
        // AND of canSetType over all parameters. With no parameters the loop does nothing,
        // canInvoke stays true, and only the Invoke button is shown.
        for (int i = 0; i < params.length; i++) {
            String type = params[i].getType();
            canInvoke &= canSetType(type);
        }
        if(canInvoke) {
          if (params.length != 0)
            buf_.append("\n<H3> " + locHelper_.getLocalizedMessage("SetUpParameter") + ": </H3>\n");
          for (int j = 0; j < params.length; j++) {
            String type = params[j].getType();
            String description = params[j].getDescription();
            String name = params[j].getName();
            // Labels are 1-based while field names are 0-based, so the first parameter is titled
            // "Parameter1" and posts as "param0".
            int i = j+1;
            buf_.append("<PRE>\n");
            buf_.append("<STRONG>" + locHelper_.getLocalizedMessage("Parameter") + i + ": </STRONG>\n");
            buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Name") + "        : </FONT>" + name + "\n");
            buf_.append("<br>");
            buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + " : </FONT>" + description + "\n");
            buf_.append("<br>");
            buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Type") + "        : </FONT>" + type + "\n");
            // If complex type, add "input values" button
            if (type.startsWith("[L") && type.endsWith(";")) {
              buf_.append("\n");
              // The literal "complex type" marks a parameter with no value collected yet;
              // addOperationWithComplexParamsInfo tests for the same text.
              buf_.append("<input type=\"hidden\" name=\"param" + j + "\" " +
                          "value=\"complex type\">\n");
              buf_.append("<input type=\"hidden\" name=\"textParam" + j + "\" " +
                          "value=\"complex type\">\n");
              // The button name carries the 0-based index, so a submitted form shows which
              // parameter's editor was requested.
              buf_.append("<input type=\"submit\" name=\"submitAction" + j + "\" " +
                          "value=\"" + locHelper_.getLocalizedMessage("InputValues") + "\">\n");
              buf_.append("\n");
            }
            else if (type.startsWith("java.util") && (type.lastIndexOf("List") != -1 || type.equals("java.util.Vector") || type.lastIndexOf("Set") != -1)) {
              buf_.append("\n");
              buf_.append("<input type=\"hidden\" name=\"param" + j + "\" " +
                          "value=\"complex type\">\n");
              buf_.append("<input type=\"hidden\" name=\"textParam" + j + "\" " +
                          "value=\"complex type\">\n");
              buf_.append("<input type=\"submit\" name=\"submitAction" + j + "\" " +
                          "value=\"" + locHelper_.getLocalizedMessage("InputValues") + "\">\n");
              buf_.append("\n");
            }
            else if(type.startsWith("java.util") && (type.lastIndexOf("Map") != -1 || type.equals("java.util.Properties") || type.lastIndexOf("Hash") != -1)) {
              buf_.append("\n");
              buf_.append("<input type=\"hidden\" name=\"param" + j + "\" " +
                          "value=\"complex type\">\n");
              buf_.append("<input type=\"hidden\" name=\"textParam" + j + "\" " +
                          "value=\"complex type\">\n");
              buf_.append("<input type=\"submit\" name=\"submitAction" + j + "\" " +
                          "value=\"" + locHelper_.getLocalizedMessage("InputValuesForMap") + "\">\n");
              buf_.append("\n");
            }
            else {
            // If simple type, add "text" entry
              buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("ValueToSet") + ": </FONT>" +
                          " <input ");
              // Simple types get an empty 20-character text box; its content is sent as paramN.
              buf_.append("type=\"text\" name=\"param" + j + "\" ");
              buf_.append("size=\"20\">\n" +
                          "\n");
            }
            buf_.append("<br>");
            buf_.append("</PRE>\n");
            buf_.append("<br>");
          }
          buf_.append("<br>");
          buf_.append("<input type=\"submit\" name=\"submitAction\" value=\"" + locHelper_.getLocalizedMessage("InvokeMethod") + "\">\n");
        }
        else
            buf_.append("<FONT color=#996633 size=+1>" + locHelper_.getLocalizedMessage("CannotInvokeMethod") + "</FONT>\n");
        buf_.append("</form>\n");
    }

    /**
     * Link back to the MBean's page; the name is escaped so quotes and ampersands stay inside the
     * href.
     */
    public void addMBeanPageBackLink(String mbean) {
        if(extraParam_ == null)
            buf_.append("<a href=\"" + domain_.toLowerCase() +
                    "?command=SHOWMBEAN&amp;mbean=" + format(mbean) + "\">");
        else
            buf_.append("<a href=\"" + domain_.toLowerCase() + "?" + extraParam_ + "&amp;command=SHOWMBEAN&amp;mbean=" + format(mbean) + "\">");
        buf_.append(locHelper_.getLocalizedMessage("BackToMBeanPage"));
        buf_.append("</a>\n");
    }

    /**
     * Reports a successful invocation. For a void operation only the heading is written. Otherwise
     * collections, arrays, ObjectNames and other values each get their own rendering, and null
     * prints as "null". isObjectName must be true only when retval is an ObjectName or an array of
     * them, because the scalar branch casts.
     */
    public void addReturnValue(Object retval, boolean isVoid, boolean isObjectName) {
        buf_.append("<H3>\n");
        buf_.append(locHelper_.getLocalizedMessage("OperationExecutedSuccessfully"));
        buf_.append("</H3>\n");
        if(!isVoid) {
            if(retval != null) {
                buf_.append("<PRE>\n");
                buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Result") + ": </FONT>");
                // Maps get no special branch here and fall through to toString, escaped by format.
                if(retval instanceof Collection) {
                    buf_.append("\n");
                    buf_.append(print((Collection)retval, " "));
                }
                else if(retval.getClass().isArray()) {
                    buf_.append("\n");
                    buf_.append(print(retval, "", isObjectName));
                    buf_.append("\n");
                } else if(isObjectName) {
                    buf_.append(formatObjectName((ObjectName)retval) + "\n");
                } else
                    buf_.append(format(retval.toString()) + "\n");
                buf_.append("</PRE>\n");
            } else {
                buf_.append("<PRE>\n");
                buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Result") + ": </FONT>");
                buf_.append("null\n");
                buf_.append("</PRE>\n");
            }
        }
    }

    /**
     * Shows one notification's metadata, the notification types it declares, and two forms that
     * register or unregister a listener (RLISTENER, URLISTENER) for that notification class on
     * this MBean.
     */
    public void addNotification(MBeanNotificationInfo notifInf, String mbean)
    {
        buf_.append("<H3>\n");
        buf_.append(locHelper_.getLocalizedMessage("Meta-dataForNotification") + ": " + notifInf.getName());
        buf_.append("</H3>\n");
        buf_.append("<PRE>\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + " : </FONT>" +
                    notifInf.getDescription() + "\n");
        buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("MBean") + "       : </FONT>" + mbean + "\n");
        buf_.append("</PRE>\n");
        try
        {
            if(notifInf instanceof ModelMBeanNotificationInfo)
            {
                ModelMBeanNotificationInfo minfo = (ModelMBeanNotificationInfo)notifInf;
                Descriptor descriptor = minfo.getDescriptor();
                if(descriptor != null && descriptor.getFieldNames().length > 0)
                {
                    buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("descriptor_properties") + "</FONT></br>\n");
                    buf_.append("<textarea cols=\"80\" rows=\"4\" name=\"descriptor-properties\">");
                    addDescriptorProperties(descriptor);
                    buf_.append("</textarea>");
                }
            }
        }
        catch (Exception e)
        {
            if(logger_.isLoggable( Level.SEVERE))
                logger_.log( Level.SEVERE, e.getMessage(), e );
        }
        String[] notifTypes = notifInf.getNotifTypes();
        // Options
        buf_.append("<H3>\n");
        buf_.append(locHelper_.getLocalizedMessage("SupportedNotificationType"));
        buf_.append("</H3>\n");
        // getNotifTypes() is printed as-is, one per line; an empty array leaves the heading with
        // nothing under it.
        for(int i = 0; i < notifTypes.length; i++)
            buf_.append("" + notifTypes[i] + "<BR>\n");

        buf_.append("<BR>");

        buf_.append("<table border=\"0\" cellspacing=\"0\" cellpadding=\"12\">\n");
        buf_.append("<tr align=\"left\" valign=\"top\" >\n");
        buf_.append("<td>");
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"RLISTENER\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbean) + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"notification\" value=\"" + notifInf.getName() + "\">\n");
        buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("RegisterListener") + "\">\n");
        buf_.append("</form>\n");
        buf_.append("</td>");
        buf_.append("<td>");
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"URLISTENER\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbean) + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"notification\" value=\"" + notifInf.getName() + "\">\n");
        buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("UnRegisterListener") + "\">\n");
        buf_.append("</form>\n");
        buf_.append("</td>");
        buf_.append("</tr>");
        buf_.append("</table>");
    }

    /**
     * Writes a complete stand-alone document around addCompleteMBeanDescription, without addHeader
     * or addTrailer. It does not clear buf_, so the caller should use a fresh generator.
     */
    public void addCompleteMBeanDescriptionPage(MBeanInfo info, String mbean, Stats stats) {
        buf_.append("<!doctype html public \"-//w3c//dtd html 4.0 transitional//en\">\n");
        buf_.append("<html>\n");
        buf_.append("<head>\n");
        buf_.append("<TITLE>JMX MBean Documentation Page</TITLE>\n");
        buf_.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
        buf_.append("<META content=global name=distribution><LINK href=\"blaf.css\" type=text/css rel=stylesheet>\n");
        buf_.append("<meta name=\"Author\" content=\"Acme Ltd.\">\n");
        buf_.append("</head>\n");
        buf_.append("<body>");
        addCompleteMBeanDescription(info, mbean, stats);
        buf_.append("<H2></H2>\n");
        buf_.append("<P><FONT face=Arial size=1>Copyright\u00a9 2004 Acme Ltd. All Rights Reserved.&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</FONT>\n");
        buf_.append("<FONT face=Arial size=-2></FONT><FONT face=Arial size=1><BR></FONT>&nbsp;</P>\n");
        buf_.append("</body>\n");
        buf_.append("</html>\n");
    }

    /**
     * Writes an index page linking each type to "<type>.html", sorted by text. Every element of
     * the set must be a String, because of the cast.
     */
    public void generateCompleteMBeanDescriptionPageIndex(Set j2eeTypes) {
        buf_.append("<!doctype html public \"-//w3c//dtd html 4.0 transitional//en\">\n");
        buf_.append("<html>\n");
        buf_.append("<head>\n");
        buf_.append("<TITLE>JMX MBean Documentation Page</TITLE>\n");
        buf_.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
        buf_.append("<META content=global name=distribution><LINK href=\"blaf.css\" type=text/css rel=stylesheet>\n");
        buf_.append("<meta name=\"Author\" content=\"Acme Ltd.\">\n");
        buf_.append("</head>\n");
        buf_.append("<body>");
        buf_.append("<h1>\n");
        // Title for the documentation index page
        buf_.append("OC4J MBeans Documentation (Organized by j2eeType)\n");
        buf_.append("</h1>\n");
        buf_.append("<p>\n");

        TreeSet orderedInfo = new TreeSet(new ObjectNameComparator());
        orderedInfo.addAll(j2eeTypes);

        Iterator it = orderedInfo.iterator();
        buf_.append("<ul>\n");
        while(it.hasNext()) {
            String j2eeType = (String)it.next();
            buf_.append("<li>\n");
            buf_.append("<a href=\"" + j2eeType + ".html\">");
            buf_.append(j2eeType + "</a>\n");
            buf_.append("</li>\n");
        }
        buf_.append("</ul>\n");
        buf_.append("<br>\n");

        buf_.append("<H2></H2>\n");
        buf_.append("<P><FONT face=Arial size=1>Copyright\u00a9 2004 Acme Ltd. All Rights Reserved.&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</FONT>\n");
        buf_.append("<FONT face=Arial size=-2></FONT><FONT face=Arial size=1><BR></FONT>&nbsp;</P>\n");
        buf_.append("</body>\n");
        buf_.append("</html>\n");
    }

    /**
     * Writes attribute, operation and notification tables, plus a statistics table when stats is
     * supplied. Each table is sorted by name through a TreeSet of names and a HashMap from name to
     * info. When two entries share a name, the one later in the array replaces the earlier in the
     * map, so overloaded operations show as one row.
     */
    public void addCompleteMBeanDescription(MBeanInfo info, String mbean, Stats stats) {
        buf_.append("<H3><B>\n");
        buf_.append(mbean);
        buf_.append("</B></H3>\n");
        buf_.append("<b>");
        buf_.append(locHelper_.getLocalizedMessage("Description") + ": </b>");
        buf_.append(info.getDescription());
        buf_.append("<br><br>");
        MBeanAttributeInfo[] attrInfo = info.getAttributes();
        // A table is drawn only when the MBean reports at least one attribute.
        if(attrInfo != null & attrInfo.length > 0) {
            buf_.append("<table border=\"3\" cellspacing=\"1\" cellpadding=\"1\">\n");
            buf_.append("<caption>" + "<H3>" + locHelper_.getLocalizedMessage("MBeanAttributes") + "</H3>" + "</caption>\n");
            buf_.append("<tr>\n");
            buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Name") + "</b>" + "</td>\n");
            buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Type") + "</b>" + "</td>\n");
            buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Access") + "</b>" + "</td>\n");
            buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Description") + "</b>" + "</td>\n");
            buf_.append("</tr>\n");
            Map nameToAttrInf = new HashMap();
            TreeSet orderedInfo = new TreeSet(new ObjectNameComparator());
            for(int j = 0; j < attrInfo.length; j++) {
                orderedInfo.add(attrInfo[j].getName());
                nameToAttrInf.put(attrInfo[j].getName(), attrInfo[j]);
            }
            Iterator iterInfo = orderedInfo.iterator();
            while(iterInfo.hasNext()) {
                MBeanAttributeInfo inf = (MBeanAttributeInfo)nameToAttrInf.get(iterInfo.next());
                buf_.append("<tr>\n");
                buf_.append("<td align=\"left\">");
                buf_.append("<a href=\"" + domain_.toLowerCase());
                if(extraParam_ == null)
                    buf_.append("?command=SHOWATTRIBUTE&amp;attribute=" + inf.getName());
                else
                    buf_.append("?" + extraParam_ + "&amp;command=SHOWATTRIBUTE&amp;attribute=" + inf.getName());
                buf_.append("&amp;mbean=" + format(mbean) + "\">");
                buf_.append(inf.getName() + "</a>" + "</td>\n");
                // Type descriptors are made readable: "[Ljava.lang.String;" shows as
                // "java.lang.String[]" and "I" as "int".
                buf_.append("<td align=\"left\">" + getTypeName(inf.getType()) + "</td>\n");
                // A readable and writable attribute shows "R/W"; readable only shows "R"; anything
                // not readable shows "W".
                String access = inf.isReadable() & inf.isWritable() ? "R/W" :
                        inf.isReadable() ? "R" : "W";
                buf_.append("<td align=\"left\">" + access + "</td>\n");
                buf_.append("<td align=\"left\">" + inf.getDescription() + "</td>\n");
                buf_.append("</tr>\n");
            }
            buf_.append("</table>" + "<br><br>" + "<br>\n");
        }

        MBeanOperationInfo[] operInfo = info.getOperations();
        if(operInfo != null & operInfo.length > 0) {
            buf_.append("<table border=\"3\" cellspacing=\"1\" cellpadding=\"1\">\n");
            buf_.append("<caption>" + "<H3>" + locHelper_.getLocalizedMessage("MBeanOperations") + "</H3>" + "</caption>\n");
            buf_.append("<tr>\n");
            buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Name") + "</b>" + "</td>\n");
            buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Impact") + "</b>" + "</td>\n");
            buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Description") + "</b>" + "</td>\n");
            buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("OperationParameter") + "</b>" + "</td>\n");
            buf_.append("</tr>\n");
            Map nameToAttrInf = new HashMap();
            TreeSet orderedInfo = new TreeSet(new ObjectNameComparator());
            for(int j = 0; j < operInfo.length; j++) {
                orderedInfo.add(operInfo[j].getName());
                nameToAttrInf.put(operInfo[j].getName(), operInfo[j]);
            }
            Iterator iterInfo = orderedInfo.iterator();
            while(iterInfo.hasNext()) {
                MBeanOperationInfo inf = (MBeanOperationInfo)nameToAttrInf.get(iterInfo.next());
                // The link carries the signature of the info kept for this name, so it opens that
                // specific overload.
                String signature = buildMethodSignature(inf);
                buf_.append("<tr>\n");
                buf_.append("<td align=\"left\">");
                buf_.append("<a href=\"" + domain_.toLowerCase());
                if(extraParam_ == null)
                    buf_.append("?command=SHOWOPERATION&amp;operation=" + signature);
                else
                    buf_.append("?" + extraParam_ + "&amp;command=SHOWOPERATION&amp;operation=" + signature);
                buf_.append("&amp;mbean=" + format(mbean) + "\">");
                buf_.append(inf.getName() + "</a>" + "</td>\n");
                // Indexed by impact code like methodImpact_, giving the short label.
                buf_.append("<td align=\"left\">" + methodImpactShort_[inf.getImpact()] + "</td>\n");
                buf_.append("<td align=\"left\">" + inf.getDescription() + "</td>\n");
                MBeanParameterInfo[] params = inf.getSignature();
                buf_.append("<td align=\"left\">\n");
                // Each operation row nests a table of its parameters, followed by a final row for
                // the return type.
                buf_.append("<table width=\"100%\" border=\"1\" cellspacing=\"1\" cellpadding=\"1\">\n");
                buf_.append("<tr>\n");
                buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Name") + "</b>" + "</td>\n");
                buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Type") + "</b>" + "</td>\n");
                buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Description") + "</b>" + "</td>\n");
                buf_.append("</tr>\n");
                for(int j = 0; j < params.length; j++) {
                    buf_.append("<tr>\n");
                    buf_.append("<td align=\"left\">" + params[j].getName() + "</td>\n");
                    buf_.append("<td align=\"left\">" + getTypeName(params[j].getType()) + "</td>\n");
                    buf_.append("<td align=\"left\">" + params[j].getDescription() + "</td>\n");
                    buf_.append("</tr>\n");
                }
                buf_.append("<tr>\n");
                buf_.append("<td align=\"left\">");
                buf_.append(locHelper_.getLocalizedMessage("ReturnType") + "</td>\n");
                buf_.append("<td align=\"left\">" + inf.getReturnType() + "</td>\n");
                buf_.append("<td align=\"left\"> " + "</td>\n");
                buf_.append("</tr>\n");
                buf_.append("</table>\n");
                buf_.append("</td>\n");
                buf_.append("</tr>\n");
            }
            buf_.append("</table>" + "<br><br>" + "<br>\n");
        }

        MBeanNotificationInfo[] notifInfo = info.getNotifications();
        if(notifInfo != null & notifInfo.length > 0) {
            buf_.append("<table border=\"3\" cellspacing=\"1\" cellpadding=\"1\">\n");
            buf_.append("<caption>" + "<H3>" + locHelper_.getLocalizedMessage("MBeanNotifications") + "</H3>" + "</caption>\n");
            buf_.append("<tr>\n");
            buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Description") + "</b>" + "</td>\n");
            buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Class") + "</b>" + "</td>\n");
            buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Types") + "</b>" + "</td>\n");
            buf_.append("</tr>\n");
            Map nameToNotifInf = new HashMap();
            TreeSet orderedInfo = new TreeSet(new ObjectNameComparator());
            for(int j = 0; j < notifInfo.length; j++) {
                orderedInfo.add(notifInfo[j].getName());
                nameToNotifInf.put(notifInfo[j].getName(), notifInfo[j]);
            }
            Iterator iterInfo = orderedInfo.iterator();
            while(iterInfo.hasNext()) {
                MBeanNotificationInfo inf = (MBeanNotificationInfo)nameToNotifInf.get(iterInfo.next());
                buf_.append("<tr>\n");
                buf_.append("<td align=\"left\">" + inf.getDescription() + "</td>\n");
                buf_.append("<td align=\"left\">" + inf.getName() + "</td>\n");
                String[] types = inf.getNotifTypes();
                // Rows whose notification declares no types get only two cells.
                if(types != null && types.length > 0) {
                    buf_.append("<td align=\"left\">");
                    for(int u = 0; u < types.length; u++)
                        buf_.append(types[u] + "<br>");
                    buf_.append("</td>");
                }
                buf_.append("</tr>\n");
            }
            buf_.append("</table>" + "<br><br>" + "<br>\n");
        }

        // Statistics are optional; without a Stats object the section is skipped entirely.
        if(stats != null) {
            Statistic[] statistics = stats.getStatistics();
            if(statistics != null & statistics.length > 0) {
                buf_.append("<table border=\"3\" cellspacing=\"1\" cellpadding=\"1\">\n");
                buf_.append("<caption>" + "<H3>" + locHelper_.getLocalizedMessage("MBeanStatistics") + "</H3>" + "</caption>\n");
                buf_.append("<tr>\n");
                buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Name") + "</b>" + "</td>\n");
                buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Description") + "</b>" + "</td>\n");
                buf_.append("<td align=\"left\">" + "<b>" + locHelper_.getLocalizedMessage("Unit") + "</b>" + "</td>\n");
                buf_.append("</tr>\n");
                Map nameToStat = new HashMap();
                TreeSet orderedInfo = new TreeSet(new ObjectNameComparator());
                for(int j = 0; j < statistics.length; j++) {
                    orderedInfo.add(statistics[j].getName());
                    nameToStat.put(statistics[j].getName(), statistics[j]);
                }
                Iterator iterInfo = orderedInfo.iterator();
                while(iterInfo.hasNext()) {
                    Statistic inf = (Statistic)nameToStat.get(iterInfo.next());
                    buf_.append("<tr>\n");
                    buf_.append("<td align=\"left\">");
                    buf_.append("<a href=\"" + domain_.toLowerCase());
                    if(extraParam_ == null)
                        buf_.append("?command=SHOWSTATISTIC&amp;statistic=" + inf.getName());
                    else
                        buf_.append("?" + extraParam_ + "&amp;command=SHOWSTATISTIC&amp;statistic=" + inf.getName());
                    buf_.append("&amp;mbean=" + format(mbean) + "\">");
                    buf_.append(inf.getName() + "</a>" + "</td>\n");
                    buf_.append("<td align=\"left\">" + inf.getDescription() + "</td>\n");
                    buf_.append("<td align=\"left\">" + inf.getUnit() + "</td>\n");
                    buf_.append("</tr>\n");
                }
                buf_.append("</table>" + "<br><br>" + "<br>\n");
            }
        }
    }

    /**
     * Draws a table of the fields common to all statistics, then adds rows per subtype. The four
     * instanceof tests are independent, so a statistic implementing several of these interfaces
     * gets every matching section. Times are epoch milliseconds shown with Date.toString(). A
     * Reload form re-requests SHOWSTATISTIC for this statistic.
     */
    public void addStatistic(Statistic stat, String mbean) {
      buf_.append("<table border=\"3\" cellspacing=\"1\" cellpadding=\"1\">\n");
      buf_.append("<caption>" + stat.getDescription() + "</caption>\n");
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("StatName") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getName() + "</td>\n");
      buf_.append("</tr>\n");
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("Unit") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getUnit() + "</td>\n");
      buf_.append("</tr>\n");
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("MeasurementStartTime") + "</td>\n");
      buf_.append("<td align=\"left\">" + new Date(stat.getStartTime()) + "</td>\n");
      buf_.append("</tr>\n");
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("MeasurementLastSamplingTime") + "</td>\n");
      buf_.append("<td align=\"left\">" + new Date(stat.getLastSampleTime()) + "</td>\n");
      buf_.append("</tr>\n");
      if(stat instanceof CountStatistic)
        dealWithCountStatistic((CountStatistic)stat);
      if(stat instanceof TimeStatistic)
        dealWithTimeStatistic((TimeStatistic)stat);
      if(stat instanceof RangeStatistic)
        dealWithRangeStatistic((RangeStatistic)stat);
      if(stat instanceof BoundaryStatistic)
        dealWithBoundaryStatistic((BoundaryStatistic)stat);
      buf_.append("</table>\n");
      buf_.append("<form>\n");
      buf_.append("<input type=\"hidden\" name=\"command\" value=\"SHOWSTATISTIC\">\n");
      if(extraParam_ != null)
          buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbean) + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"statistic\" value=\"" + stat.getName() + "\">\n");
      buf_.append("<pre>  ");
      buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("Reload") + "\">\n");
      buf_.append("</pre>");
      buf_.append("</form>\n");
    }

    /**
     * Adds the single occurrence-count row.
     */
    private void dealWithCountStatistic(CountStatistic stat) {
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("NumberOfOccurrence") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getCount() + "</td>\n");
      buf_.append("</tr>\n");
    }

    /**
     * Adds high-water, low-water and current rows in that order.
     */
    private void dealWithRangeStatistic(RangeStatistic stat) {
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("HighestValueHeld") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getHighWaterMark() + "</td>\n");
      buf_.append("</tr>\n");
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("LowestValueHeld") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getLowWaterMark() + "</td>\n");
      buf_.append("</tr>\n");
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("CurrentValue") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getCurrent() + "</td>\n");
      buf_.append("</tr>\n");
    }

    /**
     * Adds upper and lower bound rows.
     */
    private void dealWithBoundaryStatistic(BoundaryStatistic stat) {
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("UpperLimitValue") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getUpperBound() + "</td>\n");
      buf_.append("</tr>\n");
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("LowerLimitValue") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getLowerBound() + "</td>\n");
      buf_.append("</tr>\n");
    }

    /**
     * Adds count, max, min and total rows, then the average when it can be computed.
     */
    private void dealWithTimeStatistic(TimeStatistic stat) {
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("NumberOfOccurrence") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getCount() + "</td>\n");
      buf_.append("</tr>\n");
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("MaximumTimeForOccurrence") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getMaxTime() + "</td>\n");
      buf_.append("</tr>\n");
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("MinimumTimeForOccurrence") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getMinTime() + "</td>\n");
      buf_.append("</tr>\n");
      buf_.append("<tr>\n");
      buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("TotalTimeForAllOccurrence") + "</td>\n");
      buf_.append("<td align=\"left\">" + stat.getTotalTime() + "</td>\n");
      buf_.append("</tr>\n");
      // Guards the division. With count 0, long division would throw ArithmeticException, so the
      // average row is left out.
      if(stat.getCount() != 0) {
        buf_.append("<tr>\n");
        buf_.append("<td align=\"left\">" + locHelper_.getLocalizedMessage("AverageTimePerOccurrence") + "</td>\n");
        // Integer division of longs truncates: total 1000 over count 3 shows 333.
        buf_.append("<td align=\"left\">" + stat.getTotalTime()/stat.getCount() + "</td>\n");
        buf_.append("</tr>\n");
      }
    }

    /**
     * Returns the page built so far without clearing it, so calling it twice yields the same text.
     */
    public String getContent() {
        return buf_.toString();
    }

    /**
     * Builds "name(Type arg, ...)". Only "java.lang." and "java.util." prefixes are shortened to
     * the simple name; other types keep their full text. Operation "setLevel" with
     * (java.lang.String name, int level) gives "setLevel(String name, int level)". A parameter of
     * type "[Ljava.lang.String;" is kept unchanged, because it does not start with "java.lang.".
     */
    public String buildMethodSignature(MBeanOperationInfo operInf) {
        StringBuffer res = new StringBuffer();
        // add method name
        res.append(operInf.getName());
        res.append("(");
        // add parameters
        MBeanParameterInfo[] params = operInf.getSignature();
        for(int i = 0; i < params.length; i++) {
            String tp = params[i].getType();
            String name = params[i].getName();
            if(tp.startsWith("java.lang."))
                tp = tp.substring(tp.lastIndexOf(".")+1);
            if(tp.startsWith("java.util."))
                tp = tp.substring(tp.lastIndexOf(".")+1);
            res.append(tp + " " + name);
            // A comma goes after every parameter except the last; no parameters give "name()".
            if(i != params.length - 1) res.append(", ");
        }
        res.append(")");

        return res.toString();
    }

    /**
     * Exact string match against setableTypes_; type must be non-null, since equals is called on
     * it.
     */
    private boolean canSetType(String type) {
        for(int i = 0; i < setableTypes_.length; i++)
            if(type.equals(setableTypes_[i]))
                return true;

        return false;
    }

    /**
     * Escapes >, <, &, @ and " as HTML entities and copies every other character, including the
     * apostrophe, unchanged. For example a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. s must be
     * non-null.
     */
    private String format(String s) {
        StringBuffer res = new StringBuffer();
        for(int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch(c) {
                case '>':
                    res.append("&gt;");
                    break;
                case '<':
                    res.append("&lt;");
                    break;
                case '&':
                    res.append("&amp;");
                    break;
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

        return res.toString();
    }

    /**
     * Escapes the name once, then builds the link from the escaped text.
     */
    private String formatObjectName(ObjectName o)
    {
        String name = format(o.toString());
        return formatObjectName(name);
    }

    /**
     * Expects an already escaped name and uses it both in the SHOWMBEAN href and as the link text.
     */
    private String formatObjectName(String name)
    {
        String res = null;
        if(extraParam_ == null)
            res = new StringBuffer().append("<a href=\"").append(domain_.toLowerCase()).append("?command=SHOWMBEAN&amp;mbean=").append(name).append("\">").append(name).append("</a>").toString();
        else
            res = new StringBuffer().append("<a href=\"").append(domain_.toLowerCase()).append("?").append(extraParam_).append("&amp;command=SHOWMBEAN&amp;mbean=").append(name).append("\">").append(name).append("</a>").toString();
        return res;
    }

    /**
     * Prints a collection as "SimpleClassName: [" followed by one element per line and a closing
     * "]". The indent grows by the label length plus one, so nested lines sit past the label. With
     * indent " " and an ArrayList, the label "ArrayList: " is 11 characters and the inner indent
     * becomes 13 spaces.
     */
    private String print(Collection c, String indent) {
        StringBuffer buf = new StringBuffer();
        String name = c.getClass().getName();
        String typeLabel = name.substring (name.lastIndexOf(".")+1, name.length()) + ": ";
        buf.append(indent + typeLabel);

        // indent nested lines past the type label
        for (int len = typeLabel.length(); len!=0; len--)
          indent += " ";
        indent += " ";
        Iterator iterator = c.iterator();
        buf.append( "[\n");
        // Iterates by count instead of hasNext. An empty collection skips the loop and prints "[",
        // a newline and "]".
        int maxIndex = c.size() - 1;
        for (int i=0; i <= maxIndex; i++) {
          Object element = iterator.next();
          if (element instanceof Map) {
            buf.append (print((Map)element, indent));
          } else if (element instanceof Set) {
            String eName = element.getClass().getName();
            String elementName = eName.substring(eName.lastIndexOf(".")+1,
                                                 eName.length()) + ": ";
            buf.append( indent + elementName + String.valueOf(element));
          } else if (element instanceof Collection) {
            buf.append (print((Collection) element, indent));
          } else if (element instanceof CompositeData) {
            buf.append (print((CompositeData) element, indent));
          } else if (element.getClass().isArray()) {
            buf.append (print(element, indent, false));
          } else {
            buf.append (indent + element);
          }
          // A comma separates elements; none follows the last.
          if (i < maxIndex)
            buf.append (",\n");
        }
        // Drops the one extra space so the closing bracket sits one column left of the elements:
        // 13 spaces become 12.
        buf.append("\n" + indent.substring(0, indent.length()-1) + "]");
        return buf.toString();
    }

    /**
     * Prints a map as "SimpleClassName: {" with one "key = value" line per entry, in the map's
     * iteration order. Keys and values use toString; nested maps and collections are not expanded.
     */
    private String print(Map m, String indent) {
        StringBuffer buf = new StringBuffer();
        String name = m.getClass().getName();
        String typeLabel = name.substring (name.lastIndexOf(".")+1,
                                           name.length()) + ": ";
        buf.append(indent + typeLabel);

        for (int len = typeLabel.length(); len!=0; len--)
          indent += " ";
        indent += " ";

        Iterator iterator = m.entrySet().iterator();
        buf.append( "{\n");
        int maxIndex = m.size() - 1;
        for (int j=0; j <= maxIndex; j++) {
          Map.Entry e = (Map.Entry)(iterator.next());
          buf.append(indent + e.getKey() + " = " + e.getValue());
          if (j < maxIndex)
            buf.append(", \n");
        }
        buf.append("\n" + indent.substring(0, indent.length()-1) + "}");
        return buf.toString();
    }

    /**
     * Copies every item named by the composite type into a TreeMap and prints that map. The output
     * is therefore sorted by item name and labelled "TreeMap: ". For example, items "b" and "a"
     * print a first.
     */
    private String print(CompositeData cd, String indent) {
      StringBuffer buf = new StringBuffer();
      String name = cd.getClass().getName();
      buf.append(indent + name);
      buf.append("\n");
      buf.toString();
      SortedMap contents = new TreeMap();
      CompositeType types = cd.getCompositeType();
      Set keyNames = types.keySet();
      Iterator nameIterator = keyNames.iterator();
      while (nameIterator.hasNext()) {
        String keyName = (String) nameIterator.next();
        contents.put(keyName, cd.get(keyName));
      }
      return print(contents, indent);
    }

    /**
     * Prints the rows from values() as a collection. Each row is CompositeData, so
     * print(Collection) sends it to print(CompositeData), and every row comes out sorted by item
     * name.
     */
    private String print(TabularData td, String indent) {
      StringBuffer buf = new StringBuffer();
      String name = td.getClass().getName();
      buf.append(indent + name);
      buf.append("\n");
      buf.toString();
      Collection collection = td.values();
      return print(collection, indent);
    }

    /**
     * Prints an array inside braces. Nested arrays recurse. Elements from Array.get arrive boxed,
     * so an int[] yields Integers, which isPrimitive accepts and prints inline. int[]{1,2,3} at
     * indent "" gives "\n  {1,2,3}\n". String[]{"a","b"} gives one element per line and ends with
     * "  }". Elements are rendered as ObjectName links when isObjectName is true.
     */
    private String print(Object o, String indent, boolean isObjectName) {
        StringBuffer buf = new StringBuffer();
        int length = Array.getLength(o);
        boolean isPrimitiveType = false;
        indent += "  ";
        buf.append("\n" + indent + "{");
        indent = indent + " ";
        for (int i=0; i<length; i++) {
          // Tests the declared component type of the outer array. An Object[] that holds arrays is
          // instead caught per element by the isArray check below.
          if (o.getClass().getComponentType().isArray()) {
            buf.append(print(Array.get(o, i), indent, isObjectName));
          } else {
            Object newO = Array.get(o, i);
            if (newO instanceof Collection) {
              buf.append("\n" + print((Collection)newO, indent));
              if (i<length-1){
                buf.append(",\n");
              } else
                buf.append("\n");
            } else {
              // The assignment records whether the current element was primitive. After the loop
              // it decides whether "}" closes the same line or goes on its own indented line.
              if (isPrimitiveType = isPrimitive(newO)) {
                buf.append(Array.get(o, i));
                if (i<length-1){
                  buf.append(",");
                }
              } else {
                if (newO.getClass().isArray()) {
                  buf.append(print(newO, indent, isObjectName));
                } else {
                  String element = null;
                  // The cast assumes every element is an ObjectName whenever the caller passed
                  // true.
                  if (isObjectName)
                    element = formatObjectName((ObjectName)Array.get(o,i));
                  else
                    element = Array.get(o,i).toString();
                  // The first non-primitive element starts on a new line after the opening brace;
                  // later ones follow the ",\n" already written.
                  if (i == 0)
                    buf.append("\n" + indent + element);
                  else
                    buf.append(indent + element);
                }
                if (i<length-1){
                  buf.append(",\n");
                } else
                  buf.append("\n");
              }
            }
          }
        }
        // Removes the extra space added above, so the closing brace lines up with the opening one.
        indent = indent.substring(1);
        if (isPrimitiveType) {
          buf.append("}\n");
        } else {
          buf.append(indent + "}\n");
        }
        return buf.toString();
    }

    /**
     * @return boolean  if a object is primitive type=true
     * @param object
     */
    private boolean isPrimitive(Object object){
      // Only the listed wrappers and Class objects count. String does not, so string elements
      // print one per line rather than inline.
      if (object instanceof Boolean){
        return true;
      }
      if (object instanceof Short){
        return true;
      }
      if (object instanceof Byte){
        return true;
      }
      if (object instanceof Character){
        return true;
      }
      if (object instanceof Integer){
        return true;
      }
      if (object instanceof Float){
        return true;
      }
      if (object instanceof Class){
        return true;
      }
      if (object instanceof Long){
        return true;
      }
      if (object instanceof Double){
        return true;
      }
      return false;
    }

    /**
     * Paged editor for one array or collection parameter of an operation, ten elements per page.
     * All state goes back with the form as hidden fields: page and element counters, the
     * serialized pages, and the parameter index, vector and count. Inputs are named param[i] for i
     * from elemNum-10 to elemNum-1, so pageNum 1 with elemNum 20 shows param[10]..param[19]
     * labelled Element 11..20.
     */
    public void addInputArrayForm(String mbeanName,
            MBeanOperationInfo theOper, int pageNum,
            int elemNum, String pageVector, int paramNum,
            String paramVector, int paramcnt) {
      String methodSign = buildMethodSignature(theOper);
      buf_.append("<h3>\n");
      buf_.append(locHelper_.getLocalizedMessage("SetValueForEachElement") + "\n");
      buf_.append("</h3>\n");
      buf_.append("<form  action=\"" + domain_.toLowerCase() +
                  "\" method=post>\n");
      buf_.append("<input type=\"hidden\" name=\"command\" value=\"INPUTARRAY\">\n");
      if(extraParam_ != null)
          buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" +
                  format(mbeanName) + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"operation\" value=\"" +
                  methodSign + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"pageNum\" value=\"" +
                  pageNum + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"elemNum\" value=\"" +
                  elemNum + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"pageVector\" value=\"" +
                  pageVector + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"paramNum\" value=\"" +
                  paramNum + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"paramVector\" value=\"" +
                  paramVector + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"paramCount\" value=\"" +
                  paramcnt + "\">\n");
      // Now, we need to display parameter info
      MBeanParameterInfo[] params = theOper.getSignature();
      buf_.append("<PRE>\n");
      buf_.append("<STRONG>" + locHelper_.getLocalizedMessage("Parameter") +
                  (paramNum+1) + ": </STRONG>\n");
      // paramNum is a 0-based index into the signature and must be in range, or the array access
      // throws.
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Name") + "        : </FONT>" +
                  params[paramNum].getName() + "\n");
      buf_.append("<br>");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + " : </FONT>" +
                  params[paramNum].getDescription() + "\n");
      buf_.append("<br>");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Type") + "        : </FONT>" +
                  params[paramNum].getType() + "\n");
      buf_.append("<br>");
      buf_.append("\n");
      //if only element type is simple type, let user to select element type
      if (!(params[paramNum].getType().startsWith("[L") && params[paramNum].getType().endsWith(";"))) {
        buf_.append(locHelper_.getLocalizedMessage("SelectTypeOfElementsOf") + " " +
                    params[paramNum].getType() + ": \n");
        buf_.append("              <select name=\"typeOfCollection\"");
        buf_.append("<br>");
        buf_.append("<option selected value=\"java.lang.String\">java.lang.String");
        buf_.append("<option value=\"java.lang.Boolean\">java.lang.Boolean");
        buf_.append("<option value=\"java.lang.Byte\">java.lang.Byte");
        buf_.append("<option value=\"java.lang.Charactor\">java.lang.Charactor");
        buf_.append("<option value=\"java.lang.Double\">java.lang.Double");
        buf_.append("<option value=\"java.lang.Float\">java.lang.Float");
        buf_.append("<option value=\"java.lang.Integer\">java.lang.Integer");
        buf_.append("<option value=\"java.lang.Long\">java.lang.Long");
        buf_.append("<option value=\"java.lang.Short\">java.lang.Short");
        buf_.append("</select>");
        buf_.append("<br>");
        buf_.append("\n");
      }
      //Retrieve default values from Vector which contain all
      //previous input for pageNum
      Vector thePageVector = null;
      Vector thePage = null;
      try {
        // pageVector is a serialized Vector of pages, each a Vector of up to ten earlier inputs. A
        // pageNum past the stored pages is a new page. A HandlingException from deserializing
        // leaves thePage null, so every box starts empty.
        thePageVector = (Vector)JMXUtil.deserialize(pageVector);
        if (pageNum < thePageVector.size())
          //It is old page, display loaded value in vector
          thePage = (Vector)thePageVector.elementAt(pageNum);
      } catch (HandlingException e) { }
      //Each page, ask input for 10 array elements
      for (int i= elemNum-10, j=0; i < elemNum; i++, j++) {
        buf_.append("<FONT color=#996633 size=+1>" + locHelper_.getLocalizedMessage("Element") + " " + (i+1) + "   : </FONT>");
        if (thePage != null && j < thePage.size()) {
          buf_.append("<input type=\"text\" name=\"param[" + i +
                      "]\" value=\"" + thePage.elementAt(j) + "\"><br>\n");
        } else
          buf_.append("<input type=\"text\" name=\"param[" + i + "]\"><br>\n");
      }
      buf_.append("</PRE>\n");

      // The first page has no previous button. All three buttons share the name SubmitAction and
      // differ only by their localized value.
      if (pageNum != 0)
        buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Pre") + "\">" + "        ");
      buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Next") + "\">" + "        ");
      buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Done") + "\">\n" );

      buf_.append("</form>\n");
    }

    /**
     * Paged editor for one map-like operation parameter, ten key/value rows per page, with the
     * same hidden-field round trip as addInputArrayForm. Rows are named entryKey[i] and
     * entryValue[i] with i from elemNum-10 to elemNum-1.
     */
    public void addInputMapForm(String mbeanName,
            MBeanOperationInfo theOper, int pageNum,
            int elemNum, String pageVector, int paramNum,
            String paramVector, int paramcnt) {
      String methodSign = buildMethodSignature(theOper);
      buf_.append("<h3>\n");
      buf_.append(locHelper_.getLocalizedMessage("SetValueForEachElement") + "\n");
      buf_.append("</h3>\n");
      buf_.append("<form  action=\"" + domain_.toLowerCase() +
                  "\" method=post>\n");
      buf_.append("<input type=\"hidden\" name=\"command\" value=\"INPUTMAP\">\n");
      if(extraParam_ != null)
          buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" +
                  format(mbeanName) + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"operation\" value=\"" +
                  methodSign + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"pageNum\" value=\"" +
                  pageNum + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"elemNum\" value=\"" +
                  elemNum + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"pageVector\" value=\"" +
                  pageVector + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"paramNum\" value=\"" +
                  paramNum + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"paramVector\" value=\"" +
                  paramVector + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"paramCount\" value=\"" +
                  paramcnt + "\">\n");

      // Now, we need to display parameter info
      MBeanParameterInfo[] params = theOper.getSignature();
      buf_.append("<PRE>\n");
      buf_.append("<STRONG>" + locHelper_.getLocalizedMessage("Parameter") +
                  (paramNum+1) + ": </STRONG>\n");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Name") + "        : </FONT>" +
                  params[paramNum].getName() + "\n");
      buf_.append("<br>");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + " : </FONT>" +
                  params[paramNum].getDescription() + "\n");
      buf_.append("<br>");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Type") + "        : </FONT>" +
                  params[paramNum].getType() + "\n");
      buf_.append("<br>");
      buf_.append("\n");
      //Now, create input text for values of elements
      buf_.append("                " + locHelper_.getLocalizedMessage("TypeOfKeys") +
                  "               " + locHelper_.getLocalizedMessage("TypeOfValues") + " \n");

      // Properties are limited to String keys and String values, so each chooser offers only
      // String; other maps offer the wrapper types, with String preselected.
      if (params[paramNum].getType().equals("java.util.Properties")) {
        buf_.append("               <select name=\"typeOfEntryKey\"");
        buf_.append("<br>");
        buf_.append("<option selected value=\"java.lang.String\">java.lang.String");
        buf_.append("</select>");
        buf_.append("             ");
        buf_.append("<select name=\"typeOfEntryValue\"");
        buf_.append("<br>");
        buf_.append("<option selected value=\"java.lang.String\">java.lang.String");
        buf_.append("</select>");
        buf_.append("<br>");
      } else {
        buf_.append("               <select name=\"typeOfEntryKey\"");
        buf_.append("<br>");
        buf_.append("<option value=\"java.lang.Boolean\">java.lang.Boolean");
        buf_.append("<option value=\"java.lang.Byte\">java.lang.Byte");
        buf_.append("<option value=\"java.lang.Charactor\">java.lang.Charactor");
        buf_.append("<option value=\"java.lang.Double\">java.lang.Double");
        buf_.append("<option value=\"java.lang.Float\">java.lang.Float");
        buf_.append("<option value=\"java.lang.Integer\">java.lang.Integer");
        buf_.append("<option value=\"java.lang.Long\">java.lang.Long");
        buf_.append("<option value=\"java.lang.Short\">java.lang.Short");
        buf_.append("<option selected value=\"java.lang.String\">java.lang.String");
        buf_.append("</select>");
        buf_.append("             ");
        buf_.append("<select name=\"typeOfEntryValue\"");
        buf_.append("<br>");
        buf_.append("<option value=\"java.lang.Boolean\">java.lang.Boolean");
        buf_.append("<option value=\"java.lang.Byte\">java.lang.Byte");
        buf_.append("<option value=\"java.lang.Charactor\">java.lang.Charactor");
        buf_.append("<option value=\"java.lang.Double\">java.lang.Double");
        buf_.append("<option value=\"java.lang.Float\">java.lang.Float");
        buf_.append("<option value=\"java.lang.Integer\">java.lang.Integer");
        buf_.append("<option value=\"java.lang.Long\">java.lang.Long");
        buf_.append("<option value=\"java.lang.Short\">java.lang.Short");
        buf_.append("<option selected value=\"java.lang.String\">java.lang.String");
        buf_.append("</select>");
        buf_.append("<br>");
      }
      buf_.append("\n");
      buf_.append("<STRONG><FONT color=#996633 size=+1>                  " + locHelper_.getLocalizedMessage("EntryKey") +
                  "                  " + locHelper_.getLocalizedMessage("EntryValue") + " </FONT></STRONG><br><br>\n");
      //Retrieve default values from Vector which contain all
      //previous input for pageNum
      Vector thePageVector = null;
      HashMap thePage = null;
      try {
        // Each stored page is a HashMap. Prefilled rows therefore follow HashMap iteration order,
        // not the order the pairs were typed in.
        thePageVector = (Vector)JMXUtil.deserialize(pageVector);
        if (pageNum < thePageVector.size())
          //It is old page, display loaded value in vector
          thePage = (HashMap)thePageVector.elementAt(pageNum);
      } catch (HandlingException e) { }
      if (thePage != null){
        //It is old page, display loaded value in vector
        Set keySet = thePage.keySet();
        Iterator iterator = keySet.iterator();
        //Each page, ask input for 10 Map entries
        for (int i= elemNum-10; i < elemNum; i++) {
          buf_.append("<FONT color=#996633 size=+1>" + locHelper_.getLocalizedMessage("Element") + " " + (i+1) + "   : </FONT>");
          if (iterator.hasNext()) {
            Object tmpKey = iterator.next();
            Object tmpValue = thePage.get(tmpKey);
            buf_.append("<input type=\"text\" name=\"entryKey[" + i +
                        "]\" value=\"" + tmpKey + "\">");
            buf_.append("<FONT color=#996633 size=+1>      =     </FONT>");
            buf_.append("<input type=\"text\" name=\"entryValue[" + i +
                        "]\" value=\"" + tmpValue +
                        "\"><br><br>\n");
          } else {
            buf_.append("<input type=\"text\" name=\"entryKey[" + i + "]\">");
            buf_.append("<FONT color=#996633 size=+1>      =     </FONT>");
            buf_.append("<input type=\"text\" name=\"entryValue[" + i +
                        "]\"><br><br>\n");
          }
        }
      } else {
        //Each page, ask input for 10 Map entries
        for (int i= elemNum-10; i < elemNum; i++) {
          buf_.append("<FONT color=#996633 size=+1>" + locHelper_.getLocalizedMessage("Element") + " " + (i+1) + "   : </FONT>");
          buf_.append("<input type=\"text\" name=\"entryKey[" + i + "]\">");
          buf_.append("<FONT color=#996633 size=+1>      =     </FONT>");
          buf_.append("<input type=\"text\" name=\"entryValue[" + i +
                      "]\"><br><br>\n");
        }
      }
      buf_.append("</PRE>\n");

      if (pageNum != 0)
        buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Pre") + "\">" + "        ");
      buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Next") + "\">" + "        ");
      buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Done") + "\">\n" );

      buf_.append("</form>\n");
    }

    /**
     * Redraws the invoke form once complex parameters have been collected. paramVector holds one
     * entry per parameter: a serialized value, the "complex type" placeholder, or plain text. It
     * must have at least as many entries as the signature, since elementAt is called for each
     * index.
     */
    public void addOperationWithComplexParamsInfo(String mbeanName,
                    MBeanOperationInfo theOper, int paramNum,
                    Vector paramVector) {
      String methodSign = buildMethodSignature(theOper);
      buf_.append("<H3>\n");
      buf_.append(methodSign);
      buf_.append("</H3>\n");
      buf_.append("<PRE>\n");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + "   : </FONT>" +
                  theOper.getDescription() + "\n");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("MBean") + "         : </FONT>" +
                  mbeanName + "\n");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("ReturnType") + "   : </FONT>" +
                  theOper.getReturnType() + "\n");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("MethodImpact") + " : </FONT>" +
                  methodImpact_[theOper.getImpact()] + "\n");
      buf_.append("</PRE>\n");
      // Add parameter info
      buf_.append("<form action=\"" + domain_.toLowerCase() + "\" method=post>\n");
      buf_.append("<input type=\"hidden\" name=\"command\" value=\"INVOKEOPERATION\">\n");
      if(extraParam_ != null)
          buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbeanName) +
                  "\">\n");
      buf_.append("<input type=\"hidden\" name=\"operation\" value=\"" +
                  methodSign + "\">\n");
      // The whole vector is written through Vector.toString into one hidden field.
      buf_.append("<input type=\"hidden\" name=\"paramVector\" value=\"" +
                  paramVector + "\">\n");
      MBeanParameterInfo[] params = theOper.getSignature();
      buf_.append("<input type=\"hidden\" name=\"paramcount\" value=\"" + params.length +
                   "\">\n");
      // Check if all parameter types are supported, if any is not, disable the invoke
      boolean canInvoke = true;
      // The same whitelist test as addOperationInfo. Any unsupported parameter type replaces the
      // inputs with CannotInvokeMethod.
      for (int i = 0; i < params.length; i++) {
        String type = params[i].getType();
        canInvoke &= canSetType(type);
      }
      if(canInvoke) {
        if (params.length != 0)
          buf_.append("\n<H3> " + locHelper_.getLocalizedMessage("SetUpParameter") + ": </H3>\n");
        buf_.append("<PRE>\n");
        // Now, we need to display parameter info
        for (int j = 0; j < params.length; j++) {
          String type = params[j].getType();
          String description = params[j].getDescription();
          String name = params[j].getName();
          int i = j+1;

          buf_.append("<STRONG>" + locHelper_.getLocalizedMessage("Parameter") + i + ": </STRONG>\n");
          buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Name") + "        : </FONT>" + name + "\n");
          buf_.append("<br>");
          buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + " : </FONT>" + description + "\n");
          buf_.append("<br>");
          buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Type") + "        : </FONT>" + type + "\n");
          buf_.append("<br>");
          // If complex type, add "input values" button
          if (type.startsWith("[L") && type.endsWith(";")) {
            // Display deserialized value
            Object plainParam = new Object();
            try {
              plainParam = JMXUtil.deserialize(
                  paramVector.elementAt(j).toString());
            } catch (HandlingException e ) {
              plainParam = paramVector.elementAt(j);
            }
            // If param value is equal to "complex type",
            // no value loaded for this param
            if (!plainParam.toString().equals("complex type")) {
              buf_.append("<input type=\"hidden\" name=\"param" + j +
                          "\"size=\"60\" " +
                          " value=\"" + paramVector.elementAt(j) + "\">\n");
              buf_.append("<textarea name=\"textParam" + j + "\" " +
                          "cols=56 rows=3 readonly>" + plainParam.toString() +
                          "</textarea>\n");
            } else {
              buf_.append("<input type=\"hidden\" name=\"param" + j + "\" " +
                          "value=\"complex type\">\n");
            }
            // Each complex parameter adds its own hidden paramNum with its 1-based position, so a
            // form with two complex parameters carries two paramNum fields.
            buf_.append("<input type=\"hidden\" name=\"paramNum\" " +
                        "value=\"" + i + "\">\n");
            buf_.append("<input type=\"submit\" name=\"submitAction" + j +
                        "\" " +
                        "value=\"" + locHelper_.getLocalizedMessage("InputValues") + "\">\n");
          }
          else if (type.startsWith("java.util") && (type.lastIndexOf("List") != -1 || type.equals("java.util.Vector") || type.lastIndexOf("Set") != -1)) {
            // Display deserialized value
            Object plainParam = null;
            try {
              plainParam = JMXUtil.deserialize(
                  paramVector.elementAt(j).toString());
            } catch (HandlingException e ) {
              plainParam = paramVector.elementAt(j);
            }
            // If param value is equal to "complex type",
            // no value loaded for this param
            if (!plainParam.toString().equals("complex type")) {
              buf_.append("<input type=\"hidden\" name=\"param" + j +
                          "\"size=\"60\" " +
                          " value=\"" + paramVector.elementAt(j) + "\">\n");
              buf_.append("<textarea name=\"textParam" + j + "\" " +
                          "cols=56 rows=4 readonly>" + plainParam.toString() +
                          "</textarea>\n");
            } else {
              buf_.append("<input type=\"hidden\" name=\"param" + j + "\" " +
                          "value=\"complex type\">\n");
            }
            buf_.append("<input type=\"hidden\" name=\"paramNum\" " +
                        "value=\"" + i + "\">\n");
            buf_.append("<input type=\"submit\" name=\"submitAction" + j +
                        "\" " +
                        "value=\"" + locHelper_.getLocalizedMessage("InputValues") + "\">\n");
          }
          else if(type.startsWith("java.util") && (type.lastIndexOf("Map") != -1 || type.equals("java.util.Properties") || type.lastIndexOf("Hash") != -1)) {
            // Display deserialized value
            Object plainParam = null;
            try {
              plainParam = JMXUtil.deserialize(
                  paramVector.elementAt(j).toString());
            } catch (HandlingException e ) {
              plainParam = paramVector.elementAt(j);
            }
            // If param value is equal to "complex type",
            // no value loaded for this param
            if (!plainParam.toString().equals("complex type")) {
              buf_.append("<input type=\"hidden\" name=\"param" + j +
                          "\"size=\"60\" " +
                          " value=\"" + paramVector.elementAt(j) + "\">\n");
              buf_.append("<textarea name=\"textParam" + j + "\" " +
                          "cols=56 rows=4 readonly>" + plainParam.toString() +
                          "</textarea>\n");
            } else {
              buf_.append("<input type=\"hidden\" name=\"param" + j + "\" " +
                          "value=\"complex type\">\n");
            }
            buf_.append("<input type=\"hidden\" name=\"paramNum\" " +
                        "value=\"" + i + "\">\n");
            buf_.append("<input type=\"submit\" name=\"submitAction" + j +
                        "\" " +
                        "value=\"" + locHelper_.getLocalizedMessage("InputValuesForMap") + "\">\n");
          }
          else {
            buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("ValueToSet") + ": </FONT>" +
                        " <input ");
            // Simple parameters are prefilled with String.valueOf of their entry, so a null entry
            // shows the text "null".
            buf_.append("type=\"text\" name=\"param" + j + "\" " +
                        "size=\"60\" value=\"" +
                        String.valueOf(paramVector.elementAt(j)) +
                        "\">\n" +
                        "\n");
          }
        }
        buf_.append("</PRE>\n");
        buf_.append("<br>");
        buf_.append("<br>");
        buf_.append("<input type=\"submit\" name=\"submitAction\" value=\"" + locHelper_.getLocalizedMessage("InvokeMethod") + "\">\n");
      } else
        buf_.append("<FONT color=#996633 size=+1>" + locHelper_.getLocalizedMessage("CannotInvokeMethod") + "</FONT>\n");
      buf_.append("</form>\n");
    }

    /**
     * Attribute counterpart of addInputArrayForm. It sends INPUTARRAYFORATTRIBUTE and carries the
     * attribute name instead of operation and parameter fields, using the same ten-per-page
     * numbering and the same page restore.
     */
    public void addInputArrayFormForAttribute(String mbeanName,
            MBeanAttributeInfo theAttrib,
            int pageNum, int elemNum,
            String pageVector) {
      buf_.append("<h3>\n");
      buf_.append(locHelper_.getLocalizedMessage("SetValueForEachElement") + "\n");
      buf_.append("</h3>\n");
      buf_.append("<form  action=\"" + domain_.toLowerCase() +
                  "\" method=post>\n");
      buf_.append("<input type=\"hidden\" name=\"command\" value=\"INPUTARRAYFORATTRIBUTE\">\n");
      if(extraParam_ != null)
          buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" +
                  format(mbeanName) + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"attribute\" value=\"" +
                  theAttrib.getName() + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"pageNum\" value=\"" +
                  pageNum + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"elemNum\" value=\"" +
                  elemNum + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"pageVector\" value=\"" +
                  pageVector + "\">\n");

      buf_.append("<PRE>\n");
      buf_.append("<H3>" + theAttrib.getName() + "</H3>\n");
      buf_.append("<br>");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + " : </FONT>" +
                  theAttrib.getDescription() + "\n");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("MBean") + "       : </FONT>" +
                  mbeanName + "\n");
      buf_.append("<br>");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Type") + "        : </FONT>" +
                  theAttrib.getType() + "\n");
      buf_.append("<br>");
      if(theAttrib.isReadable() && theAttrib.isWritable())
        buf_.append("<FONT color=#996633>Access      : </FONT>Read/Write\n");
      else if(theAttrib.isReadable())
        buf_.append("<FONT color=#996633>Access      : </FONT>Read Only\n");
      else if(theAttrib.isWritable())
        buf_.append("<FONT color=#996633>Access      : </FONT>Write Only\n");
      buf_.append("\n");
      //if only element type is simple type, let user to select element type
      if (!(theAttrib.getType().startsWith("[L") && theAttrib.getType().endsWith(";"))) {
        buf_.append(locHelper_.getLocalizedMessage("SelectTypeOfElementsOf") + " " +
                    theAttrib.getType() + ": \n");
        buf_.append("              <select name=\"typeOfCollection\"");
        buf_.append("<br>");
        buf_.append("<option selected value=\"java.lang.String\">java.lang.String");
        buf_.append("<option value=\"java.lang.Boolean\">java.lang.Boolean");
        buf_.append("<option value=\"java.lang.Byte\">java.lang.Byte");
        buf_.append("<option value=\"java.lang.Charactor\">java.lang.Charactor");
        buf_.append("<option value=\"java.lang.Double\">java.lang.Double");
        buf_.append("<option value=\"java.lang.Float\">java.lang.Float");
        buf_.append("<option value=\"java.lang.Integer\">java.lang.Integer");
        buf_.append("<option value=\"java.lang.Long\">java.lang.Long");
        buf_.append("<option value=\"java.lang.Short\">java.lang.Short");
        buf_.append("</select>");
        buf_.append("<br>");
        buf_.append("\n");
      }

      //Retrieve default values from Vector which contain all
      //previous input for pageNum
      Vector thePageVector = null;
      Vector thePage = null;
      try {
        // Same restore rule: a missing page or a failed deserialization leaves the boxes blank.
        thePageVector = (Vector)JMXUtil.deserialize(pageVector);
        if (pageNum < thePageVector.size())
          //It is old page, display loaded value in vector
          thePage = (Vector)thePageVector.elementAt(pageNum);
      } catch (HandlingException e) { }
      //Each page, ask input for 10 array elements
      for (int i= elemNum-10, j=0; i < elemNum; i++, j++) {
        buf_.append("<FONT color=#996633 size=+1>" + locHelper_.getLocalizedMessage("Element") + " " + (i+1) + "   : </FONT>");
        if (thePage != null && j < thePage.size()) {
          buf_.append("<input type=\"text\" name=\"param[" + i +
                      "]\" value=\"" + thePage.elementAt(j) + "\"><br>\n");
        } else
          buf_.append("<input type=\"text\" name=\"param[" + i + "]\"><br>\n");
      }
      buf_.append("</PRE>\n");

      if (pageNum != 0)
        buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Pre") + "\">" + "        ");
      buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Next") + "\">" + "        ");
      buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Done") + "\">\n" );

      buf_.append("</form>\n");
    }

    /**
     * Attribute counterpart of addInputMapForm. It sends INPUTMAPFORATTRIBUTE and uses the same
     * key/value rows, the Properties restriction and HashMap-ordered prefill.
     */
    public void addInputMapFormForAttribute(String mbeanName,
            MBeanAttributeInfo theAttrib, int pageNum,
            int elemNum, String pageVector) {
      buf_.append("<h3>\n");
      buf_.append(locHelper_.getLocalizedMessage("SetValueForEachElement") + "\n");
      buf_.append("</h3>\n");
      buf_.append("<form  action=\"" + domain_.toLowerCase() +
                  "\" method=post>\n");
      buf_.append("<input type=\"hidden\" name=\"command\" value=\"INPUTMAPFORATTRIBUTE\">\n");
      if(extraParam_ != null)
          buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" +
                  format(mbeanName) + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"attribute\" value=\"" +
                  theAttrib.getName() + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"pageNum\" value=\"" +
                  pageNum + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"elemNum\" value=\"" +
                  elemNum + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"pageVector\" value=\"" +
                  pageVector + "\">\n");

      buf_.append("<PRE>\n");
      buf_.append("<H3>" + theAttrib.getName() + "</H3>\n");
      buf_.append("<br>");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + " : </FONT>" +
                  theAttrib.getDescription() + "\n");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("MBean") + "       : </FONT>" + mbeanName + "\n");
      buf_.append("<br>");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Type") + "        : </FONT>" +
                  theAttrib.getType() + "\n");
      buf_.append("<br>");
      if(theAttrib.isReadable() && theAttrib.isWritable())
        buf_.append("<FONT color=#996633>Access      : </FONT>Read/Write\n");
      else if(theAttrib.isReadable())
        buf_.append("<FONT color=#996633>Access      : </FONT>Read Only\n");
      else if(theAttrib.isWritable())
        buf_.append("<FONT color=#996633>Access      : </FONT>Write Only\n");
      buf_.append("<br>");
      buf_.append("\n");
      //Now, create input text for values of elements
      buf_.append("                " + locHelper_.getLocalizedMessage("TypeOfKeys") +
                  "               " + locHelper_.getLocalizedMessage("TypeOfValues") + " \n");

      // Properties again limit both choosers to String.
      if (theAttrib.getType().equals("java.util.Properties")) {
        buf_.append("               <select name=\"typeOfEntryKey\"");
        buf_.append("<br>");
        buf_.append("<option selected value=\"java.lang.String\">java.lang.String");
        buf_.append("</select>");
        buf_.append("             ");
        buf_.append("<select name=\"typeOfEntryValue\"");
        buf_.append("<br>");
        buf_.append("<option selected value=\"java.lang.String\">java.lang.String");
        buf_.append("</select>");
        buf_.append("<br>");
      } else {
        buf_.append("               <select name=\"typeOfEntryKey\"");
        buf_.append("<br>");
        buf_.append("<option value=\"java.lang.Boolean\">java.lang.Boolean");
        buf_.append("<option value=\"java.lang.Byte\">java.lang.Byte");
        buf_.append("<option value=\"java.lang.Charactor\">java.lang.Charactor");
        buf_.append("<option value=\"java.lang.Double\">java.lang.Double");
        buf_.append("<option value=\"java.lang.Float\">java.lang.Float");
        buf_.append("<option value=\"java.lang.Integer\">java.lang.Integer");
        buf_.append("<option value=\"java.lang.Long\">java.lang.Long");
        buf_.append("<option value=\"java.lang.Short\">java.lang.Short");
        buf_.append("<option selected value=\"java.lang.String\">java.lang.String");
        buf_.append("</select>");
        buf_.append("             ");
        buf_.append("<select name=\"typeOfEntryValue\"");
        buf_.append("<br>");
        buf_.append("<option value=\"java.lang.Boolean\">java.lang.Boolean");
        buf_.append("<option value=\"java.lang.Byte\">java.lang.Byte");
        buf_.append("<option value=\"java.lang.Charactor\">java.lang.Charactor");
        buf_.append("<option value=\"java.lang.Double\">java.lang.Double");
        buf_.append("<option value=\"java.lang.Float\">java.lang.Float");
        buf_.append("<option value=\"java.lang.Integer\">java.lang.Integer");
        buf_.append("<option value=\"java.lang.Long\">java.lang.Long");
        buf_.append("<option value=\"java.lang.Short\">java.lang.Short");
        buf_.append("<option selected value=\"java.lang.String\">java.lang.String");
        buf_.append("</select>");
        buf_.append("<br>");
      }
      buf_.append("\n");
      buf_.append("<STRONG><FONT color=#996633 size=+1>                  " + locHelper_.getLocalizedMessage("EntryKey") +
                  "                  " + locHelper_.getLocalizedMessage("EntryValue") + " </FONT></STRONG><br><br>\n");
      //Retrieve default values from Vector which contain all
      //previous input for pageNum
      Vector thePageVector = null;
      HashMap thePage = null;
      try {
        thePageVector = (Vector)JMXUtil.deserialize(pageVector);
        if (pageNum < thePageVector.size())
          //It is old page, display loaded value in vector
          thePage = (HashMap)thePageVector.elementAt(pageNum);
      } catch (HandlingException e) { }
      if (thePage != null){
        //It is old page, display loaded value in vector
        Set keySet = thePage.keySet();
        Iterator iterator = keySet.iterator();
        //Each page, ask input for 10 Map entries
        for (int i= elemNum-10; i < elemNum; i++) {
          buf_.append("<FONT color=#996633 size=+1>" + locHelper_.getLocalizedMessage("Element") + " " + (i+1) + "   : </FONT>");
          if (iterator.hasNext()) {
            Object tmpKey = iterator.next();
            Object tmpValue = thePage.get(tmpKey);
            buf_.append("<input type=\"text\" name=\"entryKey[" + i +
                        "]\" value=\"" + tmpKey + "\">");
            buf_.append("<FONT color=#996633 size=+1>      =     </FONT>");
            buf_.append("<input type=\"text\" name=\"entryValue[" + i +
                        "]\" value=\"" + tmpValue +
                        "\"><br><br>\n");
          } else {
            buf_.append("<input type=\"text\" name=\"entryKey[" + i + "]\">");
            buf_.append("<FONT color=#996633 size=+1>      =     </FONT>");
            buf_.append("<input type=\"text\" name=\"entryValue[" + i +
                        "]\"><br><br>\n");
          }
        }
      } else {
        //Each page, ask input for 10 Map entries
        for (int i= elemNum-10; i < elemNum; i++) {
          buf_.append("<FONT color=#996633 size=+1>" + locHelper_.getLocalizedMessage("Element") + " " + (i+1) + "   : </FONT>");
          buf_.append("<input type=\"text\" name=\"entryKey[" + i + "]\">");
          buf_.append("<FONT color=#996633 size=+1>      =     </FONT>");
          buf_.append("<input type=\"text\" name=\"entryValue[" + i +
                      "]\"><br><br>\n");
        }
      }
      buf_.append("</PRE>\n");

      if (pageNum != 0)
        buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Pre") + "\">" + "        ");
      buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Next") + "\">" + "        ");
      buf_.append("<input type=\"submit\" name=\"SubmitAction\" value=\"" + locHelper_.getLocalizedMessage("Done") + "\">\n" );

      buf_.append("</form>\n");
    }

    /**
     * Shows an attribute whose new value has been collected through the editors. theValue is the
     * serialized staged value and is passed back unchanged in the hidden value field, while its
     * deserialized form is previewed above the Set buttons.
     */
    public void addAttributeWithComplexTypeInfo(MBeanAttributeInfo theAttrib,
            String mbean, String theValue, boolean retrieved) {
      buf_.append("<H3>\n");
      buf_.append(theAttrib.getName());
      buf_.append("</H3>\n");
      buf_.append("<PRE>\n");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Description") + " : </FONT>" +
                  theAttrib.getDescription() + "\n");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("MBean") + "       : </FONT>" +
                  mbean + "\n");
      buf_.append("<FONT color=#996633>" + locHelper_.getLocalizedMessage("Type") + "        : </FONT>" +
                  theAttrib.getType() + "\n");
      if(theAttrib.isReadable() && theAttrib.isWritable())
        buf_.append("<FONT color=#996633>Access      : </FONT>Read/Write\n");
      else if(theAttrib.isReadable())
        buf_.append("<FONT color=#996633>Access      : </FONT>Read Only\n");
      else if(theAttrib.isWritable())
        buf_.append("<FONT color=#996633>Access      : </FONT>Write Only\n");
      buf_.append("</PRE>\n");

      buf_.append("<fieldset>\n");
      buf_.append("<legend>\n");
      buf_.append(locHelper_.getLocalizedMessage("Value"));
      buf_.append("</legend>\n");
      buf_.append("<form>\n");
      buf_.append("<input type=\"hidden\" name=\"command\" value=\"SHOWATTRIBUTE\">\n");
      if(extraParam_ != null)
          buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbean) + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"attribute\" value=\"" +
                  theAttrib.getName() + "\">\n");
      buf_.append("<input type=\"hidden\" name=\"getvalue\" value=\"y\">\n");
      buf_.append("<pre>  ");
      buf_.append("<input type=\"submit\" value=\"" + locHelper_.getLocalizedMessage("GetValue") + "\">\n");
      buf_.append("</pre>");
      buf_.append("</form>\n");
      buf_.append("</fieldset>\n");

      // When theValue is not deserializable, value becomes the String itself. A String matches
      // none of the Collection, Map or array branches, so the preview stays empty.
      Object value = new Object();
      try {
        value = JMXUtil.deserialize(theValue);
      } catch (HandlingException e) {
        value = theValue;
      }
      // Same gate as the simple attribute page: writable and a whitelisted type.
      if(theAttrib.isWritable() && canSetType(theAttrib.getType())) {
        buf_.append("<fieldset>\n");
        buf_.append("<legend>\n");
        buf_.append(locHelper_.getLocalizedMessage("SetTo"));
        buf_.append("</legend>\n");
        buf_.append("<form>\n");
        buf_.append("<input type=\"hidden\" name=\"command\" value=\"SETATTRIBUTE\">\n");
        if(extraParam_ != null)
            buf_.append("<input type=\"hidden\" name=\"" + extraParamName_ + "\" value=\"" + extraParamValue_ + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"mbean\" value=\"" + format(mbean) + "\">\n");
        buf_.append("<input type=\"hidden\" name=\"getvalue\" value=\"y\">\n");
        buf_.append("<input type=\"hidden\" name=\"attribute\" value=\"" + theAttrib.getName() + "\">\n");
        buf_.append("<pre>  ");
        // Add current value
        buf_.append("<pre>");
        if(value != null) {
            if(value instanceof java.util.Collection) {
                buf_.append ("\n");
                buf_.append(print((Collection)value, " "));
            }
            else if(value instanceof Map) {
                buf_.append ("\n");
                buf_.append(print((Map)value, " "));
            }
            else if(value.getClass().isArray()) {
                buf_.append(print(value, "", false));
            }
        }
        else
        {
            // Reached only when deserialization returned null; retrieved chooses between "Null"
            // and the NotRetrieved label.
            if(retrieved)
                buf_.append("Null");
            else
                buf_.append(locHelper_.getLocalizedMessage("NotRetrieved"));
        }
        buf_.append("</pre>");
        // Now, add value field
        String type = theAttrib.getType();
        // If complex type, add "input values" button
        if ((type.startsWith("[L") && type.endsWith(";")) ||
            (type.startsWith("java.util") && (type.lastIndexOf("List") != -1 || type.equals("java.util.Vector") || type.lastIndexOf("Set") != -1))) {
          buf_.append("\n");
          buf_.append("<input type=\"hidden\" name=\"value\" " +
                      "value=\"" + theValue + "\">\n");
          buf_.append("<input type=\"submit\" name=\"submitAction\" " +
                      "value=\"" + locHelper_.getLocalizedMessage("InputValues") + "\">\n");
          buf_.append("\n");
        } else if(type.startsWith("java.util") && (type.lastIndexOf("Map") != -1 || type.equals("java.util.Properties") || type.lastIndexOf("Hash") != -1)) {
          buf_.append("\n");
          buf_.append("<input type=\"hidden\" name=\"value\" " +
                      "value=\"" + theValue + "\">\n");
          buf_.append("<input type=\"submit\" name=\"submitAction\" " +
                      "value=\"" + locHelper_.getLocalizedMessage("InputValuesForMap") + "\">\n");
          buf_.append("\n");
        }
        else {
        // If simple type, add "text" entry
          buf_.append("<input type=\"text\" name=\"value\" size=\"20\">\n");
        }
        buf_.append("<input type=\"submit\" name=\"submitAction\" value=\"" + locHelper_.getLocalizedMessage("SetValue") + "\">\n");
        buf_.append("</pre>");
        buf_.append("</form>\n");
        buf_.append("</fieldset>\n");
      }
    }

  /**
   * Turns a JVM type descriptor into source form. Leading '[' are counted as dimensions, an 'L'
   * prefix and ';' suffix are removed, and one-letter codes become primitive names. "[[I" gives
   * "int[][]", and "[Ljava.lang.String;" gives "java.lang.String[]". Ordinary class names pass
   * through unchanged unless they begin with 'L'.
   */
  private static String getTypeName(String typeInfo) {
    String result = typeInfo;
    int arrayDimensions = 0;

    while (result.startsWith("[")) {
      result = result.substring(1);
      arrayDimensions++;
    }

    // 'L' marks an object type in descriptor syntax and is removed together with the trailing ';'.
    boolean object = result.startsWith("L");
    if (object) {
      result = result.substring(1);
    }

    if (result.endsWith(";")) {
      result = result.substring(0, result.length() - 1);
    }

    // Only one-letter results are primitive codes. A letter not in the switch is left as it is,
    // and array brackets are still added after it.
    if (result.length() == 1) {
      char c = result.charAt(0);

      switch (c) {
        case 'B':
          result = "byte";
          break;
        case 'C':
          result = "char";
          break;
        case 'D':
          result = "double";
          break;
        case 'F':
          result = "float";
          break;
        case 'I':
          result = "int";
          break;
        case 'J':
          result = "long";
          break;
        case 'S':
          result = "short";
          break;
        case 'Z':
          result = "boolean";
          break;
      }
    }

    for (; arrayDimensions > 0; arrayDimensions--) {
      result = result + "[]";
    }

    return result;
  }

    /**
     * Orders any objects by their toString text, so ObjectNames and plain Strings sort the same
     * way. The order is case-sensitive ("Zeta" before "alpha"), and TreeSets using it treat
     * objects with equal text as duplicates.
     */
    class ObjectNameComparator implements Comparator {
        public ObjectNameComparator() {}

        /**
         * Both arguments are turned into text on every comparison; null arguments are not
         * accepted.
         */
        public int compare(Object o1, Object o2) {
            return o1.toString().compareTo(o2.toString());
        }

        /**
         * Every instance of this comparator counts as equal to every other, since all of them
         * order by text in the same way.
         */
        public boolean equals(Object obj) {
            return obj instanceof ObjectNameComparator;
        }
    }
}
