package com.zenridor.core.project;

import com.zenridor.core.filetype.page.UdwPageTest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectManager;
import org.netbeans.spi.project.ui.LogicalViewProvider;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeEvent;
import org.openide.util.ContextGlobalProvider;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

import static org.junit.Assert.*;

public class UDWProjectTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deletingSelectedPageRemovesItsFilesAndEntry() throws IOException {
        Project project = ProjectManager.getDefault().findProject(UdwPageTest.makeProject(tmp.getRoot()));
        assertTrue(project instanceof UDWProject);
        Node root = project.getLookup().lookup(LogicalViewProvider.class).createLogicalView();
        assertEquals(3, root.getChildren().getNodes(true).length);
        Node page1 = root.getChildren().findChild("page1");
        Selection.context = page1.getLookup();
        page1.addNodeListener(new NodeAdapter() {
            @Override
            public void nodeDestroyed(NodeEvent ev) {
                Selection.context = Lookup.EMPTY;
            }
        });
        page1.destroy();
        assertFalse(new File(tmp.getRoot(), "page1.cmp").exists());
        assertFalse(new File(tmp.getRoot(), "page1.png").exists());
        String udw = Files.readString(new File(tmp.getRoot(), "project.udw").toPath());
        assertFalse(udw.contains("page1"));
        assertTrue(udw.contains("<pageName>main</pageName>") && udw.contains("<pageName>nav</pageName>"));
    }

    /**
     * The global action context, holding what the test selects, dropped with the node as the
     * explorer does.
     */
    @ServiceProvider(service = ContextGlobalProvider.class)
    public static class Selection implements ContextGlobalProvider {

        static Lookup context = Lookup.EMPTY;

        @Override
        public Lookup createGlobalContext() {
            return Lookups.proxy(() -> context);
        }
    }
}
