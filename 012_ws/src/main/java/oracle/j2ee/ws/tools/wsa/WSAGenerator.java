package oracle.j2ee.ws.tools.wsa;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import oracle.j2ee.ws.common.processor.config.Configuration;
import oracle.j2ee.ws.common.processor.generator.GeneratorBase;
import oracle.j2ee.ws.common.processor.model.Model;
import oracle.j2ee.ws.common.processor.model.Service;

/** Base of the assembler's own descriptor generators: the file being written and the service being visited. */
public abstract class WSAGenerator extends GeneratorBase {
    protected File m_file;
    protected Service m_currentService;

    protected WSAGenerator() { }

    protected WSAGenerator(Model model, Configuration config, Properties properties) {
        super(model, config, properties);
    }

    /** Ends writing m_file: reports it and forgets it, so a later visit starts a new file. */
    protected void closeFile() throws IOException {
        // A file that was set but never reached the disk fails here rather than being logged as
        // written. With m_file null, only the reset below happens.
        if (m_file != null && !m_file.isFile())
            throw new IOException(m_file + " was not written");
        if (m_file != null) WSACore.getLogger().fine("wrote " + m_file);
        m_file = null;
    }
}
