// Stand-in for the reference implementation's Switch: the one registry where the runtime finds its EJB jar manager.
package com.sun.enterprise;

import com.sun.enterprise.tools.deployment.backend.JarManagerImpl;

public class Switch {
    private static final Switch theSwitch = new Switch();
    private JarManagerImpl ejbJarManager = new JarManagerImpl();

    public static Switch getSwitch() { return theSwitch; }

    public synchronized JarManagerImpl getEJBJarManager() { return ejbJarManager; }

    public synchronized void setEJBJarManager(JarManagerImpl m) { ejbJarManager = m; }
}
