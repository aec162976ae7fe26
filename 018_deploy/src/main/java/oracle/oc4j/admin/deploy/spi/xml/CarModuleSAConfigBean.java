/*
 * Configuration bean for a standalone application client module. The application id and the parent
 * application are read from and written to the root bean that determineRoot returns, so this bean
 * always shows the root's current values. Help text for those two properties comes from the
 * deployment message bundle, and every other property falls back to the superclass.
 */
package oracle.oc4j.admin.deploy.spi.xml;

import oracle.oc4j.admin.deploy.shared.util.FormattingResourceBundle;

/**
 *
 * An Application Client config bean that delegates the application id and
 * the parent application to the root config bean.
 *
 */
public class CarModuleSAConfigBean extends CarModuleConfigBean
{

  public CarModuleSAConfigBean( javax.enterprise.deploy.model.DDBean stdBean, oracle.oc4j.admin.deploy.spi.xml.ConfigBeanNode parent, org.w3c.dom.Node node ) throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
		super( stdBean, parent, node );
	}

  public CarModuleSAConfigBean( oracle.oc4j.admin.deploy.spi.xml.ConfigBeanNode parent, org.w3c.dom.Node node ) throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
      this( null, parent, node );
  }

  public void setApplicationId ( String value ) throws javax.enterprise.deploy.spi.exceptions.ConfigurationException
  {
    determineRoot().setApplicationId( value );
  }

  public String getApplicationId (  ){
    return  determineRoot().getApplicationId();
  }

  /**
   * The default is the root's current id, not a separately computed value, so it matches what
   * getApplicationId returns at the time of the call.
   */
  public String defaultApplicationId(){
    return  determineRoot().getApplicationId();
  }

  public void setParentApp ( oracle.oc4j.admin.deploy.spi.xml.AppType value ) throws javax.enterprise.deploy.spi.exceptions.ConfigurationException{
		determineRoot().setParentApp( value );
	}
  public oracle.oc4j.admin.deploy.spi.xml.AppType getParentApp (  ){
    return  determineRoot().getParentApp();
  }
  public oracle.oc4j.admin.deploy.spi.xml.AppType defaultParentApp(){
		// Unlike the getter, this default is a new AppType owned by this bean, and it is neither
		// read from nor stored on the root.
		return new AppType( this );
  }  
	/**
     *  @param propertyName a String value containing the property name
     *  @return String containing property doc
     */
    public String getPropertyDoc(String propertyName) {
        // A null name skips both checks and goes straight to the superclass.
        if (propertyName != null) {
            if (propertyName.equals("applicationId")) {
                return FormattingResourceBundle.DeploymentMessages.getString("applicationId");
            } else
                if (propertyName.equals("parentApp")) {
                    return FormattingResourceBundle.DeploymentMessages.getString("parentApp");
                }
        }
        return super.getPropertyDoc(propertyName);
    }		
}
// end of CarModuleSAConfigBean
