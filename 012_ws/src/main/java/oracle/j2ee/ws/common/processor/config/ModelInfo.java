/*
 * Base for the descriptions a model is built from. buildModel asks the subclass's modeler, chosen
 * with the given options, for a model and then links that model back to this description.
 * Configuration.setModelInfo sets the parent, and the name, custom type mappings and config file
 * are plain properties.
 */
package oracle.j2ee.ws.common.processor.config;

import java.io.File;
import java.util.Properties;

import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.modeler.Modeler;
import oracle.j2ee.ws.common.tools.api.CustomTypeMapping;

/** Describes the input a model is built from; the subclass's modeler builds it. */
public abstract class ModelInfo {
    private Configuration m_parent;
    private String m_name;
    private CustomTypeMapping[] m_customTypeMapping;
    private File m_wsmConfigFile;

    public Configuration getParent() { return m_parent; }
    public void setParent(Configuration parent) { m_parent = parent; }
    public String getName() { return m_name; }
    public void setName(String name) { m_name = name; }
    public CustomTypeMapping[] getCustomTypeMapping() { return m_customTypeMapping; }
    public void setCustomTypeMapping(CustomTypeMapping[] mappings) { m_customTypeMapping = mappings; }
    public File getWsmConfigFile() { return m_wsmConfigFile; }
    public void setWsmConfigFile(File file) { m_wsmConfigFile = file; }

    public Model buildModel(Properties options) throws Exception {
        Model model = getModeler(options).buildModel();
        // A modeler that already set the model info keeps its value; otherwise this description is
        // set.
        if (model.getModelInfo() == null) model.setModelInfo(this);
        return model;
    }

    protected abstract Modeler getModeler(Properties options);
}
