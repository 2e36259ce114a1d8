/*
 * Tests the UDW page file type through the platform: each test writes a fresh three-page project
 * into a temporary folder and reaches its pages through their data objects and nodes. It checks
 * how files group into one data object, node names, icons and actions, renaming and its effect on
 * project.udw, and opening, editing and saving in the editor. The nested Dialogs replaces the
 * default dialog displayer through service registration and records each message instead of
 * showing it, so tests can assert what the user was told.
 */
package com.zenridor.core.filetype.page;

import com.zenridor.core.project.UDWProject;
import com.zenridor.libs.UdwpTopComponent;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.netbeans.api.actions.Savable;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.actions.DeleteAction;
import org.openide.actions.OpenAction;
import org.openide.actions.RenameAction;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.util.ImageUtilities;
import org.openide.util.lookup.ServiceProvider;

import static org.junit.Assert.*;

public class UdwPageTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A project folder with project.udw, main.cmp, nav.cmp, page1.cmp and page1.png.
     */
    public static FileObject makeProject(File dir) throws IOException {
        // Each pageName matches a .cmp file's base name and pageTitle is the text its node should
        // show; main and nav are the pages whose nodes the tests expect to have fixed names and no
        // rename or delete.
        Files.writeString(new File(dir, "project.udw").toPath(), "<project>"
                + "<page><pageName>main</pageName><pageTitle>Main</pageTitle></page>"
                + "<page><pageName>nav</pageName><pageTitle>Nav</pageTitle></page>"
                + "<page><pageName>page1</pageName><pageTitle>First</pageTitle></page></project>");
        for (String name : new String[]{"main.cmp", "nav.cmp", "page1.cmp", "page1.png"}) {
            // Each file holds its own name, which the editor test reads back as the initial text.
            Files.writeString(new File(dir, name).toPath(), name);
        }
        // Normalizing first gives the FileObject of the canonical path, which the working-folder
        // check compares against.
        return FileUtil.toFileObject(FileUtil.normalizeFile(dir));
    }

    private Node node(String name) throws IOException {
        // Rewrites all project files on every call, overwriting earlier changes, so a test reads
        // project.udw only after its last call here.
        return DataObject.find(makeProject(tmp.getRoot()).getFileObject(name + ".cmp")).getNodeDelegate();
    }

    private String projectFile() throws IOException {
        return Files.readString(new File(tmp.getRoot(), "project.udw").toPath());
    }

    @Test
    public void pageFileAndItsSiblingsAreOneDataObject() throws IOException {
        FileObject dir = makeProject(tmp.getRoot());
        DataObject page = DataObject.find(dir.getFileObject("page1.cmp"));
        assertTrue(page instanceof UdwPageDataObject);
        // The png shares page1's base name, so it belongs to page1's data object, and finding
        // either file yields that same object.
        assertTrue(page.files().contains(dir.getFileObject("page1.png")));
        assertSame(page, DataObject.find(dir.getFileObject("page1.png")));
        // Compared with the canonical folder because makeProject normalized the folder before the
        // data objects were found.
        assertEquals(tmp.getRoot().getCanonicalFile(), ((UdwPageDataObject) page).getWorkingDir());
    }

    @Test
    public void nodeShowsPageTitleAndFixedNamesOfMainAndNav() throws IOException {
        Node page1 = node("page1");
        assertEquals("page1", page1.getName());
        // The node's code name stays the file's base name while its display name is the title from
        // project.udw.
        assertEquals("First", page1.getDisplayName());
        assertEquals(UDWProject.MAIN_PAGE_NODE_NAME, node("main").getDisplayName());
        assertEquals(UDWProject.NAV_PAGE_NODE_NAME, node("nav").getDisplayName());
    }

    @Test
    public void iconFollowsPageName() throws IOException {
        String icons = "com/zenridor/common/icons/";
        // Checked with assertSame because ImageUtilities caches images by resource path, so the
        // node must return that very image.
        assertSame(ImageUtilities.loadImage(icons + "home.png"), node("main").getIcon(BeanInfo.ICON_COLOR_16x16));
        assertSame(ImageUtilities.loadImage(icons + "navigator.png"), node("nav").getIcon(BeanInfo.ICON_COLOR_16x16));
        assertSame(ImageUtilities.loadImage(icons + "pages-main.png"), node("page1").getIcon(BeanInfo.ICON_COLOR_16x16));
    }

    @Test
    public void fixedPagesLackRenameAndDelete() throws IOException {
        Node main = node("main");
        Node page1 = node("page1");
        List<Action> mainActions = Arrays.asList(main.getActions(true));
        List<Action> pageActions = Arrays.asList(page1.getActions(true));
        assertTrue(mainActions.contains(OpenAction.get(OpenAction.class)));
        assertFalse(mainActions.contains(RenameAction.get(RenameAction.class)));
        assertFalse(mainActions.contains(DeleteAction.get(DeleteAction.class)));
        assertTrue(pageActions.contains(RenameAction.get(RenameAction.class)));
        assertTrue(pageActions.contains(DeleteAction.get(DeleteAction.class)));
        assertFalse(main.canRename());
        assertTrue(page1.canRename());
        // Pages can be neither copied nor cut and show one property set with no properties.
        assertFalse(page1.canCopy() || page1.canCut());
        assertEquals(1, page1.getPropertySets().length);
        assertEquals(0, page1.getPropertySets()[0].getProperties().length);
    }

    @Test
    public void renameStripsCharactersAndWritesTitle() throws IOException {
        Node page1 = node("page1");
        List<String> shown = new ArrayList<String>();
        page1.addNodeListener(new NodeAdapter() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                if (Node.PROP_DISPLAY_NAME.equals(e.getPropertyName())) {
                    shown.add(page1.getDisplayName());
                }
            }
        });
        // Angle brackets, quotes, backslash, period, comma and semicolon are dropped, leaving
        // Second; the last display-name event is the one checked because a rename may fire
        // several.
        page1.setName("Se<c>o'n\"d\\.,;");
        assertEquals("Second", shown.get(shown.size() - 1));
        assertTrue(projectFile().contains("<pageTitle>Second</pageTitle>"));
        String before = projectFile();
        // A name made only of dropped characters leaves nothing, so project.udw must stay exactly
        // as it was.
        page1.setName(".;");
        assertEquals(before, projectFile());
    }

    @Test
    public void renameToAnotherPagesTitleShowsMessageAndKeepsProject() throws IOException {
        Node page1 = node("page1");
        String before = projectFile();
        Dialogs.messages.clear();
        // Nav is already the title of the nav page, so the rename is refused with one message and
        // page1 keeps its title First.
        page1.setName("Nav");
        assertEquals(List.of("can not duplicate page name"), Dialogs.messages);
        assertEquals(before, projectFile());
        assertEquals("First", page1.getDisplayName());
    }

    @Test
    public void openEditSaveAndRenamePage() throws Exception {
        Node page1 = node("page1");
        UdwPageDataObject page = page1.getLookup().lookup(UdwPageDataObject.class);
        // Creates the editor through the page's open support without opening a window.
        UdwpTopComponent editor = (UdwpTopComponent) page.getLookup().lookup(UDWOpenSupport.class).createCloneableTopComponent();
        assertSame(page, editor.dataObj());
        assertEquals("First", editor.getDisplayName());

        JTextArea text = (JTextArea) ((JScrollPane) editor.getComponent(0)).getViewport().getView();
        assertEquals("page1.cmp", text.getText());
        // Runs on the event thread, as Swing requires; setText fires a removal and then an insert,
        // yet only one savable and one asterisk result.
        EventQueue.invokeAndWait(() -> text.setText("edited"));
        assertEquals("First *", editor.getDisplayName());
        // Saving writes the file and drops the savable, which clears the asterisk.
        editor.getUdwLkp().lookup(Savable.class).save();
        assertEquals("edited", page.getPrimaryFile().asText());
        assertNull(editor.getUdwLkp().lookup(Savable.class));
        assertEquals("First", editor.getDisplayName());

        page1.setName("Renamed");
        // updateTitle reads the node's name anew, so it shows the rename without the editor being
        // told.
        assertEquals("Renamed", editor.updateTitle(false));
    }

    @Test
    public void bundleStringsFallBackToKey() {
        assertEquals("UDW Page Files", BundleUtil.getString("LBL_Udw_LOADER"));
        // The argument fills the message pattern, giving Page 7.
        assertEquals("Page 7", BundleUtil.getString("MSG_Page_Title", 7));
        // An unknown key comes back as the key itself, with or without arguments.
        assertEquals("NO_SUCH_KEY", BundleUtil.getString("NO_SUCH_KEY"));
        assertEquals("NO_SUCH_KEY", BundleUtil.getString("NO_SUCH_KEY", 7));
    }

    @Test
    public void fileTypeLabel() {
        assertEquals("UDW Page Files", Bundle.LBL_Udw_LOADER());
    }

    @ServiceProvider(service = DialogDisplayer.class)
    public static class Dialogs extends DialogDisplayer {

        /**
         * Static, so it spans all tests; a test clears it before relying on its content.
         */
        static final List<Object> messages = new ArrayList<Object>();

        @Override
        public Object notify(NotifyDescriptor descriptor) {
            messages.add(descriptor.getMessage());
            // Answers OK to every notification without showing anything.
            return NotifyDescriptor.OK_OPTION;
        }

        @Override
        public Dialog createDialog(DialogDescriptor descriptor) {
            // Tests expect only notifications, so a full dialog request fails at once.
            throw new UnsupportedOperationException();
        }
    }
}
