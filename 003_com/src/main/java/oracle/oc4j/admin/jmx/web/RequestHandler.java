/*
 * Serves one HTTP request of a browser-based JMX console: the constructor captures the request,
 * response, MBeanServer and the command parameter, and handleRequest dispatches that command to
 * one handler method. Handlers read request parameters and look MBeans up by ObjectName string.
 * They then read or set attributes, invoke operations or register notification listeners through
 * the MBeanServer, and describe the result through gen_, whose content handleRequest prints once
 * at the end. Array, collection and map arguments are entered over several form submissions, and
 * the pages typed so far travel between requests as serialized strings in the pageVector and
 * paramVector parameters. The listener table, the received-event list and the statistics cache are
 * static, so every instance shares them and they outlive single requests.
 */
package oracle.oc4j.admin.jmx.web;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.jar.Attributes;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.AttributeValueExp;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.JMException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.Query;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.StringValueExp;
import javax.management.ValueExp;
import javax.management.j2ee.statistics.Statistic;
import javax.management.j2ee.statistics.Stats;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.oc4j.admin.JMXUtil;
import oracle.oc4j.admin.management.mbeans.J2EEManagedObjectBase;

/**
 * Instances are single-use: all per-request state is fixed by the constructor, and handleRequest
 * should be called once because it prints gen_'s content at its end. Handlers throw
 * HandlingException for user-facing errors, and handleRequest turns those into an error report
 * instead of a page.
 */
public class RequestHandler
{
    /**
     * Request and response whose parameters drive every handler; the response also supplies the
     * writer and the fallback character encoding.
     */
    private HttpServletRequest req_ = null;
    private HttpServletResponse res_ = null;
    /**
     * Every MBean lookup, query, attribute access, invocation and listener registration goes
     * through this server.
     */
    private MBeanServer mbeanServ_ = null;
    /**
     * Created in the constructor; handlers describe their page by calling its methods, and
     * handleRequest prints its getContent() once.
     */
    private Generator gen_ = null;
    /**
     * Obtained from the response in the constructor, so IOException from getWriter surfaces at
     * construction rather than at printing time.
     */
    private PrintWriter out_ = null;

    /**
     * Command name from the command parameter, ROOT when absent; compared against fixed literals
     * in handleRequest, so an unknown value runs no handler.
     */
    private String cmd_ = null;
    /**
     * Label of the pressed submit button; it is compared with localized message texts, so buttons
     * must carry the label in the user's locale.
     */
    private String submitAction_ = null;
    /**
     * Passed to the generator and checked in getMBeanInfo to decide whether locale-specific
     * MBeanInfo is requested first.
     */
    private String domainName_ = null;

    /**
     * Pattern matching every registered MBean, built once in the static block and reused by
     * getMBeans().
     */
    private static ObjectName allObjectName_ = null;
    /**
     * Static cache from MBean name string, as the request gave it, to whether that MBean reports
     * statistics; filled by getStats and never cleared here, so each name is examined once per
     * class lifetime. Two spellings of one ObjectName are cached separately.
     */
    private static Map mbeanToStatAssociation_ = new HashMap();
    
    /**
     * Supplies the locale passed to MBean calls and the localized button labels that handleRequest
     * and the input handlers compare submit values against.
     */
    private ServletLocalizationHelper locHelper_ = null;
    /**
     * Encoding the container used to decode parameters, the request's if set, else the response's;
     * toUTF8 uses it to re-decode values as UTF-8.
     */
    String                            reqEncoding_ = null;

    /**
     * Maps an ObjectName to the JMXConsoleListener registered on it, keeping one listener per
     * MBean so a second registration is skipped and removal can hand the same object back to the
     * server. All requests share this table; Hashtable methods are synchronized.
     */
    private static Hashtable listeners_ = null;
    /**
     * Shared list handed to every JMXConsoleListener; SHOWEVENTS displays a copy of it and
     * CLEAREVENTS empties it.
     */
    private static Vector events_ = null;
    
    
    
    /**
     * Runs once per class load; the literal is a valid ObjectName pattern, so the empty catch is
     * not reached and allObjectName_ is set.
     */
    static 
    {
        try
        {
            allObjectName_ = new ObjectName("*:*");
        }
        catch (MalformedObjectNameException e)
        {
        }
        
        listeners_ = new Hashtable();
        events_ = new Vector();                               
    }

    //------------------------------------------------------------------------
    public RequestHandler(HttpServletRequest req, HttpServletResponse res, MBeanServer mbeanServ, String domainName, String extraParam) throws IOException
    {
        // Delegates all setup to the four-argument constructor first, because gen_ is null until
        // that constructor has created it.
        this(req, res, mbeanServ, domainName);
        
        gen_.setExtraParam(extraParam);
    }

    //------------------------------------------------------------------------
    public RequestHandler(HttpServletRequest req, HttpServletResponse res, MBeanServer mbeanServ, String domainName) throws IOException
    {
        this.req_ = req;
        this.res_ = res;
        this.mbeanServ_ = mbeanServ;
        this.domainName_ = domainName;
        // Prefers the request encoding; when the client sent none, the response encoding is taken
        // as the one used for parameter decoding. toUTF8 skips conversion when this is UTF-8 or
        // null.
        this.reqEncoding_ = 
            req_.getCharacterEncoding() != null
                ? req_.getCharacterEncoding()
                : res_.getCharacterEncoding();
        // Bundle name plus request and response determine the locale used both for labels and for
        // the per-call MBean locale.
        this.locHelper_ = new ServletLocalizationHelper("oracle.oc4j.admin.Messages", req, res);

        // A generator per request, so its content holds only this request's output.
        this.gen_ = new HtmlGenerator(this.domainName_, this.locHelper_);
        // Once the writer is obtained the response character encoding is fixed, so any encoding
        // setup on res must happen before construction.
        this.out_ = res.getWriter();

        // A missing command means the root MBean listing.
        this.cmd_ = req_.getParameter("command");

        if (cmd_ == null)
        {
            cmd_ = "ROOT";
        }
    }

    //------------------------------------------------------------------------
    public void handleRequest()
    {
        try
        {
            // Set before any handler runs so MBean calls made during dispatch can localize their
            // results; the finally block unsets it even when a handler throws, so it does not
            // outlive this request's calls.
            J2EEManagedObjectBase.setLocaleForCall(locHelper_.getLocale());

            // Independent if statements rather than else-if: the command literals are distinct, so
            // at most one dispatch fires, and an unrecognized command adds nothing before the
            // content is printed.
            if (cmd_.equals("ROOT")) this.handleROOTCommand();
            if (cmd_.equals("SHOWMBEAN")) this.handleSHOWMBEANCommand();
            if (cmd_.equals("JSR77NAMES")) this.handleJSR77NAMESCommand();
            if (cmd_.equals("QUERYNAMES")) this.handleQUERYNAMESCommand();
            if (cmd_.equals("SHOWATTRIBUTE")) this.handleSHOWATTRIBUTECommand();
            if (cmd_.equals("SHOWOPERATION")) this.handleSHOWOPERATIONCommand(null, false, false);
            if (cmd_.equals("SHOWNOTIFICATION")) this.handleSHOWNOTIFICATIONCommand();
            if (cmd_.equals("SHOWSTATISTIC")) this.handleSHOWSTATISTICCommand();
            // One attribute form posts SETATTRIBUTE for three buttons; the pressed button's label,
            // compared with the localized SetValue, InputValues and InputValuesForMap texts, picks
            // between setting the value now and opening the paged array or map entry form. An
            // absent or unmatched label does nothing.
            if (cmd_.equals("SETATTRIBUTE"))
            {
                submitAction_ = req_.getParameter("submitAction");

                if (submitAction_ != null)
                {
                    if (submitAction_.equals(locHelper_.getLocalizedMessage("SetValue")))
                    {
                        this.handleSETATTRIBUTECommand();
                    }
                    else
                    {
                        if (submitAction_.equals(locHelper_.getLocalizedMessage("InputValues")))
                        {
                            this.handleSHOWINPUTARRAYFORMForAttributeCommand();
                        }
                        else
                        {
                            if (submitAction_.equals(locHelper_.getLocalizedMessage("InputValuesForMap")))
                            {
                                this.handleSHOWINPUTMAPFORMFORATTRIBUTECommand();
                            }
                        }
                    }
                }
            }

            // INVOKEOPERATION carries either the main invoke button or one of the per-parameter
            // buttons named submitAction0, submitAction1 and so on.
            if (cmd_.equals("INVOKEOPERATION"))
            {
                submitAction_ = req_.getParameter("submitAction");

                // Invokes when the invoke button was pressed; the loop below still runs, but a
                // browser form submission includes only the pressed submit button's name, so at
                // most one branch acts.
                if (submitAction_ != null && submitAction_.equals(locHelper_.getLocalizedMessage("InvokeMethod"))) this.handleINVOKEOPERATIONCommand();

                int paramcnt;

                try
                {
                    // paramcount must be present and numeric: a missing value also ends up as
                    // NumberFormatException, since Integer parses null that way, and becomes a
                    // HandlingException.
                    paramcnt = (new Integer(req_.getParameter("paramcount"))).intValue();
                }
                catch (NumberFormatException e)
                {
                    throw new HandlingException(e, "Invalid value for paramNum Server parameter " + "\n" + "value: " + req_.getParameter("paramcount"));
                }

                // Button i opens the entry form for parameter i; for example submitAction2
                // labelled with the InputValues text calls handleSHOWINPUTARRAYFORMCommand(2), and
                // with InputValuesForMap calls the map variant.
                for (int i = 0; i < paramcnt; i++)
                {
                    submitAction_ = req_.getParameter("submitAction" + i);

                    if (submitAction_ != null && submitAction_.equals(locHelper_.getLocalizedMessage("InputValues")))
                    {
                        if (submitAction_.equals(locHelper_.getLocalizedMessage("InputValues")))
                        {
                            this.handleSHOWINPUTARRAYFORMCommand(i);
                        }
                    }
                    else
                    {
                        if (submitAction_ != null && submitAction_.equals(locHelper_.getLocalizedMessage("InputValuesForMap")))
                        {
                            if (submitAction_.equals(locHelper_.getLocalizedMessage("InputValuesForMap")))
                            {
                                this.handleSHOWINPUTMAPFORMCommand(i);
                            }
                        }
                    }
                }
            }

            // Follow-up submissions from the paged entry forms: INPUTARRAY and INPUTMAP for
            // operation parameters, the FORATTRIBUTE variants for attributes.
            if (cmd_.equals("INPUTARRAY")) this.handleINPUTARRAYCommand();
            if (cmd_.equals("INPUTARRAYFORATTRIBUTE")) this.handleINPUTARRAYFORATTRIBUTECommand();

            if (cmd_.equals("INPUTMAP")) this.handleINPUTMAPCommand();
            if (cmd_.equals("INPUTMAPFORATTRIBUTE")) this.handleINPUTMAPFORATTRIBUTECommand();

            if (cmd_.equals("SHOWQUERYHELP")) this.handleSHOWQUERYHELPCommand();
            if (cmd_.equals("SHOWFULLMBEANINFO")) this.handleSHOWFULLMBEANINFOCommand();
            
            // Listener management and event display act on the static listeners_ and events_, so
            // their effects are visible to every later request.
            if (cmd_.equals("RLISTENER")) this.handleRLISTENERCommand();
            if (cmd_.equals("URLISTENER")) this.handleURLISTENERCommand();            
            if (cmd_.equals("SHOWEVENTS")) this.handleSHOWEVENTSCommand();
            if (cmd_.equals("SHOWLISTENERS")) this.handleSHOWLISTENERSCommand();
            if (cmd_.equals("REMOVELISTENER")) this.handleREMOVELISTENERCommand();
            if (cmd_.equals("CLEAREVENTS")) this.handleCLEAREVENTSCommand();
        }
        catch (HandlingException e)
        {
            // Only HandlingException becomes an error report; any other runtime exception leaves
            // this method after the finally block, and the print below is then not reached.
            gen_.reportError(e);
        }
        finally
        {
            J2EEManagedObjectBase.unsetLocaleForCall();
        }

        // Single output point: handlers only add to gen_, and its content is written here after
        // the locale has been reset.
        out_.println(gen_.getContent());
    }

