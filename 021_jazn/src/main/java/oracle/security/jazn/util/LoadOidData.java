/*
 * Applies a file to a directory through Util.ldapModify, together with a list of generated
 * name/value pairs. An instance is built either from command-line flags, which open a DirContext
 * through ConnectionUtil, or from an existing DirContext. Both constructors require a file, and a
 * file whose name contains "Oc4j" also requires an admin password. loadData fills a Vector with
 * alternating names and values in this order: the active start date, the admin password, the
 * subscriber DN and name, and generated GUIDs. It then hands that Vector and the file to
 * Util.ldapModify.
 */
package oracle.security.jazn.util;

import java.io.PrintStream;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import oracle.ldap.util.OrclGuid;
import oracle.ldap.util.RootOracleContext;
import oracle.ldap.util.Subscriber;
import oracle.ldap.util.Util;
import oracle.ldap.util.UtilException;
import oracle.ldap.util.jndi.ConnectionUtil;

/**
 * A utility class to load data, including generated guids, into OID.
 */
public class LoadOidData {
  /**
   * Names written into the pairs Vector; GUID gets a 1-based number appended, for example s_GUID1,
   * s_GUID2.
   */
  static final String SUBSCRIBER_DN             = "s_subscriberDN";
  static final String SUBSCRIBER_NAME           = "s_subscriberName";
  static final String ACTIVE_START_DATE         = "s_orclActiveStartDate";
  static final String GUID                      = "s_GUID";
  static final String ADMIN_PASSWORD            = "s_adminPassword";

  private String _host        = null;
  private String _port        = null;
  private String _user        = null;
  private String _passwd      = null;
  private String _file        = null;
  private String _oc4jAdminPwd = null;
  private boolean _ignoreError = false;
  /**
   * The number of GUID pairs; it is changed only by the -guid flag, so the DirContext constructor
   * always uses 4.
   */
  private int _guidCount = 4;
  PrintStream _out = null;
  DirContext  _ctx = null;
  /**
   * An IllegalArgumentException from the constructor, such as a missing required flag or a bad
   * -guid number, prints usage, and main then returns normally.
   */
  public static void main(String[] args)  {
    try{
      LoadOidData lod = new LoadOidData(args, System.out);
      lod.loadData();
    } catch(IllegalArgumentException e) {
      usage();
      return;
    } catch(NamingException e){
      System.out.println("Failed to create directory context. Please ensure the correct hostname, port, bind DN and password are provided.");
      e.printStackTrace();
      return;
    }catch (UtilException e){
        e.printStackTrace();
        return;
      }
   }

  public LoadOidData(String[] args, PrintStream out)
    throws NamingException {

    _out = out;
    if(_out == null) _out = System.out;
    if (args != null){
      // Each flag takes the next argument as its value, and unrecognised arguments are skipped; a
      // non-numeric -guid value makes new Integer throw NumberFormatException, which is an
      // IllegalArgumentException.
      for(int i=0;i<args.length;i++){
        if (args[i].equals("-h")) {
          i++;
          _host = args[i];
        }else if(args[i].equals("-p")){
          i++;
          _port = args[i];
        }else if(args[i].equals("-D")){
          i++;
          _user = args[i];
        }else if(args[i].equals("-w")){
          i++;
          _passwd = args[i];
        }else if(args[i].equals("-f")){
          i++;
          _file = args[i];
        }else if(args[i].equals("-guid")){
          i++;
          String count = args[i];
          if ((count != null) && !count.equals("")){
            _guidCount = (new Integer(count)).intValue();
          }
        }else if(args[i].equals("-oc4jAdminPwd")){
          i++;
          _oc4jAdminPwd = args[i];
        }else if(args[i].equals("-ignoreError")){
          i++;
          // Only the value "true", in any letter case, enables ignoring errors; any other value
          // disables it.
          _ignoreError = args[i].equalsIgnoreCase("true");
        }

      }
    }
    // The host, port, bind DN, password and file are all required; the connection is opened only
    // after these checks pass.
    if (_host != null && _port != null && _user != null && _passwd != null && _file != null){
      // The test for "Oc4j" in the file name is case-sensitive, and an empty password counts as
      // missing.
      if ((_file.indexOf("Oc4j") >= 0) && (_oc4jAdminPwd == null ||
                                           _oc4jAdminPwd.equals(""))){
        _out.println("The -oc4jAdminPwd value is missing.");
        throw new IllegalArgumentException();
      }
      _ctx = ConnectionUtil.getDefaultDirCtx(_host, _port, _user, _passwd);
    }else{
      throw new IllegalArgumentException();
    }
  }

