/*
 * Starts the deployment tool. It connects through JSR-88 with a URI, a user and a password, then
 * gives each target of the deployment manager a tab. Each tab holds the target's node tree above
 * its application tree and resource tree, which sit side by side.
 */
package oracle.oc4j.admin.deploy.gui;

import java.awt.Color;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.Target;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

import oracle.oc4j.admin.deploy.shared.util.DeploymentUtils;

/**
 * The deployment tool: for each server of the domain a deployer URI names, it shows the server
 * with its processes, its applications and its shared libraries.
 * Usage: Deployer deployerURI user password
 */
public class Deployer
{
    public static final Color TreeBackgroundColor = Color.white;

    public static void main(String[] args) throws Exception
    {
        // Exits with status 2 before any argument is read when the count is not exactly three.
        if (args.length != 3) {
            System.err.println("Usage: Deployer <deployer URI> <user> <password>");
            System.exit(2);
        }
        // A connection failure propagates out of main and ends the program before any window
        // appears.
        DeploymentManager manager =
            DeploymentUtils.getDeploymentFactoryManager().getDeploymentManager(args[0], args[1], args[2]);
        JTabbedPane tabs = new JTabbedPane();
        Target[] targets = manager.getTargets();
        for (int i = 0; i < targets.length; i++) {
            Oc4jNode server = new Oc4jNode(targets[i], manager, targets[i].getName());
            JSplitPane views = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                new JScrollPane(server.appTree()), new JScrollPane(server.resourceTree()));
            JSplitPane pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                new JScrollPane(new ViewableJTree(server)), views);
            // Each tab is titled with the server node's own text.
            tabs.addTab(server.toString(), pane);
        }
        JFrame frame = new JFrame("Deployment of " + args[0]);
        // Closing the window ends the whole program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(tabs);
        frame.setSize(800, 600);
        frame.setVisible(true);
    }
}
