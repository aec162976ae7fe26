package oracle.oc4j.admin.deploy.spi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ModuleType;
import javax.enterprise.deploy.spi.DConfigBeanRoot;
import javax.enterprise.deploy.spi.DeploymentConfiguration;
import javax.enterprise.deploy.spi.exceptions.BeanNotFoundException;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

import oracle.oc4j.admin.deploy.spi.xml.ConfigBeanRootNode;

/**
 * The deployment plan of a module. A plan is saved as lines of name=value: the application id,
 * the module type, then the settings held by the root bean (web site binding, parent, and the
 * module specific ones).
 */
public class DeplConfiguration implements DeploymentConfiguration
{
   private final DeployableObject dObj_;
   private final ConfigBeanRootNode root_;

   /** @param applicationId the application the plan is for, or null when not yet known */
   public DeplConfiguration(DeployableObject dObj, String applicationId)
   {
      dObj_ = dObj;
      root_ = new ConfigBeanRootNode(dObj.getDDBeanRoot());
      if (applicationId != null)
         root_.setApplicationId(applicationId);
   }

   public DeployableObject getDeployableObject()
   {
      return dObj_;
   }

   public DConfigBeanRoot getDConfigBeanRoot(DDBeanRoot ddRoot) throws ConfigurationException
   {
      // Identity check: only the very DDBeanRoot object of this module is accepted.
      if (ddRoot != dObj_.getDDBeanRoot())
         throw new ConfigurationException("Not the standard descriptor of this module: " + ddRoot);
      return root_;
   }

   public void removeDConfigBean(DConfigBeanRoot bean) throws BeanNotFoundException
   {
      throw new BeanNotFoundException("The root bean of a plan cannot be removed");
   }

   public DConfigBeanRoot restoreDConfigBean(InputStream in, DDBeanRoot ddRoot) throws ConfigurationException
   {
      // The descriptor root is checked first, so a wrong root fails before the stream is read.
      getDConfigBeanRoot(ddRoot);
      restore(in);
      return root_;
   }

   public void saveDConfigBean(OutputStream out, DConfigBeanRoot bean) throws ConfigurationException
   {
      if (bean != root_)
         throw new ConfigurationException("Not the root bean of this plan");
      save(out);
   }

   public void restore(InputStream in) throws ConfigurationException
   {
      root_.setAttributes((Map) parseConfiguration(in).get("attributes"));
   }

   public void save(OutputStream out) throws ConfigurationException
   {
      Hashtable attributes = root_.getAttributes();
      if (!attributes.containsKey("moduleType"))
         attributes.put("moduleType", moduleTypeName(dObj_.getType()));
      PrintWriter w = new PrintWriter(out);
      // Hashtable iteration order is not fixed, so the order of the saved lines is not fixed
      // either.
      for (Iterator it = attributes.entrySet().iterator(); it.hasNext();) {
         Map.Entry e = (Map.Entry) it.next();
         // A value containing a line break would split into separate lines when the plan is parsed
         // back.
         w.print(e.getKey() + "=" + e.getValue() + "\n");
      }
      w.flush();
   }

   private static String moduleTypeName(ModuleType type)
   {
      if (type == ModuleType.WAR) return "war";
      if (type == ModuleType.EJB) return "ejb";
      if (type == ModuleType.RAR) return "rar";
      // Every type other than WAR, EJB and RAR, client modules included, is saved as "ear".
      return "ear";
   }

   /**
    * Reads a plan; the result maps "attributes" to a table of its name=value lines. A name ends at
    * the first '='; empty lines and lines starting with '#' are skipped.
    */
   public static Hashtable parseConfiguration(InputStream in)
   {
      Hashtable attributes = new Hashtable();
      try {
         // The platform default charset is used, and the reader is left open; the caller owns the
         // stream.
         BufferedReader r = new BufferedReader(new InputStreamReader(in));
         for (String line = r.readLine(); line != null; line = r.readLine()) {
            int eq = line.indexOf('=');
            // A line with no '=' is dropped silently. A line "=x" gives the empty name.
            if (line.trim().length() == 0 || line.trim().startsWith("#") || eq < 0)
               continue;
            // Split at the first '=', both sides trimmed: "a = b=c" gives name "a" and value
            // "b=c". A later line with the same name replaces the earlier one.
            attributes.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
         }
      } catch (IOException e) {
         // A read failure becomes an unchecked IllegalArgumentException, and lines read before it
         // are lost.
         throw new IllegalArgumentException("Cannot read the deployment plan: " + e.getMessage());
      }
      Hashtable result = new Hashtable();
      result.put("attributes", attributes);
      return result;
   }
}
