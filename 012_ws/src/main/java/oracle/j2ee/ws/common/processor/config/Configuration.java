package oracle.j2ee.ws.common.processor.config;

import oracle.j2ee.ws.common.processor.ProcessorEnvironment;

/** A processor configuration: the environment it runs in and the description (model info) of what to process. */
public class Configuration {
    private final ProcessorEnvironment m_env;
    private ModelInfo m_modelInfo;

    public Configuration(ProcessorEnvironment env) { m_env = env; }

    public ProcessorEnvironment getEnvironment() { return m_env; }
    public ModelInfo getModelInfo() { return m_modelInfo; }
    public void setModelInfo(ModelInfo modelInfo) {
        m_modelInfo = modelInfo;
        // The model info's parent is pointed back here. Setting null leaves the previous info's
        // parent untouched.
        if (modelInfo != null) modelInfo.setParent(this);
    }
}
