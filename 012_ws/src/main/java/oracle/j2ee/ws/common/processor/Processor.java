package oracle.j2ee.ws.common.processor;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;

/** Builds the model from the configuration's model info, then runs the registered actions over it in order. */
public class Processor {
    private final Configuration m_config;
    private final Properties m_options;
    private final List m_actions = new ArrayList();
    private Model m_model;

    public Processor(Configuration config, Properties options) {
        m_config = config;
        m_options = options;
    }

    public void add(ProcessorAction action) { m_actions.add(action); }

    public Configuration getConfiguration() { return m_config; }

    /** Builds the model from the configuration's model info (once). */
    public Model buildModel() throws Exception {
        // The model is built once. Later calls return the same model even if the configuration's
        // model info has changed.
        if (m_model == null) m_model = m_config.getModelInfo().buildModel(m_options);
        return m_model;
    }

    /** The model; null until buildModel or runActions ran. */
    public Model getModel() { return m_model; }

    public void runActions() throws Exception {
        Model model = buildModel();
        // Actions run in the order added, all on the same model. An exception stops the run, and
        // the remaining actions are skipped.
        for (int i = 0; i < m_actions.size(); i++)
            ((ProcessorAction) m_actions.get(i)).perform(model, m_config, m_options);
    }
}
