package oracle.j2ee.ws.server.mgmt.runtime;

import com.dorbevel.server.AbstractServerExtensionProvider;

/**
 * The server extension the launcher always registers for the web-service interceptor container.
 * The interceptors register themselves in ServerInterceptorRegistry, so the container takes no
 * configuration node and leaves the server's start and stop as they are.
 */
public class InterceptorContainerExtension extends AbstractServerExtensionProvider {
}
