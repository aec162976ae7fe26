/*
 * Lets one registered prototype per generator kind make, through getGenerator, a working instance
 * bound to a model, a configuration and the output directories, which perform then runs. The
 * working instance walks the model in a fixed order. Each hook is empty here, so subclasses
 * override only the hooks they need.
 */
package oracle.j2ee.ws.common.processor.generator;

import java.io.File;
import java.util.Iterator;
import java.util.Properties;

import oracle.j2ee.ws.common.processor.ProcessorAction;
import oracle.j2ee.ws.common.processor.ProcessorEnvironment;
import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Port;
import oracle.j2ee.ws.common.processor.model.Service;

/**
 * Base of the generators: a registered prototype makes, through getGenerator, a working instance
 * bound to the model and the output directories ("sourceDirectory", "nonclassDestinationDirectory",
 * "destinationDirectory" options), which then walks the model: preVisitModel, per service
 * preVisitService / visit(Port) / postVisitService, then postVisitModel.
 */
public abstract class GeneratorBase implements ProcessorAction {
    protected Model model;
    protected Configuration config;
    protected Properties properties;
    protected ProcessorEnvironment env;
    protected File sourceDir;
    protected File nonclassDestDir;
    protected File destDir;

    /**
     * Prototype form: all fields stay null, so only getGenerator and subclass settings are
     * meaningful on it.
     */
    protected GeneratorBase() { }

    protected GeneratorBase(Model model, Configuration config, Properties properties) {
        this.model = model;
        this.config = config;
        // Null options become empty ones, so dir can read them without a null check.
        this.properties = properties == null ? new Properties() : properties;
        // There is no environment without a configuration; subclasses check env before registering
        // generated files.
        this.env = config == null ? null : config.getEnvironment();
        sourceDir = dir("sourceDirectory");
        nonclassDestDir = dir("nonclassDestinationDirectory");
        destDir = dir("destinationDirectory");
        // Both fallbacks copy destDir independently, so with only destinationDirectory set all
        // three directories are the same; with none set, all three stay null.
        if (nonclassDestDir == null) nonclassDestDir = destDir;
        if (sourceDir == null) sourceDir = destDir;
    }

    private File dir(String option) {
        String d = this.properties.getProperty(option);
        return d == null ? null : new File(d);
    }

    public abstract GeneratorBase getGenerator(Model model, Configuration config, Properties properties);

    public void perform(Model model, Configuration config, Properties options) throws Exception {
        // Each call works on a fresh instance, so per-run state lives in that instance and not in
        // the prototype.
        getGenerator(model, config, options).doGeneration();
    }

    public Model getModel() { return model; }

    protected void doGeneration() throws Exception {
        if (model != null) visit(model);
    }

    public void visit(Model model) throws Exception {
        preVisitModel(model);
        // Services are visited in iterator order, and all ports of one service fall between its
        // pre and post hooks.
        for (Iterator s = model.getServices(); s.hasNext();) {
            Service service = (Service) s.next();
            preVisitService(service);
            for (Iterator p = service.getPorts(); p.hasNext();) visit((Port) p.next());
            postVisitService(service);
        }
        postVisitModel(model);
    }

    protected void preVisitModel(Model model) throws Exception { }
    protected void postVisitModel(Model model) throws Exception { }
    protected void preVisitService(Service service) throws Exception { }
    protected void postVisitService(Service service) throws Exception { }
    public void visit(Port port) throws Exception { }
}
