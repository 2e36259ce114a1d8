/*
 * Registers a project type for any folder holding project.udw and gives it a logical view that
 * lists the folder's page data objects. The project manager asks the nested factory, found through
 * its service registration, whether a folder is a project, and the factory then loads a UDWProject
 * around that folder. The project's lookup holds only itself, so a lookup for LogicalViewProvider
 * returns this same object, which builds the view's root node on that lookup.
 */
package com.zenridor.core.project;

import com.zenridor.common.LWEI18N;
import com.zenridor.core.filetype.page.UdwPageDataObject;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectFactory;
import org.netbeans.spi.project.ProjectState;
import org.netbeans.spi.project.ui.LogicalViewProvider;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataFolder;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

/**
 * A UDW project: a folder holding project.udw and one .cmp file a page.
 */
public class UDWProject implements Project, LogicalViewProvider {

    /**
     * Both names are read once, when the class loads, from the module's texts; Home and Navigator
     * are used when the keys are absent.
     */
    public static final String MAIN_PAGE_NODE_NAME = LWEI18N.getInstance().getProperty("i18n.UDWProject.Main_Page", "Home");
    public static final String NAV_PAGE_NODE_NAME = LWEI18N.getInstance().getProperty("i18n.UDWProject.Nav_Page", "Navigator");

    private final FileObject projectDir;
    /**
     * Because the class also implements LogicalViewProvider, a lookup of that type here yields
     * this same project, as the project test relies on.
     */
    private final Lookup lookup = Lookups.singleton(this);

    public UDWProject(FileObject projectDir) {
        this.projectDir = projectDir;
    }

    @Override
    public FileObject getProjectDirectory() {
        return projectDir;
    }

    @Override
    public Lookup getLookup() {
        return lookup;
    }

    /**
     * The project folder's pages.
     */
    @Override
    public Node createLogicalView() {
        // The folder's data objects are filtered to UdwPageDataObject, so project.udw and other
        // files get no node; with the tests' three-page project this gives three children.
        AbstractNode root = new AbstractNode(DataFolder.findFolder(projectDir).createNodeChildren(page -> page instanceof UdwPageDataObject), lookup);
        root.setName(projectDir.getName());
        return root;
    }

    @Override
    public Node findPath(Node root, Object target) {
        // Returns null for every target, so the view never locates a node for an object.
        return null;
    }

    /**
     * Recognises a folder holding project.udw.
     */
    @ServiceProvider(service = ProjectFactory.class)
    public static class Factory implements ProjectFactory {

        @Override
        public boolean isProject(FileObject dir) {
            // Only the presence of project.udw counts; its content is not read here.
            return dir.getFileObject("project.udw") != null;
        }

        @Override
        public Project loadProject(FileObject dir, ProjectState state) {
            // Rechecks the folder, returning null when it is not a project.
            return isProject(dir) ? new UDWProject(dir) : null;
        }

        /**
         * Does nothing, since the project object keeps no state of its own to write.
         */
        @Override
        public void saveProject(Project project) {
        }
    }
}
