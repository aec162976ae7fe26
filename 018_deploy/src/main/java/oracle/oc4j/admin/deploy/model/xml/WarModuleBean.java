package oracle.oc4j.admin.deploy.model.xml;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.XpathListener;

/** The standard descriptor of a web module, with its display name. */
public class WarModuleBean implements DDBean
{
    private final DDBean bean_;

    /** @param bean the web-app element of the module's web.xml */
    public WarModuleBean(DDBean bean)
    {
        bean_ = bean;
    }

    /** The module's display name, or null when the descriptor gives none. */
    public String getDisplayName()
    {
        // A path relative to web-app, so only its direct display-name children count.
        String[] names = bean_.getText("display-name");
        // getText gives null when nothing matches; when there are several names, the first is
        // used.
        return names == null || names.length == 0 ? null : names[0];
    }

    /**
     * Every other method passes straight through to the wrapped bean.
     */
    public String getXpath() { return bean_.getXpath(); }

    public String getText() { return bean_.getText(); }

    public String getId() { return bean_.getId(); }

    public DDBeanRoot getRoot() { return bean_.getRoot(); }

    public DDBean[] getChildBean(String xpath) { return bean_.getChildBean(xpath); }

    public String[] getText(String xpath) { return bean_.getText(xpath); }

    public void addXpathListener(String xpath, XpathListener l) { bean_.addXpathListener(xpath, l); }

    public void removeXpathListener(String xpath, XpathListener l) { bean_.removeXpathListener(xpath, l); }

    public String[] getAttributeNames() { return bean_.getAttributeNames(); }

    public String getAttributeValue(String name) { return bean_.getAttributeValue(name); }
}
