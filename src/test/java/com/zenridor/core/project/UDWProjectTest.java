/*
 * Tests that ProjectManager recognises a folder made by makeProject as a UDWProject, and that
 * destroying a page node from its logical view deletes the page's files and removes only that
 * page's entry from project.udw.
 */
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

import static org.junit.Assert.*;

public class UDWProjectTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void deletingPageRemovesItsFilesAndEntry() throws IOException {
        Project project = ProjectManager.getDefault().findProject(UdwPageTest.makeProject(tmp.getRoot()));
        assertTrue(project instanceof UDWProject);
        Node root = project.getLookup().lookup(LogicalViewProvider.class).createLogicalView();
        // The three pages of the project, with project.udw itself filtered out of the view.
        assertEquals(3, root.getChildren().getNodes(true).length);
        // Nothing is selected: the page's own project file is updated.
        root.getChildren().findChild("page1").destroy();
        assertFalse(new File(tmp.getRoot(), "page1.cmp").exists());
        assertFalse(new File(tmp.getRoot(), "page1.png").exists());
        String udw = Files.readString(new File(tmp.getRoot(), "project.udw").toPath());
        assertFalse(udw.contains("page1"));
        // The entries of the other two pages must remain.
        assertTrue(udw.contains("<pageName>main</pageName>") && udw.contains("<pageName>nav</pageName>"));
    }
}