  public LoadOidData(DirContext ctx, String file, String oc4jAdminPwd,
                     boolean ignoreError, PrintStream out){
    _ctx = ctx;
    _file = file;
    _oc4jAdminPwd = oc4jAdminPwd;
    _ignoreError = ignoreError;
    _out = out;
    if(_out == null) _out = System.out;
    if (_ctx != null && _file != null){
      if ((_file.indexOf("Oc4j") >= 0) && (_oc4jAdminPwd == null ||
                                           _oc4jAdminPwd.equals(""))){
        _out.println("The -oc4jAdminPwd value is missing.");
        throw new IllegalArgumentException();
      }
    }
    else{
      throw new IllegalArgumentException();
    }
  }
  public void loadData()
    throws UtilException{

    // The capacity is four fixed pairs plus one pair per GUID; for example, 4 GUIDs give (4+4)*2 =
    // 16 entries.
    int size = (_guidCount + 4) * 2;
    Vector v = new Vector(size);
    int startIndex = 0;
    // Each helper inserts at fixed indexes into an initially empty Vector, and add(index) needs
    // index no greater than size, so this order is required: date at 0–1, password at 2–3,
    // subscriber at 4–7, GUIDs from 8.
    subActiveStartDate(v, startIndex);
    startIndex = 2;
    subAdminPassword(v, startIndex, _oc4jAdminPwd);
    startIndex = 4;
    // The root context over the same DirContext locates the default subscriber that subSubscriber
    // reads.
    RootOracleContext roc = new RootOracleContext(_ctx);
    subSubscriber(v, startIndex, roc, _ctx);
    startIndex = 8;
    subGuids(v, startIndex, _guidCount);
    //load it now
    Util.ldapModify(_ctx, _file, v, _ignoreError, _out);
    _out.println("Data is loaded successfully");
  }
  private void subAdminPassword(Vector v, int startIndex, String adminPwd){

    // A null password becomes an empty string, so the s_adminPassword pair is always present.
    if (adminPwd == null){
      adminPwd ="";
    }
    v.add(startIndex, ADMIN_PASSWORD);
    v.add(startIndex+1, adminPwd);
  }
  private void subGuids(Vector v, int startIndex, int guidCount){
    OrclGuid gid = null;
    String s = null;
    // For example, guidCount 2 adds s_GUID1, a new GUID, s_GUID2 and another GUID at indexes 8–11;
    // a count of zero or less adds nothing.
    for (int i=1;i<=guidCount;i++){
      gid = OrclGuid.newInstance();
      s = GUID+i;
      v.add(startIndex++, s);
      v.add(startIndex++, gid.toString());
    }
  }
  private void subActiveStartDate(Vector v, int startIndex){
    // The date is taken in GMT, not the local zone.
    TimeZone tz = TimeZone.getTimeZone("GMT:00");
    GregorianCalendar curdate = new GregorianCalendar(tz);
    int year  = curdate.get(Calendar.YEAR);
    int month = curdate.get(Calendar.MONTH);
    month +=1;  //January is 0
    int day   = curdate.get(Calendar.DAY_OF_MONTH);
    String yy = String.valueOf(year);
    // Month and day are padded to two digits; for example, month 3 and day 5 give the year
    // followed by 0305000000z.
    String mm = String.valueOf(month).length() > 1 ? String.valueOf(month) : "0"+String.valueOf(month);
    String dd = String.valueOf(day).length() > 1 ? String.valueOf(day) : "0"+String.valueOf(day);
    String dateval = yy+mm+dd+"000000z";
    v.add(startIndex, ACTIVE_START_DATE);
    v.add(startIndex+1, dateval);
  }
  private void subSubscriber(Vector v, int startIndex, RootOracleContext roc, DirContext ctx)
    throws UtilException{

    // The default subscriber is used; its DN is stored, and its name is the attribute value of the
    // RDN taken from that DN by Util.getRDN.
    Subscriber sub = roc.getSubscriber(ctx, Util.IDTYPE_DEFAULT, null, null);
    String dn = sub.getDN(ctx);
    v.add(startIndex, SUBSCRIBER_DN);
    startIndex++;
    v.add(startIndex, dn);
    String rdn = Util.getRDN(dn);
    String subNameVal = Util.getAttrValueOfRDN(rdn);
    startIndex++;
    v.add(startIndex, SUBSCRIBER_NAME);
    startIndex++;
    v.add(startIndex, subNameVal);
  }
  public static void usage(){
    System.out.println("usage: LoadOidData [-h ldaphost] [-p ldapport] [-D binddn] [-w passwd] [-f filename] [-oc4jAdminPwd passwd] [-ignoreError true/false]");
  }

}