    //------------------------------------------------------------------------
    private void handleROOTCommand()
    {
        // Lists every registered MBean, with the query form prefilled with the match-all pattern;
        // the distinct domains are passed alongside the names.
        gen_.addHeader();
        gen_.addQueryForm("*:*");

        Set mbeans = this.getMBeans();
        Set domains = this.getDomains(mbeans);

        gen_.addMBeanList(mbeans, domains);
        gen_.addAdminBackLink();
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleJSR77NAMESCommand() throws HandlingException
    {
        gen_.addHeader();

        String mbeanType = req_.getParameter("jsr77name");
        String query = null;

        // All selects the match-all pattern; any other value becomes a key-property pattern, so
        // jsr77name=J2EEServer gives *:j2eeType=J2EEServer,*. A missing parameter is concatenated
        // as the text null, the value is used without toUTF8, and an invalid pattern becomes a
        // HandlingException in getMBeans.
        if ("All".equals(mbeanType))
        {
            query = "*:*";
        }
        else
        {
            query = "*:j2eeType=" + mbeanType + ",*";
        }

        gen_.addQueryForm(query);

        Set mbeans = this.getMBeans(query);
        Set domains = this.getDomains(mbeans);

        gen_.addMBeanList(mbeans, domains);

        gen_.addAdminBackLink();
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleSHOWQUERYHELPCommand() throws HandlingException
    {
        // Help page built by the generator alone; the back link returns to the query page with the
        // match-all pattern.
        gen_.addHeader();
        gen_.queryHelp();
        gen_.addQueryPageBackLink("*:*");
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleSHOWMBEANCommand() throws HandlingException
    {
        gen_.addHeader();

        // MBean names arrive as ObjectName strings and pass through toUTF8 so non-ASCII key values
        // survive a non-UTF-8 decoding by the container.
        String mbean = toUTF8(req_.getParameter("mbean"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        String className = mbeanInfo.getClassName();
        String desc = mbeanInfo.getDescription();

        gen_.addMBeanGeneralInfo(mbean, className, desc, mbeanInfo);

        // Each section is added only when the MBeanInfo reports at least one entry, so an MBean
        // without operations gets no empty operations section.
        MBeanAttributeInfo[] attribInf = mbeanInfo.getAttributes();

        if (attribInf != null && attribInf.length != 0)
        {
            gen_.addAttributesInfo(attribInf, mbean);
        }

        MBeanOperationInfo[] operInf = mbeanInfo.getOperations();

        if (operInf != null && operInf.length != 0)
        {
            gen_.addOperationsInfo(operInf, mbean);
        }

        MBeanNotificationInfo[] notifInf = mbeanInfo.getNotifications();

        if (notifInf != null && notifInf.length != 0)
        {
            gen_.addNotificationInfo(notifInf, mbean);
        }

        // getStats yields null for MBeans that are not statistics providers, and only then is the
        // statistics section skipped.
        Stats stats = this.getStats(mbean);

        if (stats != null)
        {
            gen_.addStats(stats, mbean);
        }

        gen_.addQueryPageBackLink("*:*");
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleSHOWATTRIBUTECommand() throws HandlingException
    {
        gen_.addHeader();

        // getvalue decides whether the current value is fetched; without it only the attribute's
        // metadata is shown.
        String mbean = toUTF8(req_.getParameter("mbean"));
        String attribute = toUTF8(req_.getParameter("attribute"));
        String getval = toUTF8(req_.getParameter("getvalue"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanAttributeInfo[] attribInf = mbeanInfo.getAttributes();
        MBeanAttributeInfo theAttrib = null;

        // Linear search by exact name; the first attribute whose name matches is used.
        for (int i = 0; i < attribInf.length; i++)
        {
            if (attribute.equals(attribInf[i].getName()))
            {
                theAttrib = attribInf[i];

                break;
            }
        }

        if (theAttrib == null)
        {
            throw new HandlingException(attribute + " attribute is not defined for mbean: " + mbean);
        }

        Object val = null;

        // The value is read only for getvalue equal to y in any case; getAttributeValue returns
        // null for a write-only or missing attribute instead of failing.
        if (getval != null & "y".equalsIgnoreCase(getval))
        {
            val = this.getAttributeValue(theAttrib, mbean);

            // indexOf also matches array types such as [Ljavax.management.ObjectName;, so single
            // and array ObjectName attributes are both checked.
            boolean isObjectName = theAttrib.getType().indexOf("javax.management.ObjectName") != -1;

            // Compares the runtime class name with the declared type string exactly: an ObjectName
            // array has class name [Ljavax.management.ObjectName; and passes, while a subclass
            // instance or a different array type fails with the explanatory error. A null value
            // skips the check.
            if (isObjectName && val != null && !val.getClass().getName().equals(theAttrib.getType()))
            {
                throw new HandlingException(attribute + " attribute type is mismatching. " + "The type returned by method " + "get" + attribute + "() in the application MBean is " + val.getClass().getName() + ". But the type defined in MBeanAttributeInfo in the MBean is " + theAttrib.getType() + ". Please check for the type in the MBean.");
            }

            gen_.addAttributeInfo(theAttrib, mbean, val);
        }
        else
        {
            gen_.addAttributeInfo(theAttrib, mbean);
        }

        gen_.addMBeanPageBackLink(mbean);
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleSETATTRIBUTECommand() throws HandlingException
    {
        // No header here: handleSHOWATTRIBUTECommand adds it after the value is set.
        String mbean = toUTF8(req_.getParameter("mbean"));
        String attribute = toUTF8(req_.getParameter("attribute"));
        String value = toUTF8(req_.getParameter("value"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanAttributeInfo[] attribInf = mbeanInfo.getAttributes();
        MBeanAttributeInfo theAttrib = null;

        // The declared type string of the matched attribute decides how createParam converts the
        // text value.
        for (int i = 0; i < attribInf.length; i++)
        {
            if (attribute.equals(attribInf[i].getName()))
            {
                theAttrib = attribInf[i];

                break;
            }
        }

        if (theAttrib == null)
        {
            throw new HandlingException(attribute + " attribute is not defined for mbean: " + mbean);
        }

        // Sets first, then redisplays by re-reading the same request parameters, so whether the
        // new value is shown depends on getvalue. A failure in setAttribute throws before the
        // redisplay, so no attribute page is built for a failed set.
        this.setAttribute(attribute, mbean, value, theAttrib.getType());
        handleSHOWATTRIBUTECommand();
    }

    //------------------------------------------------------------------------
    private void handleSHOWOPERATIONCommand(Object retval, boolean displayResult, boolean isVoid) throws HandlingException
    {
        // retval, displayResult and isVoid matter only when called from
        // handleINVOKEOPERATIONCommand; handleRequest passes null and false to show the operation
        // form alone.
        gen_.addHeader();

        String mbean = toUTF8(req_.getParameter("mbean"));
        String operation = toUTF8(req_.getParameter("operation"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanOperationInfo[] operInf = mbeanInfo.getOperations();
        MBeanOperationInfo theOper = null;

        // Operations are matched on the full signature string the generator builds, not on the
        // name, so overloaded operations stay distinct; the operation parameter must equal that
        // string exactly.
        for (int i = 0; i < operInf.length; i++)
        {
            String sign = gen_.buildMethodSignature(operInf[i]);

            if (operation.equals(sign))
            {
                theOper = operInf[i];

                break;
            }
        }

        if (theOper == null)
        {
            throw new HandlingException(operation + " method is not defined for mbean: " + mbean);
        }

        gen_.addOperationInfo(theOper, mbean);

        // Same substring test as for attributes, so array-of-ObjectName return types are flagged
        // as well.
        boolean isObjectName = theOper.getReturnType().indexOf("javax.management.ObjectName") != -1;

        // isVoid lets the generator report completion without a value; for a non-void operation a
        // null retval is passed on as it is.
        if (displayResult)
        {
            if (isVoid)
            {
                gen_.addReturnValue(retval, true, isObjectName);
            }
            else
            {
                gen_.addReturnValue(retval, false, isObjectName);
            }
        }

        gen_.addMBeanPageBackLink(mbean);
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleSHOWFULLMBEANINFOCommand() throws HandlingException
    {
        gen_.addHeader();

        // Stats may be null; it is passed on unchanged together with the full MBeanInfo.
        String mbean = toUTF8(req_.getParameter("mbean"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        Stats stats = this.getStats(mbean);

        gen_.addCompleteMBeanDescription(mbeanInfo, mbean, stats);
        gen_.addMBeanPageBackLink(mbean);
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleINVOKEOPERATIONCommand() throws HandlingException
    {
        // Values arrive as text in param0 to param(paramcount-1); complex values in those slots
        // are serialized strings produced by the paged entry forms.
        String mbean = toUTF8(req_.getParameter("mbean"));
        String operation = toUTF8(req_.getParameter("operation"));
        int paramcnt = 0;

        try
        {
            paramcnt = (new Integer(req_.getParameter("paramcount"))).intValue();
        }
        catch (NumberFormatException e)
        {
            throw new HandlingException(e, "Invalid value for paramcount Servlet parameter" + "\n" + "value : " + req_.getParameter("paramcount"));
        }

        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanOperationInfo[] operInf = mbeanInfo.getOperations();
        MBeanOperationInfo theOper = null;
        int operInfNum = 0;

        // Same signature-string match as in handleSHOWOPERATIONCommand.
        for (int i = 0; i < operInf.length; i++)
        {
            String sign = gen_.buildMethodSignature(operInf[i]);

            if (operation.equals(sign))
            {
                operInfNum = i;
                theOper = operInf[i];

                break;
            }
        }

        if (theOper == null)
        {
            throw new HandlingException(operation + " method is not defined for mbean: " + mbean);
        }

        // A missing paramN is stored as null in its slot; invokeOperation compares the count with
        // the signature length before converting.
        Vector paramValues = new Vector(paramcnt);

        for (int i = 0; i < paramcnt; i++)
        {
            paramValues.add(i, req_.getParameter("param" + i));
        }

        // Any conversion or invocation failure throws out of here, so the result page is built
        // only for a completed call.
        Object retval = this.invokeOperation(theOper, paramValues, mbean);
        boolean isVoid;

        // Decided from the declared return type string, not from retval, because a non-void
        // operation may return null.
        if (theOper.getReturnType().equals("void"))
        {
            isVoid = true;
        }
        else
        {
            isVoid = false;
        }

        // Reuses the operation page with a return-value section; it re-reads mbean and operation
        // from the same request.
        this.handleSHOWOPERATIONCommand(retval, true, isVoid);
    }

    //------------------------------------------------------------------------
    private void handleSHOWNOTIFICATIONCommand() throws HandlingException
    {
        // Notifications are matched by MBeanNotificationInfo name, which is the notification class
        // name; the listener commands redisplay this page and rely on the same notification
        // parameter.
        gen_.addHeader();

        String mbean = toUTF8(req_.getParameter("mbean"));
        String notification = toUTF8(req_.getParameter("notification"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);

        MBeanNotificationInfo[] notifInf = mbeanInfo.getNotifications();

        MBeanNotificationInfo theNotif = null;

        for (int i = 0; i < notifInf.length; i++)
        {
            if (notification.equals(notifInf[i].getName()))
            {
                theNotif = notifInf[i];

                break;
            }
        }

        if (theNotif == null)
        {
            throw new HandlingException(notification + " notification is not defined for mbean: " + mbean);
        }

        gen_.addNotification(theNotif, mbean);
        gen_.addMBeanPageBackLink(mbean);
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleSHOWEVENTSCommand() throws HandlingException
    {
        // The generator gets a shallow copy, so listeners adding events during rendering do not
        // change the list being displayed; Vector.clone copies under the vector's lock.
        gen_.addHeader();
        gen_.displayReceivedEvents((Vector) events_.clone());        
        gen_.addQueryPageBackLink("*:*");
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleCLEAREVENTSCommand() throws HandlingException
    {
        // Clears the shared list for every user of the console, then shows the now-empty list.
        events_.clear();
        handleSHOWEVENTSCommand();
    }

    //------------------------------------------------------------------------
    private void handleSHOWLISTENERSCommand() throws HandlingException
    {
        // Same snapshot approach for the listener table.
        gen_.addHeader();
        gen_.displayRegisteredListeners((Hashtable) listeners_.clone());
        gen_.addQueryPageBackLink("*:*");
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleREMOVELISTENERCommand() throws HandlingException
    {
        // Reads the listener parameter instead of mbean and returns to the listener list rather
        // than a notification page.
        try
        {
            String mbean = toUTF8(req_.getParameter("listener"));
            ObjectName objName = getObjectName(mbean);

            // ObjectName equality uses the canonical name, so the key matches whatever the
            // key-property order in the string. Unregistering on the server comes before removing
            // the table entry, so a server failure leaves the entry in place.
            if (listeners_.containsKey(objName))
            {
                JMXConsoleListener listener = (JMXConsoleListener) listeners_.get(objName); 
            
                mbeanServ_.removeNotificationListener(objName, listener);
                listeners_.remove(objName);
            }
        }
        catch (Exception e)
        {
            // Every failure, including a malformed name or an unregistered MBean, becomes a
            // HandlingException and the listener page is not shown.
            throw new HandlingException(e);
        }  

        handleSHOWLISTENERSCommand();
    }
    
    //------------------------------------------------------------------------
    private void handleRLISTENERCommand() throws HandlingException
    {
        // Registers at most one console listener per MBean; all of them append to the shared
        // events_ list.
        try
        {
            String mbean = toUTF8(req_.getParameter("mbean"));
            ObjectName objName = getObjectName(mbean);
            
            if (!listeners_.containsKey(objName))
            {
                JMXConsoleListener listener = new JMXConsoleListener(events_);
                // Null filter and handback mean every notification the MBean emits is delivered;
                // the table entry is added only after registration succeeded.
                mbeanServ_.addNotificationListener(objName, listener, null, null);            
                listeners_.put(objName, listener);
            }
        }
        catch (Exception e)
        {
            throw new HandlingException(e);
        }  

        // Redisplays the notification page, so the request must also carry the notification
        // parameter.
        handleSHOWNOTIFICATIONCommand();        
    }
    
    //------------------------------------------------------------------------
    private void handleURLISTENERCommand() throws HandlingException
    {
        try
        {
            // Same removal as handleREMOVELISTENERCommand, keyed by the mbean parameter and
            // returning to the notification page; an MBean without a registered listener is left
            // untouched.
            String mbean = toUTF8(req_.getParameter("mbean"));
            ObjectName objName = getObjectName(mbean);
            
            if (listeners_.containsKey(objName))
            {
                JMXConsoleListener listener = (JMXConsoleListener) listeners_.get(objName); 
            
                mbeanServ_.removeNotificationListener(objName, listener);            
                listeners_.remove(objName);                
            }
        }
        catch (Exception e)
        {
            throw new HandlingException(e);
        }  
        
        handleSHOWNOTIFICATIONCommand();        
    }     

    //------------------------------------------------------------------------
    private void handleSHOWSTATISTICCommand() throws HandlingException
    {
        // The statistic is looked up by name in the MBean's Stats object; an unknown name becomes
        // an error naming the MBean.
        gen_.addHeader();

        String mbean = toUTF8(req_.getParameter("mbean"));
        String statistic = toUTF8(req_.getParameter("statistic"));
        Stats stats = this.getStats(mbean);
        Statistic stat = stats.getStatistic(statistic);

        if (stat == null)
        {
            throw new HandlingException(statistic + " statistic is not defined for mbean: " + mbean);
        }

        gen_.addStatistic(stat, mbean);
        gen_.addMBeanPageBackLink(mbean);
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleQUERYNAMESCommand() throws HandlingException
    {
        gen_.addHeader();

        // op is a numeric code and skips toUTF8; all four values are echoed into the query form so
        // the user can refine the query.
        String query = toUTF8(req_.getParameter("query"));
        String attr = toUTF8(req_.getParameter("attr"));
        String op = req_.getParameter("op");
        String val = toUTF8(req_.getParameter("val"));

        gen_.addQueryForm(query, attr, op, val);

        // A null filter, returned when attr or val is empty, makes queryNames apply the name
        // pattern alone.
        QueryExp q = this.getQuery(attr, op, val);

        // Pattern and filter are both applied by the server; a malformed pattern is reported
        // together with its text.
        Set mbeans = this.getMBeans(query, q);
        Set domains = this.getDomains(mbeans);

        gen_.addMBeanList(mbeans, domains);
        gen_.addAdminBackLink();
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    // Operator codes: 4 = eq, 2 = geq, 0 = gt, 3 = leq, 1 = lt,
    // 1000 = match, 1001 = any substring, 1002 = prefix, 1003 = suffix
    private QueryExp getQuery(String attr, String op, String val) throws HandlingException
    {
        // Both an attribute name and a value are needed to build a filter; otherwise there is
        // none.
        if (attr == null || attr.length() == 0 || val == null || val.length() == 0)
        {
            return null;
        }

        try
        {
            AttributeValueExp attValExp = Query.attr(attr);
            // A missing or non-numeric op throws NumberFormatException, which the generic catch
            // below wraps.
            int opv = Integer.parseInt(op);

            // Comparison codes compare typed values from getValExp; the string codes further down
            // compare text, so val is not parsed for them.
            if (opv == 4 || opv == 2 || opv == 0 || opv == 3 || opv == 1)
            {
                ValueExp vexp = null;

                // For example 42 becomes a long value, 2.5 a double and TRUE a boolean; abc fails
                // both numeric parses and yields the localized wrong-type message.
                try
                {
                    vexp = this.getValExp(val);
                }
                catch (NumberFormatException e)
                {
                    throw new HandlingException(e, locHelper_.getLocalizedMessage("WrongQueryValueType"));
                }

                if (opv == 4)
                {
                    return Query.eq(attValExp, vexp);
                }

                if (opv == 2)
                {
                    return Query.geq(attValExp, vexp);
                }

                if (opv == 0)
                {
                    return Query.gt(attValExp, vexp);
                }

                if (opv == 3)
                {
                    return Query.leq(attValExp, vexp);
                }

                if (opv == 1)
                {
                    return Query.lt(attValExp, vexp);
                }
            }

            // String operators wrap val unchanged as a StringValueExp, so match takes the JMX
            // query wildcards * and ? in val.
            if (opv == 1000)
            {
                StringValueExp vexp = Query.value(val);

                return Query.match(attValExp, vexp);
            }

            if (opv == 1001)
            {
                StringValueExp vexp = Query.value(val);

                return Query.anySubString(attValExp, vexp);
            }

            if (opv == 1002)
            {
                StringValueExp vexp = Query.value(val);

                return Query.initialSubString(attValExp, vexp);
            }

            if (opv == 1003)
            {
                StringValueExp vexp = Query.value(val);

                return Query.finalSubString(attValExp, vexp);
            }
        }
        catch (HandlingException e)
        {
            // Already-built HandlingExceptions, such as the localized wrong-type one, are rethrown
            // as they are so the generic catch does not wrap them again.
            throw e;
        }
        catch (Exception e)
        {
            throw new HandlingException(e);
        }

        // An op code outside the listed ones yields no filter, so the query returns every name
        // matching the pattern.
        return null;
    }

        
    //------------------------------------------------------------------------
    private ValueExp getValExp(String val) throws NumberFormatException
    {
        // Boolean literals are matched case-insensitively before any numeric parse.
        if("true".equalsIgnoreCase(val))
            return Query.value(true);
        
        if("false".equalsIgnoreCase(val))
            return Query.value(false);
        
        // NumberFormatException from getNumber propagates to getQuery, which maps it to the
        // wrong-type message.
        return Query.value(getNumber(val));
    }

    
    //------------------------------------------------------------------------
    private Number getNumber(String val) throws NumberFormatException
    {
        // Tries a long first so integral text compares as an integer; only text that is not a long
        // is tried as a double, and a failure there propagates. For instance 10 gives Long 10 and
        // 1e3 gives Double 1000.0.
        try
        {
            return new Long(val);        
        } 
        catch(NumberFormatException e)
        {
            return new Double(val);
        }
    }
    
    
    //------------------------------------------------------------------------
    /**
        Invoked when a user wants to enter arrays as method parameters.
        This command displays the form that allows to enter arrays.
    */
    private void handleSHOWINPUTARRAYFORMCommand(int paramNum) throws HandlingException
    {
        gen_.addHeader();

        String mbean = toUTF8(req_.getParameter("mbean"));
        String operation = toUTF8(req_.getParameter("operation"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanOperationInfo[] operInf = mbeanInfo.getOperations();
        MBeanOperationInfo theOper = null;

        for (int i = 0; i < operInf.length; i++)
        {
            String sign = gen_.buildMethodSignature(operInf[i]);

            if (operation.equals(sign))
            {
                theOper = operInf[i];

                break;
            }
        }

        if (theOper == null)
        {
            throw new HandlingException(operation + " method is not defined for mbean: " + mbean);
        }

        // Paging state defaults to the first page: pageNum 0, elemNum 10 (one past the last
        // element index on that page) and no stored pages. A non-numeric pageNum or elemNum throws
        // NumberFormatException, which handleRequest does not catch.
        int pageNum = 0;
        int elemNum = 10;
        Vector pageVector = new Vector();
        String page = req_.getParameter("pageNum");

        if (page == null)
        {
            pageNum = 0;
        }
        else
        {
            pageNum = Integer.parseInt(page);
        }

        String element = req_.getParameter("elemNum");

        if (element == null)
        {
            elemNum = 10;
        }
        else
        {
            elemNum = Integer.parseInt(element);
        }

        // Earlier pages arrive serialized and are passed on serialized, so the form can send them
        // back on its next submission.
        String thePageVector = req_.getParameter("pageVector");

        if (thePageVector == null)
        {
            pageVector = new Vector();
        }
        else
        {
            pageVector = (Vector) JMXUtil.deserialize(thePageVector);
        }

        // The current text of every parameter is captured too, so values already typed for the
        // other parameters survive the detour through the array form.
        int paramcnt = 0;

        try
        {
            paramcnt = (new Integer(req_.getParameter("paramcount"))).intValue();
        }
        catch (NumberFormatException e)
        {
            throw new HandlingException(e, "Invalid value for paramcount Servlet parameter" + "\n" + "value: " + req_.getParameter("paramcount"));
        }

        Vector paramVector = new Vector(paramcnt);

        for (int i = 0; i < paramcnt; i++)
        {
            paramVector.add(i, req_.getParameter("param" + i));
        }

        // paramNum is the index of the parameter whose button was pressed; handleINPUTARRAYCommand
        // later reads paramNum and paramCount back from the form.
        gen_.addInputArrayForm(mbean, theOper, pageNum, elemNum, JMXUtil.serialize(pageVector), paramNum, JMXUtil.serialize(paramVector), paramcnt);
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleSHOWINPUTMAPFORMCommand(int paramNum) throws HandlingException
    {
        // Same preparation as handleSHOWINPUTARRAYFORMCommand, ending in the map entry form whose
        // pages hold key and value pairs.
        gen_.addHeader();

        String mbean = toUTF8(req_.getParameter("mbean"));
        String operation = toUTF8(req_.getParameter("operation"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanOperationInfo[] operInf = mbeanInfo.getOperations();
        MBeanOperationInfo theOper = null;

        for (int i = 0; i < operInf.length; i++)
        {
            String sign = gen_.buildMethodSignature(operInf[i]);

            if (operation.equals(sign))
            {
                theOper = operInf[i];

                break;
            }
        }

        if (theOper == null)
        {
            throw new HandlingException(operation + " method is not defined for mbean: " + mbean);
        }

        int pageNum = 0;
        int elemNum = 10;
        Vector pageVector = new Vector();
        String page = req_.getParameter("pageNum");

        if (page == null)
        {
            pageNum = 0;
        }
        else
        {
            pageNum = Integer.parseInt(page);
        }

        String element = req_.getParameter("elemNum");

        if (element == null)
        {
            elemNum = 10;
        }
        else
        {
            elemNum = Integer.parseInt(element);
        }

        String thePageVector = req_.getParameter("pageVector");

        if (thePageVector == null)
        {
            pageVector = new Vector();
        }
        else
        {
            pageVector = (Vector) JMXUtil.deserialize(thePageVector);
        }

        int paramcnt = 0;

        try
        {
            paramcnt = (new Integer(req_.getParameter("paramcount"))).intValue();
        }
        catch (NumberFormatException e)
        {
            throw new HandlingException(e, "Invalid value for paramcount Servlet parameter" + "\n" + "value: " + req_.getParameter("paramcount"));
        }

        Vector paramVector = new Vector(paramcnt);

        for (int i = 0; i < paramcnt; i++)
        {
            paramVector.add(i, req_.getParameter("param" + i));
        }

        gen_.addInputMapForm(mbean, theOper, pageNum, elemNum, JMXUtil.serialize(pageVector), paramNum, JMXUtil.serialize(paramVector), paramcnt);
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleINPUTARRAYCommand() throws HandlingException
    {
        // Handles one submission of the paged array form: the current page's fields are validated
        // and stored, Next and Pre move by one page, and Done assembles the whole argument.
        String mbean = toUTF8(req_.getParameter("mbean"));
        String operation = toUTF8(req_.getParameter("operation"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanOperationInfo[] operInf = mbeanInfo.getOperations();
        MBeanOperationInfo theOper = null;

        for (int i = 0; i < operInf.length; i++)
        {
            String sign = gen_.buildMethodSignature(operInf[i]);

            if (operation.equals(sign))
            {
                theOper = operInf[i];

                break;
            }
        }

        if (theOper == null)
        {
            throw new HandlingException(operation + " method is not defined for mbean: " + mbean);
        }

        // Paging state round-trips through the form; when absent, the first page is assumed.
        Vector pageVector = new Vector();
        String page = req_.getParameter("pageNum");
        int pageNum;

        if (page == null)
        {
            pageNum = 0;
        }
        else
        {
            pageNum = Integer.parseInt(page);
        }

        String element = req_.getParameter("elemNum");
        int elemNum;

        if (element == null)
        {
            elemNum = 10;
        }
        else
        {
            elemNum = Integer.parseInt(element);
        }

        String thePageVector = req_.getParameter("pageVector");

        if (thePageVector == null)
        {
            pageVector = new Vector();
        }
        else
        {
            pageVector = (Vector) JMXUtil.deserialize(thePageVector);
        }

        int paramNum = 0;
        int paramcnt = 0;

        try
        {
            // Here the form posts paramCount, unlike the paramcount read elsewhere; both values
            // must be present and numeric.
            paramNum = (new Integer(req_.getParameter("paramNum"))).intValue();
            paramcnt = (new Integer(req_.getParameter("paramCount"))).intValue();
        }
        catch (NumberFormatException e)
        {
            throw new HandlingException(e, "Invalid value for paramNum Server parameter " + "\n" + "value: " + req_.getParameter("paramNum"));
        }

        // paramNum indexes the operation's signature, so it must be below the number of
        // parameters.
        MBeanParameterInfo[] params = theOper.getSignature();
        String typeOfParam = params[paramNum].getType();

        // typeOfCollection, when given, is the element type chosen for a collection parameter and
        // is what each entry is validated against; otherwise the parameter's own type, such as [I,
        // is used.
        String typeOfElementOfCollection = req_.getParameter("typeOfCollection");

        String type;

        if (typeOfElementOfCollection != null)
        {
            type = typeOfElementOfCollection;
        }
        else
        {
            type = typeOfParam;
        }

        // Text or serialized values of all parameters, carried over from the operation form.
        Vector paramVector = new Vector(paramcnt);
        String theParamVector = req_.getParameter("paramVector");

        if (theParamVector == null)
        {
            paramVector = new Vector(paramcnt);
        }
        else
        {
            paramVector = (Vector) JMXUtil.deserialize(theParamVector);
        }

        // The button comes in SubmitAction, capitalized unlike submitAction in handleRequest, and
        // must be present; its label is compared with the localized Next, Pre and Done texts.
        String submitAction = req_.getParameter("SubmitAction");

        if (submitAction.equals(locHelper_.getLocalizedMessage("Next")))
        {
            // Stores the current page at index pageNum: appended when pageNum equals the number of
            // stored pages, otherwise replacing that page. With pages 0 and 1 stored and the user
            // back on page 0, Next replaces page 0 and keeps page 1; pageNum must not exceed the
            // stored page count.
            if (pageVector.isEmpty())
            {
                pageVector.add(collectCurrentPageElements(elemNum, type));
            }
            else
            {
                if (pageNum == pageVector.size())
                {
                    pageVector.add(pageNum, collectCurrentPageElements(elemNum, type));
                }
                else
                {
                    pageVector.removeElementAt(pageNum);
                    pageVector.add(pageNum, collectCurrentPageElements(elemNum, type));
                }
            }

            // elemNum tracks pageNum: page n covers element indices 10n to 10n+9 and elemNum is
            // 10(n+1), so from page 0 with elemNum 10, Next gives page 1 with elemNum 20.
            pageNum = pageNum + 1;
            elemNum = elemNum + 10;
            gen_.addHeader();
            gen_.addInputArrayForm(mbean, theOper, pageNum, elemNum, JMXUtil.serialize(pageVector), paramNum, JMXUtil.serialize(paramVector), paramcnt);
            gen_.addTrailer();
        }
        else
        {
            if (submitAction.equals(locHelper_.getLocalizedMessage("Pre")))
            {
                if (pageVector.isEmpty())
                {
                    pageVector.add(collectCurrentPageElements(elemNum, type));
                }
                else
                {
                    if (pageNum == pageVector.size())
                    {
                        pageVector.add(pageNum, collectCurrentPageElements(elemNum, type));
                    }
                    else
                    {
                        pageVector.removeElementAt(pageNum);
                        pageVector.add(pageNum, collectCurrentPageElements(elemNum, type));
                    }
                }

                // Pre stores the page the same way and steps back one page, for example from page
                // 2 with elemNum 30 to page 1 with elemNum 20.
                pageNum = pageNum - 1;
                elemNum = elemNum - 10;
                gen_.addHeader();
                gen_.addInputArrayForm(mbean, theOper, pageNum, elemNum, JMXUtil.serialize(pageVector), paramNum, JMXUtil.serialize(paramVector), paramcnt);
                gen_.addTrailer();
            }
            else
            {
                // Done stores the visible page as well, so its values count even if the user never
                // pressed Next.
                if (submitAction.equals(locHelper_.getLocalizedMessage("Done")))
                {
                    if (pageVector.isEmpty())
                    {
                        pageVector.add(collectCurrentPageElements(elemNum, type));
                    }
                    else
                    {
                        if (pageNum == pageVector.size())
                        {
                            pageVector.add(pageNum, collectCurrentPageElements(elemNum, type));
                        }
                        else
                        {
                            pageVector.removeElementAt(pageNum);
                            pageVector.add(pageNum, collectCurrentPageElements(elemNum, type));
                        }
                    }

                    // Flattens the stored pages, in page order, into one Vector of strings.
                    pageVector = this.recreateVector(pageVector);

                    Object paramObject;

                    // A separately chosen element type means the declared parameter type is a
                    // collection, and the strings are copied into a fresh instance of it;
                    // otherwise the flattened Vector is kept, which createParam later turns into
                    // an array.
                    if (!typeOfParam.equals(type))
                    {
                        paramObject = this.makeRealReturnTypeObject(pageVector, typeOfParam);
                    }
                    else
                    {
                        paramObject = (Object) pageVector;
                    }

                    // Replaces this parameter's slot; when the slot does not exist yet the value
                    // is inserted at paramNum, which must not exceed the vector size.
                    if (paramNum < paramVector.size())
                    {
                        paramVector.remove(paramNum);
                    }

                    // The serialized argument takes the place of the text value, and createParam
                    // deserializes such strings for array and java.util types.
                    paramVector.add(paramNum, JMXUtil.serialize(paramObject));
                    gen_.addHeader();
                    // Shows the operation again with the assembled parameter values, ready for
                    // invocation.
                    gen_.addOperationWithComplexParamsInfo(mbean, theOper, paramNum, paramVector);
                    gen_.addMBeanPageBackLink(mbean);
                    gen_.addTrailer();
                }
            }
        }
    }

    //------------------------------------------------------------------------
    private void handleINPUTMAPCommand() throws HandlingException
    {
        // Map counterpart of handleINPUTARRAYCommand: each page becomes a HashMap of key and value
        // strings validated against typeOfEntryKey and typeOfEntryValue, and Done merges the pages
        // into the declared map type.
        String mbean = toUTF8(req_.getParameter("mbean"));
        String operation = toUTF8(req_.getParameter("operation"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanOperationInfo[] operInf = mbeanInfo.getOperations();
        MBeanOperationInfo theOper = null;

        for (int i = 0; i < operInf.length; i++)
        {
            String sign = gen_.buildMethodSignature(operInf[i]);

            if (operation.equals(sign))
            {
                theOper = operInf[i];

                break;
            }
        }

        if (theOper == null)
        {
            throw new HandlingException(operation + " method is not defined for mbean: " + mbean);
        }

        Vector pageVector = new Vector();
        String page = req_.getParameter("pageNum");
        int pageNum;

        if (page == null)
        {
            pageNum = 0;
        }
        else
        {
            pageNum = Integer.parseInt(page);
        }

        String element = req_.getParameter("elemNum");
        int elemNum;

        if (element == null)
        {
            elemNum = 10;
        }
        else
        {
            elemNum = Integer.parseInt(element);
        }

        String thePageVector = req_.getParameter("pageVector");

        if (thePageVector == null)
        {
            pageVector = new Vector();
        }
        else
        {
            pageVector = (Vector) JMXUtil.deserialize(thePageVector);
        }

        int paramNum = 0;
        int paramcnt = 0;

        try
        {
            paramNum = (new Integer(req_.getParameter("paramNum"))).intValue();
            paramcnt = (new Integer(req_.getParameter("paramCount"))).intValue();
        }
        catch (NumberFormatException e)
        {
            throw new HandlingException(e, "Invalid value for paramNum Server parameter " + "\n" + "value: " + req_.getParameter("paramNum"));
        }

        MBeanParameterInfo[] params = theOper.getSignature();
        String typeOfParam = params[paramNum].getType();
        String typeOfEntryKey = req_.getParameter("typeOfEntryKey");
        String typeOfEntryValue = req_.getParameter("typeOfEntryValue");
        Vector paramVector = new Vector(paramcnt);
        String theParamVector = req_.getParameter("paramVector");

        if (theParamVector == null)
        {
            paramVector = new Vector(paramcnt);
        }
        else
        {
            paramVector = (Vector) JMXUtil.deserialize(theParamVector);
        }

        // Same SubmitAction rule as in the array handler; the parameter must be present.
        String submitAction = req_.getParameter("SubmitAction");

        if (submitAction.equals(locHelper_.getLocalizedMessage("Next")))
        {
            // Same page-storing rule as for arrays, with HashMap pages instead of Vectors.
            if (pageVector.isEmpty())
            {
                pageVector.add(collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
            }
            else
            {
                if (pageNum == pageVector.size())
                {
                    pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                }
                else
                {
                    pageVector.removeElementAt(pageNum);
                    pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                }
            }

            pageNum = pageNum + 1;
            elemNum = elemNum + 10;
            gen_.addHeader();
            gen_.addInputMapForm(mbean, theOper, pageNum, elemNum, JMXUtil.serialize(pageVector), paramNum, JMXUtil.serialize(paramVector), paramcnt);
            gen_.addTrailer();
        }
        else
        {
            if (submitAction.equals(locHelper_.getLocalizedMessage("Pre")))
            {
                if (pageVector.isEmpty())
                {
                    pageVector.add(collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                }
                else
                {
                    if (pageNum == pageVector.size())
                    {
                        pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                    }
                    else
                    {
                        pageVector.removeElementAt(pageNum);
                        pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                    }
                }

                pageNum = pageNum - 1;
                elemNum = elemNum - 10;
                gen_.addHeader();
                gen_.addInputMapForm(mbean, theOper, pageNum, elemNum, JMXUtil.serialize(pageVector), paramNum, JMXUtil.serialize(paramVector), paramcnt);
                gen_.addTrailer();
            }
            else
            {
                if (submitAction.equals(locHelper_.getLocalizedMessage("Done")))
                {
                    if (pageVector.isEmpty())
                    {
                        pageVector.add(collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                    }
                    else
                    {
                        if (pageNum == pageVector.size())
                        {
                            pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                        }
                        else
                        {
                            pageVector.removeElementAt(pageNum);
                            pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                        }
                    }

                    // No flattening step: makeRealReturnTypeObject receives the list of page maps
                    // and merges them itself, so map parameters always go through the declared
                    // type.
                    Object paramObject = this.makeRealReturnTypeObject(pageVector, typeOfParam);

                    // An existing slot is removed only when it holds a value; a null slot stays,
                    // and the new value is inserted at paramNum, moving that null one position up.
                    if (paramNum < paramVector.size() && paramVector.elementAt(paramNum) != null)
                    {
                        paramVector.remove(paramNum);
                    }

                    paramVector.add(paramNum, JMXUtil.serialize(paramObject));
                    gen_.addHeader();
                    gen_.addOperationWithComplexParamsInfo(mbean, theOper, paramNum, paramVector);
                    gen_.addMBeanPageBackLink(mbean);
                    gen_.addTrailer();
                }
            }
        }
    }

    //------------------------------------------------------------------------
    private void handleSHOWINPUTARRAYFORMForAttributeCommand() throws HandlingException
    {
        // Attribute counterpart of handleSHOWINPUTARRAYFORMCommand: finds the attribute by name
        // and opens the paged array form with the same first-page defaults, with no other
        // parameter values to carry.
        gen_.addHeader();

        String mbean = toUTF8(req_.getParameter("mbean"));
        String attribute = toUTF8(req_.getParameter("attribute"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanAttributeInfo[] attriInfo = mbeanInfo.getAttributes();
        MBeanAttributeInfo theAttri = null;

        for (int i = 0; i < attriInfo.length; i++)
        {
            if (attribute.equals(attriInfo[i].getName()))
            {
                theAttri = attriInfo[i];

                break;
            }
        }

        if (theAttri == null)
        {
            throw new HandlingException(attribute + " attribute is not defined for mbean: " + mbean);
        }

        int pageNum = 0;
        int elemNum = 10;
        Vector pageVector = new Vector();
        String page = req_.getParameter("pageNum");

        if (page == null)
        {
            pageNum = 0;
        }
        else
        {
            pageNum = Integer.parseInt(page);
        }

        String element = req_.getParameter("elemNum");

        if (element == null)
        {
            elemNum = 10;
        }
        else
        {
            elemNum = Integer.parseInt(element);
        }

        String thePageVector = req_.getParameter("pageVector");

        if (thePageVector == null)
        {
            pageVector = new Vector();
        }
        else
        {
            pageVector = (Vector) JMXUtil.deserialize(thePageVector);
        }

        // Stored pages are handed on serialized, as in the operation variant.
        gen_.addInputArrayFormForAttribute(mbean, theAttri, pageNum, elemNum, JMXUtil.serialize(pageVector));
        gen_.addTrailer();
    }

    //------------------------------------------------------------------------
    private void handleINPUTARRAYFORATTRIBUTECommand() throws HandlingException
    {
        // Same three-button page flow as handleINPUTARRAYCommand, with the attribute's declared
        // type in place of a parameter type.
        String mbean = toUTF8(req_.getParameter("mbean"));
        String attribute = toUTF8(req_.getParameter("attribute"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanAttributeInfo[] attribInf = mbeanInfo.getAttributes();
        MBeanAttributeInfo theAttrib = null;

        for (int i = 0; i < attribInf.length; i++)
        {
            if (attribute.equals(attribInf[i].getName()))
            {
                theAttrib = attribInf[i];

                break;
            }
        }

        if (theAttrib == null)
        {
            throw new HandlingException(attribute + " attribute is not defined for mbean: " + mbean);
        }

        String realType = theAttrib.getType();
        // selectedType is what entries are validated against; realType, the attribute's declared
        // type, decides the object finally built.
        String typeOfCollection = req_.getParameter("typeOfCollection");

        String selectedType;

        if (typeOfCollection != null)
        {
            selectedType = typeOfCollection;
        }
        else
        {
            selectedType = realType;
        }

        Vector pageVector = new Vector();
        String page = req_.getParameter("pageNum");
        int pageNum;

        if (page == null)
        {
            pageNum = 0;
        }
        else
        {
            pageNum = Integer.parseInt(page);
        }

        String element = req_.getParameter("elemNum");
        int elemNum;

        if (element == null)
        {
            elemNum = 10;
        }
        else
        {
            elemNum = Integer.parseInt(element);
        }

        String thePageVector = req_.getParameter("pageVector");

        if (thePageVector == null)
        {
            pageVector = new Vector();
        }
        else
        {
            pageVector = (Vector) JMXUtil.deserialize(thePageVector);
        }

        String submitAction = req_.getParameter("SubmitAction");

        // SubmitAction must be present; Next, Pre and Done store the page exactly as in
        // handleINPUTARRAYCommand.
        if (submitAction.equals(locHelper_.getLocalizedMessage("Next")))
        {
            if (pageVector.isEmpty())
            {
                pageVector.add(collectCurrentPageElements(elemNum, selectedType));
            }
            else
            {
                if (pageNum == pageVector.size())
                {
                    pageVector.add(pageNum, collectCurrentPageElements(elemNum, selectedType));
                }
                else
                {
                    pageVector.removeElementAt(pageNum);
                    pageVector.add(pageNum, collectCurrentPageElements(elemNum, selectedType));
                }
            }

            pageNum = pageNum + 1;
            elemNum = elemNum + 10;
            gen_.addHeader();
            gen_.addInputArrayFormForAttribute(mbean, theAttrib, pageNum, elemNum, JMXUtil.serialize(pageVector));
            gen_.addTrailer();
        }
        else
        {
            if (submitAction.equals(locHelper_.getLocalizedMessage("Pre")))
            {
                if (pageVector.isEmpty())
                {
                    pageVector.add(collectCurrentPageElements(elemNum, selectedType));
                }
                else
                {
                    if (pageNum == pageVector.size())
                    {
                        pageVector.add(pageNum, collectCurrentPageElements(elemNum, selectedType));
                    }
                    else
                    {
                        pageVector.removeElementAt(pageNum);
                        pageVector.add(pageNum, collectCurrentPageElements(elemNum, selectedType));
                    }
                }

                pageNum = pageNum - 1;
                elemNum = elemNum - 10;
                gen_.addHeader();
                gen_.addInputArrayFormForAttribute(mbean, theAttrib, pageNum, elemNum, JMXUtil.serialize(pageVector));
                gen_.addTrailer();
            }
            else
            {
                if (submitAction.equals(locHelper_.getLocalizedMessage("Done")))
                {
                    if (pageVector.isEmpty())
                    {
                        pageVector.add(collectCurrentPageElements(elemNum, selectedType));
                    }
                    else
                    {
                        if (pageNum == pageVector.size())
                        {
                            pageVector.add(pageNum, collectCurrentPageElements(elemNum, selectedType));
                        }
                        else
                        {
                            pageVector.removeElementAt(pageNum);
                            pageVector.add(pageNum, collectCurrentPageElements(elemNum, selectedType));
                        }
                    }

                    // Flattens all stored pages into one Vector of strings in page order.
                    pageVector = this.recreateVector(pageVector);

                    Object realObject;

                    // A differing realType means a collection attribute, built through
                    // makeRealReturnTypeObject; otherwise the flattened Vector stays, in the form
                    // createParam's array branches deserialize.
                    if (!realType.equals(selectedType))
                    {
                        realObject = this.makeRealReturnTypeObject(pageVector, realType);
                    }
                    else
                    {
                        realObject = (Object) pageVector;
                    }

                    gen_.addHeader();
                    // Only displays the assembled value in serialized form; this method writes
                    // nothing to the MBean.
                    gen_.addAttributeWithComplexTypeInfo(theAttrib, mbean, JMXUtil.serialize(realObject), true);
                    gen_.addMBeanPageBackLink(mbean);
                    gen_.addTrailer();
                }
            }
        }
    }

    //------------------------------------------------------------------------
    private void handleSHOWINPUTMAPFORMFORATTRIBUTECommand() throws HandlingException
    {
        // Opens the paged map form for an attribute with the first-page defaults.
        gen_.addHeader();

        String mbean = toUTF8(req_.getParameter("mbean"));
        String attribute = toUTF8(req_.getParameter("attribute"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanAttributeInfo[] attribInfo = mbeanInfo.getAttributes();
        MBeanAttributeInfo theAttrib = null;

        for (int i = 0; i < attribInfo.length; i++)
        {
            if (attribute.equals(attribInfo[i].getName()))
            {
                theAttrib = attribInfo[i];

                break;
            }
        }

        if (theAttrib == null)
        {
            throw new HandlingException(attribute + " attribute is not defined for mbean: " + mbean);
        }

        int pageNum = 0;
        int elemNum = 10;
        Vector pageVector = new Vector();
        String page = req_.getParameter("pageNum");

        if (page == null)
        {
            pageNum = 0;
        }
        else
        {
            pageNum = Integer.parseInt(page);
        }

        String element = req_.getParameter("elemNum");

        if (element == null)
        {
            elemNum = 10;
        }
        else
        {
            elemNum = Integer.parseInt(element);
        }

        String thePageVector = req_.getParameter("pageVector");

        if (thePageVector == null)
        {
            pageVector = new Vector();
        }
        else
        {
            pageVector = (Vector) JMXUtil.deserialize(thePageVector);
        }

        // Stored pages are handed on serialized so the map form can return them.
        gen_.addInputMapFormForAttribute(mbean, theAttrib, pageNum, elemNum, JMXUtil.serialize(pageVector));
        gen_.addTrailer();
    }        

    //------------------------------------------------------------------------
    private void handleINPUTMAPFORATTRIBUTECommand() throws HandlingException
    {
        // Map flow for attributes: Done merges the page maps into an instance chosen from the
        // attribute's declared type and shows it serialized, without setting it.
        String mbean = toUTF8(req_.getParameter("mbean"));
        String attribute = toUTF8(req_.getParameter("attribute"));
        MBeanInfo mbeanInfo = this.getMBeanInfo(mbean);
        MBeanAttributeInfo[] attribInfo = mbeanInfo.getAttributes();
        MBeanAttributeInfo theAttrib = null;

        for (int i = 0; i < attribInfo.length; i++)
        {
            if (attribute.equals(attribInfo[i].getName()))
            {
                theAttrib = attribInfo[i];

                break;
            }
        }

        if (theAttrib == null)
        {
            throw new HandlingException(attribute + " attribute is not defined for mbean: " + mbean);
        }

        Vector pageVector = new Vector();
        String page = req_.getParameter("pageNum");
        int pageNum;

        if (page == null)
        {
            pageNum = 0;
        }
        else
        {
            pageNum = Integer.parseInt(page);
        }

        String element = req_.getParameter("elemNum");
        int elemNum;

        if (element == null)
        {
            elemNum = 10;
        }
        else
        {
            elemNum = Integer.parseInt(element);
        }

        String thePageVector = req_.getParameter("pageVector");

        if (thePageVector == null)
        {
            pageVector = new Vector();
        }
        else
        {
            pageVector = (Vector) JMXUtil.deserialize(thePageVector);
        }

        // Unlike the array variant there is no typeOfCollection choice: key and value types come
        // from their own parameters.
        String realType = theAttrib.getType();
        String typeOfEntryKey = req_.getParameter("typeOfEntryKey");
        String typeOfEntryValue = req_.getParameter("typeOfEntryValue");
        
        String submitAction = req_.getParameter("SubmitAction");

        if (submitAction.equals(locHelper_.getLocalizedMessage("Next")))
        {
            if (pageVector.isEmpty())
            {
                pageVector.add(collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
            }
            else
            {
                if (pageNum == pageVector.size())
                {
                    pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                }
                else
                {
                    pageVector.removeElementAt(pageNum);
                    pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                }
            }

            pageNum = pageNum + 1;
            elemNum = elemNum + 10;
            gen_.addHeader();
            gen_.addInputMapFormForAttribute(mbean, theAttrib, pageNum, elemNum, JMXUtil.serialize(pageVector));
            gen_.addTrailer();
        }
        else
        {
            if (submitAction.equals(locHelper_.getLocalizedMessage("Pre")))
            {
                if (pageVector.isEmpty())
                {
                    pageVector.add(collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                }
                else
                {
                    if (pageNum == pageVector.size())
                    {
                        pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                    }
                    else
                    {
                        pageVector.removeElementAt(pageNum);
                        pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                    }
                }

                pageNum = pageNum - 1;
                elemNum = elemNum - 10;
                gen_.addHeader();
                gen_.addInputMapFormForAttribute(mbean, theAttrib, pageNum, elemNum, JMXUtil.serialize(pageVector));
                gen_.addTrailer();
            }
            else
            {
                if (submitAction.equals(locHelper_.getLocalizedMessage("Done")))
                {
                    if (pageVector.isEmpty())
                    {
                        pageVector.add(collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                    }
                    else
                    {
                        if (pageNum == pageVector.size())
                        {
                            pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                        }
                        else
                        {
                            pageVector.removeElementAt(pageNum);
                            pageVector.add(pageNum, collectCurrentPageMapElements(elemNum, typeOfEntryKey, typeOfEntryValue));
                        }
                    }

                    Object value = this.makeRealReturnTypeObject(pageVector, realType);

                    gen_.addHeader();
                    gen_.addAttributeWithComplexTypeInfo(theAttrib, mbean, JMXUtil.serialize(value), true);
                    gen_.addMBeanPageBackLink(mbean);
                    gen_.addTrailer();
                }
            }
        }
    }

    //------------------------------------------------------------------------
    private Object makeRealReturnTypeObject(Vector pageVector, String type) throws HandlingException
    {
        // Builds a container of the requested type from entered values: for lists and sets
        // pageVector holds the flattened strings, for maps it holds one HashMap per page.
        Object obj = null;
        String theType = null;

        // Interface names cannot be instantiated, so each is mapped to a concrete class first:
        // Collection and List to ArrayList, Map to HashMap, Set to TreeSet; any other name is
        // loaded as given.
        if (type.equals("java.util.Collection") || type.equals("java.util.List"))
        {
            theType = "java.util.ArrayList";
        }
        else if (type.equals("java.util.Map"))
        {
            theType = "java.util.HashMap";
        }
        else if (type.equals("java.util.Set"))
        {
            theType = "java.util.TreeSet";
        }
        else
        {
            theType = type;
        }

        try
        {
            // The instance only serves the instanceof tests below; an accessible no-arg
            // constructor is required, so abstract types, unlisted interfaces or unknown names
            // fail here with their exception message.
            obj = Class.forName(theType).getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            throw new HandlingException(e, e.getMessage());
        }

        // A fresh list of a matching kind receives the elements in entry order.
        if (obj instanceof List)
        {
            List list;

            if (obj instanceof Vector)
            {
                list = (List) new Vector();
            }
            else if (obj instanceof LinkedList)
            {
                list = (List) new LinkedList();
            }
            else if (obj instanceof Stack)
            {
                list = (List) new Stack();
            }
            else
            {
                list = (List) new ArrayList();
            }

            for (int i = 0; i < pageVector.size(); i++)
            {
                list.add(pageVector.elementAt(i));
            }

            if (type.equals("java.util.Collection"))
            {
                return list;
            }
            else if (type.equals("java.util.List"))
            {
                return list;
            }
            else
            {
                return list;
            }
        }
        else if (obj instanceof Map)
        {
            Map map;

            // A fresh map receives every page's entries in page order, so a key repeated on a
            // later page overwrites the earlier value: pages {a=1} and {a=2,b=3} give {a=2,b=3}.
            if (obj instanceof Hashtable)
            {
                map = (Map) new Hashtable();
            }
            else if (obj instanceof TreeMap)
            {
                map = (Map) new TreeMap();
            }
            else if (obj instanceof Attributes)
            {
                map = (Map) new Attributes();
            }
            else if (obj instanceof IdentityHashMap)
            {
                map = (Map) new IdentityHashMap();
            }
            else if (obj instanceof WeakHashMap)
            {
                map = (Map) new WeakHashMap();
            }
            else if (obj instanceof Properties)
            {
                map = (Map) new Properties();
            }
            else
            {
                map = (Map) new HashMap();
            }

            for (int i = 0; i < pageVector.size(); i++)
            {
                Map tmpMap = (Map) pageVector.elementAt(i);
                Set keySet = tmpMap.keySet();
                Iterator iterator = keySet.iterator();

                while (iterator.hasNext())
                {
                    Object tmpKey = iterator.next();
                    Object tmpValue = tmpMap.get(tmpKey);

                    map.put(tmpKey, tmpValue);
                }
            }

            if (type.equals("java.util.Map"))
            {
                return map;
            }
            else
            {
                return map;
            }
        }
        else if (obj instanceof Set)
        {
            Set set;

            // Duplicate strings collapse; with the TreeSet chosen for java.util.Set the strings
            // sort as text, so 10 comes before 9.
            if (obj instanceof TreeSet)
            {
                set = (Set) new TreeSet();
            }
            else if (obj instanceof LinkedHashSet)
            {
                set = (Set) new LinkedHashSet();
            }
            else
            {
                set = (Set) new HashSet();
            }

            for (int i = 0; i < pageVector.size(); i++)
            {
                set.add(pageVector.elementAt(i));
            }

            if (type.equals("java.util.Set"))
            {
                return set;
            }
            else
            {
                return set;
            }
        }

        // A type that is neither list, map nor set is returned as the empty instance just created.
        return obj;
    }

    //------------------------------------------------------------------------
    private Object getRealReturnTypeObject(Object object, String type) throws HandlingException
    {
        // Called by createParam for a deserialized java.util value; the cast checks it against the
        // declared type, and a ClassCastException from a mismatch reaches createParam's generic
        // catch.
        if (object instanceof List)
        {
            if (type.equals("java.util.Vector"))
            {
                return ((Vector) object);
            }
            else if (type.equals("java.util.LinkedList"))
            {
                return ((LinkedList) object);
            }
            else if (type.equals("java.util.Stack"))
            {
                return ((Stack) object);
            }
            else if (type.equals("java.util.ArrayList"))
            {
                return ((ArrayList) object);
            }
            else
            {
                return ((List) object);
            }
        }
        else if (object instanceof Map)
        {
            if (type.equals("java.util.Hashtable"))
            {
                return ((Hashtable) object);
            }
            else if (type.equals("java.util.HashMap"))
            {
                return ((HashMap) object);
            }
            else if (type.equals("java.util.TreeMap"))
            {
                return ((TreeMap) object);
            }
            else if (type.equals("java.util.jar.Attributes"))
            {
                return ((Attributes) object);
            }
            else if (type.equals("java.util.IdentityHashMap"))
            {
                return ((IdentityHashMap) object);
            }
            else if (type.equals("java.util.WeakHashMap"))
            {
                return ((WeakHashMap) object);
            }
            else if (type.equals("java.util.Properties"))
            {
                // Properties is built by copying from a Hashtable rather than cast, so a value
                // deserialized as a plain Hashtable is accepted for a Properties type.
                Properties prop = new Properties();
                Hashtable table = (Hashtable) object;
                Set keySet = table.keySet();
                Iterator iterator = keySet.iterator();

                while (iterator.hasNext())
                {
                    Object tmpKey = iterator.next();
                    Object tmpValue = table.get(tmpKey);

                    prop.put(tmpKey, tmpValue);
                }

                return prop;
            }
            else
            {
                return ((Map) object);
            }
        }
        else if (object instanceof Set)
        {
            if (type.equals("java.util.TreeSet"))
            {
                return ((TreeSet) object);
            }
            else if (type.equals("java.util.LinkedHashSet"))
            {
                // LinkedHashSet is likewise copied from a HashSet, keeping that set's iteration
                // order.
                LinkedHashSet lhs = new LinkedHashSet();
                HashSet hashSet = (HashSet) object;
                Iterator iterator = hashSet.iterator();

                while (iterator.hasNext())
                {
                    lhs.add(iterator.next());
                }

                return lhs;
            }
            else if (type.equals("java.util.HashSet"))
            {
                return ((HashSet) object);
            }
            else
            {
                return ((Set) object);
            }
        }
        else
        {
            // Anything that is not a list, map or set is rejected with the object in the message.
            throw new HandlingException("Don't know this deserialized object." + object);
        }
    }

    //------------------------------------------------------------------------
    private Vector recreateVector(Vector pageVector)
    {
        // Concatenates the page vectors in order and skips null pages, so pages [1,2] and [3] give
        // [1,2,3]; elements stay strings.
        Vector aVector = new Vector();

        for (int i = 0; i < pageVector.size(); i++)
        {
            Vector bVector = (Vector) pageVector.elementAt(i);

            if (bVector != null)
            {
                for (int j = 0; j < bVector.size(); j++)
                {
                    aVector.add(bVector.elementAt(j));
                }
            }
        }

        return aVector;
    }

    //------------------------------------------------------------------------
    private Vector collectCurrentPageElements(int elemNum, String type) throws HandlingException
    {
        // Reads the text fields of the current page, named param[i] with i counted from
        // elemNum-10.
        int paramLength = 0;
        Vector vector = new Vector();
        Enumeration paramNames = req_.getParameterNames();

        // The count covers every parameter name beginning with param, so other such names widen
        // the scan too; indices without a field come back null and are skipped.
        while (paramNames.hasMoreElements())
        {
            String name = paramNames.nextElement().toString();

            if (name.startsWith("param"))
            {
                paramLength++;    
            }
        }

        String tmp = new String();

        // For example on page 1, with elemNum 20 and 12 matching names, indices 10 to 21 are read.
        for (int i = elemNum - 10; i < (elemNum - 10 + paramLength); i++)
        {
            tmp = req_.getParameter("param" + "[" + String.valueOf(i) + "]");
            
            // Empty fields are skipped, so blanks do not become elements and later values close
            // up; the first non-empty value failing isCorrectData aborts the whole submission.
            if (tmp != null && !tmp.equals(""))
            {
                if (this.isCorrectData(tmp, type))
                {
                    vector.add(tmp);
                }
                else
                {
                    throw new HandlingException("Incorrect value " + tmp + ", type is " + type);
                }
            }
        }

        return vector;
    }

    //------------------------------------------------------------------------
    private HashMap collectCurrentPageMapElements(int elemNum, String typeOfEntryKey, String typeOfEntryValue) throws HandlingException
    {
        // Same scan as collectCurrentPageElements over entryKey[i] and entryValue[i] pairs,
        // counted by names beginning with entryKey.
        int paramLength = 0;
        HashMap hashMap = new HashMap();
        Enumeration paramNames = req_.getParameterNames();

        while (paramNames.hasMoreElements())
        {
            String name = paramNames.nextElement().toString();
            
            if (name.startsWith("entryKey"))
            {
                paramLength++;    
            }                        
        }

        String tmpKey, tmpValue;

        for (int i = elemNum - 10; i < (elemNum - 10 + paramLength); i ++)
        {
            tmpKey = req_.getParameter("entryKey" + "[" + String.valueOf(i) + "]");
            tmpValue = req_.getParameter("entryValue" + "[" + String.valueOf(i) + "]");

            // An empty key skips the pair whatever its value; every index in the range needs an
            // entryKey field, since the key is compared without a null check. A key repeated on
            // one page keeps the later value.
            if (!tmpKey.equals(""))
            {
                // The key is checked before the value; an empty value fails for numeric types and
                // passes for types isCorrectData does not check.
                if (this.isCorrectData(tmpKey, typeOfEntryKey))
                {
                    if (this.isCorrectData(tmpValue, typeOfEntryValue))
                    {    
                        hashMap.put(tmpKey, tmpValue);
                    }
                    else
                    {
                        throw new HandlingException("Incorrect entry value" + tmpValue + " for type " + typeOfEntryValue);
                    }
                }
                else
                {
                    throw new HandlingException("Incorrect entry key " + tmpKey + " for type " + typeOfEntryKey);
                }
            }
        }

        return hashMap;
    }

    //------------------------------------------------------------------------
    private boolean isCorrectData(String data, String type)
    {        
        // Accepts data when it parses as the element type named by type, given as boxed class,
        // boxed array or primitive array descriptor; 300 fails for [B because it exceeds the byte
        // range, while 127 passes.
        try
        {
            if (type.equals("[Ljava.lang.Byte;") || type.equals("[B") || type.equals("java.lang.Byte"))
            {
                Byte.parseByte(data);
            }
            else if (type.equals("[Ljava.lang.Double;") || type.equals("[D") || type.equals("java.lang.Double"))
            {
                Double.parseDouble(data);
            }
            else if (type.equals("[Ljava.lang.Float;") || type.equals("[F") || type.equals("java.lang.Float"))
            {
                Float.parseFloat(data);
            }
            else if (type.equals("[Ljava.lang.Long;") || type.equals("[J") || type.equals("java.lang.Long"))
            {
                Long.parseLong(data);
            }
            else if (type.equals("[Ljava.lang.Short;") || type.equals("[S") || type.equals("java.lang.Short"))
            {
                Short.parseShort(data);
            }
            else if (type.equals("[Ljava.lang.Integer;") || type.equals("[I") || type.equals("java.lang.Integer"))
            {
                Integer.parseInt(data);                
            }            
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        
        // Boolean types accept only true or false, in any case.
        if (type.equals("[Ljava.lang.Boolean;") || type.equals("[Z") || type.equals("java.lang.Boolean"))
        {
            if (data.toLowerCase().equals("true") || data.toLowerCase().equals("false"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        
        // Any other type, including String, Character and primitive names such as int, accepts the
        // text unchecked.
        return true;
    }

    //------------------------------------------------------------------------
    private Set getMBeans()
    {
        // Null query, so every name matching the static match-all pattern is returned.
        return this.mbeanServ_.queryNames(allObjectName_, null);
    }

    //------------------------------------------------------------------------
    private Set getMBeans(String pattern) throws HandlingException
    {
        // Name pattern alone, without an attribute filter.
        return this.getMBeans(pattern, null);
    }

    //------------------------------------------------------------------------
    private Set getMBeans(String pattern, QueryExp q) throws HandlingException
    {
        ObjectName objPattern = null;

        try
        {
            // Parse failures are reported together with the pattern text.
            objPattern = new ObjectName(pattern);
        }
        catch (MalformedObjectNameException e)
        {
            throw new HandlingException(e, "Invalid pattern: " + pattern);
        }

        return this.mbeanServ_.queryNames(objPattern, q);
    }

    //------------------------------------------------------------------------
    private Set getDomains(Set objectNames)
    {
        // Distinct domain strings of the given names: a:type=x, a:type=y and b:type=z give a and
        // b.
        HashSet domains = new HashSet();
        Iterator iter = objectNames.iterator();

        while (iter.hasNext())
        {
            ObjectName objName = (ObjectName) iter.next();

            domains.add(objName.getDomain());
        }

        return domains;
    }

    //------------------------------------------------------------------------
    private ObjectName getObjectName(String mbeanName) throws HandlingException
    {
        try
        {
            // A malformed name becomes a HandlingException quoting it, which callers pass on as
            // the user-facing error.
            return new ObjectName(mbeanName);
        }
        catch (MalformedObjectNameException e)
        {
            throw new HandlingException(e, "Invalid MBean Name: " + mbeanName);
        }
    }

    //------------------------------------------------------------------------
    private MBeanInfo getMBeanInfo(String mbeanName) throws HandlingException
    {
        ObjectName objName = this.getObjectName(mbeanName);

        try
        {
            // For the domain name tested here, first asks the MBean for localized info by invoking
            // an operation named getMBeanInfo with the request's Locale.
            if ("oc4j".equalsIgnoreCase(domainName_))
            {
                // Ask for localized MBeanInfo first; fall back to the plain one
                String[] paramTypes =  {"java.util.Locale"};
                Object[] params    = new Object[1];
                params[0] = locHelper_.getLocale(); 
                
                MBeanInfo info = null;
                
                // Any failure, including an MBean without such an operation, is swallowed, and the
                // standard getMBeanInfo answers instead; failures of that call map to the messages
                // below.
                try
                {
                    info = (MBeanInfo) this.mbeanServ_.invoke (
                        objName, "getMBeanInfo", params, paramTypes);                                                
                }
                catch(Throwable t)
                {
                    // ignore
                }
                
                return (info == null) 
                           ? this.mbeanServ_.getMBeanInfo(objName)
                           : info;
            }
            else
            {
                return this.mbeanServ_.getMBeanInfo(objName);
            }
        }
        catch (InstanceNotFoundException e)
        {
            throw new HandlingException(e, "MBean no longer registered with MBeanServer: " + mbeanName);
        }
        catch (IntrospectionException e)
        {
            throw new HandlingException(e, "Instrospection error for mbean: " + mbeanName);
        }
        catch (ReflectionException e)
        {
            throw new HandlingException(e, "Exception occurred when trying to invoke the getMBeanInfo for the Dynamic MBean: " + mbeanName);
        }
        catch (Exception e)
        {
            throw new HandlingException(e, "Exception occurred when trying invoke getMBeanInfo for MBean: " + mbeanName);
        }
    }

    //------------------------------------------------------------------------
    private Stats getStats(String mbeanName) throws HandlingException
    {
        ObjectName mbean = this.getObjectName(mbeanName);

        try
        {
            // Cached answer first; null means this MBean name has not been examined yet.
            Boolean hasStats = ((Boolean) mbeanToStatAssociation_.get(mbeanName));

            if (hasStats == null)
            {
                MBeanInfo info = this.getMBeanInfo(mbeanName);
                MBeanAttributeInfo[] attrsInf = info.getAttributes();

                // Only MBeans declaring a statisticsProvider attribute are asked; the value is
                // cached, so a later change of that attribute is not seen.
                for (int i = 0; i < attrsInf.length; i++)
                {
                    if ("statisticsProvider".equals(attrsInf[i].getName()))
                    {
                        hasStats = (Boolean) this.mbeanServ_.getAttribute(mbean, "statisticsProvider");
                        mbeanToStatAssociation_.put(mbeanName, hasStats);
                    }
                }

                // No such attribute, or a null value from it, is cached as false so later calls
                // skip the MBeanInfo scan.
                if (hasStats == null)
                {
                    mbeanToStatAssociation_.put(mbeanName, new Boolean(false));

                    return null;
                }
            }

            if (!hasStats.booleanValue())
            {
                return null;
            }

            // Only confirmed providers are asked for their stats attribute.
            return (Stats) this.mbeanServ_.getAttribute(mbean, "stats");
        }
        catch (AttributeNotFoundException e)
        {
            // A provider lacking the stats attribute counts as having no statistics; this outcome
            // is not cached.
            return null;
        }
        catch (InstanceNotFoundException e)
        {
            throw new HandlingException(e, "MBean no longer registered with MBeanServer: " + mbeanName);
        }
        catch (JMException e)
        {
            throw new HandlingException(e, "Error while handling request. See nested Exception.");
        }
    }

    //------------------------------------------------------------------------
    private Object getAttributeValue(MBeanAttributeInfo theAttrib, String mbeanName) throws HandlingException
    {
        // Write-only attributes yield null without contacting the server, the same result as an
        // attribute the server reports as missing.
        if (!theAttrib.isReadable())
        {
            return null;
        }

        ObjectName mbean = this.getObjectName(mbeanName);

        try
        {
            return this.mbeanServ_.getAttribute(mbean, theAttrib.getName());
        }
        catch (AttributeNotFoundException e)
        {
            return null;
        }
        catch (InstanceNotFoundException e)
        {
            throw new HandlingException(e, "MBean no longer registered with MBeanServer: " + mbeanName);
        }
        catch (JMException e)
        {
            throw new HandlingException(e, "Error while handling request. See nested Exception.");
        }
    }

    //------------------------------------------------------------------------
    private void setAttribute(String name, String mbeanName, String value, String type) throws HandlingException
    {
        ObjectName mbean = this.getObjectName(mbeanName);
        // The text is converted with the declared type first; a conversion failure is rewrapped
        // with the attribute name and type before anything reaches the MBean.
        Object val = new Object();

        try
        {
            val = this.createParam(value, type);
        }
        catch (HandlingException e)
        {
            throw new HandlingException(e, "Invalid value for attribute " + name + ", type is " + type);
        }

        // For non-String types an empty field converts to null, so the attribute is set to null.
        Attribute attrib = new Attribute(name, val);

        try
        {
            this.mbeanServ_.setAttribute(mbean, attrib);
        }
        catch (AttributeNotFoundException e)
        {
            throw new HandlingException(e, "Attribute: " + name + " not found for MBean: " + mbeanName);
        }
        catch (InstanceNotFoundException e)
        {
            throw new HandlingException(e, "MBean no longer registered with MBeanServer: " + mbeanName);
        }
        catch (InvalidAttributeValueException e)
        {
            throw new HandlingException(e, value + " is not a valid value for attribute: " + name + " of MBean: " + mbeanName);
        }
        catch (JMException e)
        {
            throw new HandlingException(e, "Error while handling request. See nested Exception.");
        }
    }

    
    //------------------------------------------------------------------------
    private Object createParam(String value, String type) throws HandlingException
    {
        try
        {
            // String values are returned untouched, even null or empty; for every other type an
            // empty or missing value means null.
            if (type.equals("java.lang.String")) return value;
            
            if (value == null || value.length() == 0)
            {
                return null;
            }
            
            // Scalar types match the class name, the primitive keyword or a one-letter code, and
            // their constructors parse the text: Integer with 12a throws NumberFormatException,
            // Boolean gives false for any text other than true in some case, such as yes, and
            // Character keeps only the first character.
            if      (type.equals("javax.management.ObjectName")) return new ObjectName(value);
            else if (type.equals("java.lang.Integer")  || type.equals("int")     || type.equals("I")) return new Integer(value);
            else if (type.equals("java.lang.Long")      || type.equals("long")   || type.equals("L")) return new Long(value);
            
            else if (type.equals("java.lang.Boolean")  || type.equals("boolean") || type.equals("Z")) return new Boolean(value);
            else if (type.equals("java.lang.Float")     || type.equals("float")  || type.equals("F")) return new Float(value);
            else if (type.equals("java.lang.Byte")     || type.equals("byte")   || type.equals("B")) return new Byte(value);
              
            else if (type.equals("java.lang.Double")    || type.equals("double") || type.equals("D")) return new Double(value);          
            else if (type.equals("java.lang.Short")    || type.equals("short")  || type.equals("S")) return new Short(value);
          
            else if (type.equals("java.lang.Character") || type.equals("char")   || type.equals("C")) return new Character(value.charAt(0));
              
            else if (type.equals("[Ljava.lang.Integer;") || type.equals("[I"))
            {
                // Array types expect value to be a serialized Vector, as the paged entry forms
                // produce; each element is turned back into text and parsed, giving an array of
                // wrapper objects for the boxed and the primitive descriptor alike.
                Integer[] integerArray = null;
                Object object = JMXUtil.deserialize(value);
    
                if (object instanceof Vector)
                {
                    Vector vector = (Vector) object;
                    
                    int length = vector.size();
                
                    integerArray = new Integer[length];
        
                    for (int i = 0; i < length; i++)
                    {
                        integerArray[i] = Integer.valueOf(String.valueOf(vector.elementAt(i)));
                    }
                    
                    return integerArray;              
                }
                else
                {
                    throw new HandlingException("Don't know this deserialized object." + object);
                }             
            }
      
            else if (type.equals("[Ljava.lang.Boolean;") || type.equals("[Z"))
            {
                Boolean[] booleanArray = null;
                Object object = JMXUtil.deserialize(value);
    
                if (object instanceof Vector)
                {
                    Vector vector = (Vector) object;
                
                    int length = vector.size();
                
                    booleanArray = new Boolean[length];
                
                    for (int i = 0; i < length; i++)
                    {
                        booleanArray[i] = Boolean.valueOf(String.valueOf(vector.elementAt(i)));
                    }
                                 
                    return booleanArray;
                }
                else
                {
                    throw new HandlingException("Don't know this deserialized object." + object);
                }
            }
      
            else if(type.equals("[Ljava.lang.Byte;") || type.equals("[B"))      
            {
                Byte[] byteArray = null;
                Object object = JMXUtil.deserialize(value);
                
                if (object instanceof Vector)
                {
                    Vector vector = (Vector) object;
                    
                    int length = vector.size();
                
                    byteArray = new Byte[length];
                
                    for (int i = 0; i < length; i++)
                    {
                        byteArray[i] = Byte.valueOf(String.valueOf(vector.elementAt(i)));
                    }
                
                    return byteArray;
                }
                else
                {
                    throw new HandlingException("Don't know this deserialized object." + object);
                }
            }
      
            else if (type.equals("[Ljava.lang.Character;") || type.equals("[C"))
            {
                Character[] charArray = null;
                Object object = JMXUtil.deserialize(value);
                
                if (object instanceof Vector)
                {
                    Vector vector = (Vector) object;
                    
                    int length = vector.size();
            
                    charArray = new Character[length];
                
                    for (int i = 0; i < length; i++)
                    {
                        // Each element contributes only its first character.
                        charArray[i] = new Character(String.valueOf(vector.elementAt(i)).charAt(0));
                    }
                
                    return charArray;
                }
                else
                {
                    throw new HandlingException("Don't know this deserialized object." + object);
                }
            }
      
            else if (type.equals("[Ljava.lang.Double;") || type.equals("[D"))
            {
                Double[] doubleArray = null;
                Object object = JMXUtil.deserialize(value);
                
                if (object instanceof Vector)
                {
                    Vector vector = (Vector) object;
                    
                    int length = vector.size();
                    
                    doubleArray = new Double[length];
                    
                    for (int i = 0; i < length; i++)
                    {
                        doubleArray[i] = Double.valueOf(String.valueOf(vector.elementAt(i)));
                    }
                
                    return doubleArray;
                }
                else
                {
                    throw new HandlingException("Don't know this deserialized object." + object);
                }
            }
      
            else if (type.equals("[Ljava.lang.Float;") || type.equals("[F"))
            {
                Float[] floatArray = null;
                Object object = JMXUtil.deserialize(value);
                
                if (object instanceof Vector)
                {
                    Vector vector = (Vector) object;
                    
                    int length = vector.size();
        
                    floatArray = new Float[length];
                
                    for (int i = 0; i < length; i++)
                    {
                        floatArray[i] = Float.valueOf(String.valueOf(vector.elementAt(i)));
                    }
            
                    return floatArray;
                }
                else
                {
                    throw new HandlingException("Don't know this deserialized object." + object);
                }    
            }
            
            else if (type.equals("[Ljava.lang.Long;") || type.equals("[J"))
            {
                Long[] longArray = null;
                Object object = JMXUtil.deserialize(value);
                
                if (object instanceof Vector)
                {
                    Vector vector = (Vector) object;
                    
                    int length = vector.size();
                
                    longArray = new Long[length];
                
                    for (int i = 0; i < length; i++)
                    {
                        longArray[i] = Long.valueOf(String.valueOf(vector.elementAt(i)));
                    }
                    
                    return longArray;
                }
                else
                {
                    throw new HandlingException("Don't know this deserialized object." + object);
                }  
            }
            
            else if (type.equals("[Ljava.lang.Short;") || type.equals("[S"))
            {
                Short[] shortArray = null;
                Object object = JMXUtil.deserialize(value);
                
                if (object instanceof Vector)
                {
                    Vector vector = (Vector) object;
                
                    int length = vector.size();
                            
                    shortArray = new Short[length];
                            
                    for (int i = 0; i < length; i++)
                    {
                        shortArray[i] = Short.valueOf(String.valueOf(vector.elementAt(i)));
                    }
                            
                    return shortArray;
                }
                else
                {
                    throw new HandlingException("Don't know this deserialized object." + object);
                }
            }
            
            else if (type.equals("[Ljava.lang.String;"))
            {
                String[] stringArray = null;
                Object object = JMXUtil.deserialize(value);
                
                if (object instanceof Vector)
                {
                    Vector vector = (Vector) object;
                    
                    int length = vector.size();
                        
                    stringArray = new String[length];
                
                    for (int i = 0; i < length; i++)
                    {
                        // Elements are copied as text; a null element becomes the string null.
                        stringArray[i] = String.valueOf(vector.elementAt(i));
                    }
                    
                    return stringArray;                
                }
                else
                {
                    throw new HandlingException("Don't know this deserialized object." + object);
                }
            }
            
            else if (type.startsWith("java.util"))
            {
                // Other java.util types deserialize to a collection or map and are checked against
                // the declared type by getRealReturnTypeObject.
                Object object = JMXUtil.deserialize(value);
                return this.getRealReturnTypeObject(object, type);
            }
            else throw new HandlingException(type + " is not a supported type.");
        }
        catch (NumberFormatException e)
        {
            // Parse failures name the value and type; any other failure, such as a cast mismatch
            // or an undeserializable value, gets a generic invalid-value message.
            throw new HandlingException(e, "Invalid value for attribute" + "\n" + "value : " + value + "\n" + "type  : " + type);
        } 
        catch (Exception e)
        {
            throw new HandlingException("The value is invalid. Please input it again.");
        } 
    }

    //------------------------------------------------------------------------
    private Object invokeOperation(MBeanOperationInfo theOper, Vector paramValues, String mbeanName) throws HandlingException
    {
        // Converts each text value with the parameter type from the operation's signature and
        // passes those same type strings to invoke, so the server selects the operation by name
        // plus signature.
        MBeanParameterInfo[] signature = theOper.getSignature();

        // The value count must equal the signature length; a two-parameter operation sent three
        // values fails before any conversion.
        if (paramValues.size() != signature.length)
        {
            throw new HandlingException("Missmatch number of parameters. " + "Method as " + signature.length + " while " + paramValues.size() + " where passed");
        }

        Object[] vals = new Object[signature.length];
        String[] sign = new String[signature.length];

        int i = 0;

        while (i < signature.length)
        {
            sign[i] = signature[i].getType();

            try
            {
                vals[i] = this.createParam(paramValues.elementAt(i).toString(), sign[i]);
            }
            catch (HandlingException e)
            {
                // Parameter positions in the message count from 1.
                throw new HandlingException(e, "Invalid value for parameter " + (i + 1) + ", type is " + sign[i]);
            } 

            i++;
        }

        ObjectName mbean = this.getObjectName(mbeanName);

        try
        {
            // Exceptions thrown by the operation itself arrive wrapped in a JMException subtype
            // and get the generic message.
            return this.mbeanServ_.invoke(mbean, theOper.getName(), vals, sign);
        }
        catch (InstanceNotFoundException e)
        {
            throw new HandlingException(e, "MBean no longer registered with MBeanServer: " + mbeanName);
        }
        catch (JMException e)
        {
            throw new HandlingException(e, "Error while handling request. See nested Exception.");
        }
    }

    /**
     * Undoes a parameter decoding done with reqEncoding_ when the browser actually sent UTF-8: the
     * characters are encoded back to their original bytes and decoded as UTF-8. With ISO-8859-1,
     * the UTF-8 bytes of é arrive as the two characters Ã and ©; re-encoding restores those two
     * bytes, which decode to é. Null input, a null or UTF-8 encoding and an unsupported encoding
     * name all return the input unchanged.
     */
    private String toUTF8(String ori)
    {
        if (ori == null) return ori;
        
        String res = ori;
        
        if (reqEncoding_ == null || "UTF-8".equalsIgnoreCase(reqEncoding_))
            return res;

        try
        {
            byte[] defaultBytes = ori.getBytes(reqEncoding_);

            res = new String(defaultBytes, "UTF-8");    
        } catch(UnsupportedEncodingException e)
        {
        }

        return res;        
    }
}
