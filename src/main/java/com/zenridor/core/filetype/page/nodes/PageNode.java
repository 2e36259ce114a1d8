/*
 * Shows one page in the project tree and keeps the shared project.udw file in step with it. The
 * page's title lives in the pages list of project.udw beside the page file. getDisplayName reads
 * that title, setName rewrites it, and destroy removes the entry after deleting the files. Each of
 * these converts the XML to a TProjectObj and, when it changes something, writes it back as XML.
 * Pages named main and nav get their own icons, cannot be renamed, and lose Delete and Rename from
 * their menu.
 */
package com.zenridor.core.filetype.page.nodes;

import com.zenridor.common.LWEI18N;
import com.zenridor.common.LWEImageUtils;
import com.zenridor.core.filetype.page.UdwPageDataObject;
import com.zenridor.core.project.UDWProject;
import com.zenridor.core.project.model.ConverterUtil;
import com.zenridor.core.project.model.TPage;
import com.zenridor.core.project.model.TProjectObj;
import com.zenridor.libs.UdwpTopComponent;

import java.awt.Dimension;
import java.awt.Image;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.netbeans.api.actions.Savable;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.actions.DeleteAction;
import org.openide.actions.RenameAction;
import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.windows.TopComponent;

public class PageNode extends DataNode {

    private UdwPageDataObject obj;
    private static String DELETE = "PAGE_DELETE";
    /**
     * Message shown when the new title matches a title already listed in project.udw.
     */
    private static String RENAME_DUPLICATE_ERROR = LWEI18N.getInstance().getProperty("i18n.RenamePage.Duplicate_Error", "can not duplicate page name");
    private Dimension resolution;

    public PageNode(UdwPageDataObject obj) {
        super(obj, Children.LEAF);
        this.obj = obj;
    }

    public PageNode(UdwPageDataObject obj, Lookup lookup) {
        super(obj, Children.LEAF, lookup);
        this.obj = obj;
    }

    @Override
    public Image getIcon(int type) {
        // The name is checked by prefix, so a page named navbar also gets the navigator icon, and
        // mainmenu gets the home icon.
        if (this.getName().startsWith("nav")) {
            Icon icon = LWEImageUtils.getCompanyScaleIcon("navigator", "png", "Unknown.png");
            return ((ImageIcon) icon).getImage();
        }
        if (this.getName().startsWith("main")) {
            Icon icon = LWEImageUtils.getCompanyScaleIcon("home", "png", "Unknown.png");
            return ((ImageIcon) icon).getImage();
        }
        Icon icon = LWEImageUtils.getCompanyScaleIcon("pages-main", "png", "Unknown.png");
        return ((ImageIcon) icon).getImage();
    }

    @Override
    public Image getOpenedIcon(int type) {
        return getIcon(type);
    }

    @Override
    public Action[] getActions(boolean context) {
        Action[] actions = super.getActions(context);
        Action[] newActions = new Action[actions.length - 1];

        int j = 0;
        // Only the main and nav pages have DeleteAction and RenameAction filtered out. Every other
        // page gets the inherited actions unchanged.
        if (obj.getName().equals("main") || obj.getName().equals("nav")) {
            for (int i = 0; i < actions.length; i++) {
                if ((actions[i] instanceof DeleteAction) || (actions[i] instanceof RenameAction)) {
                    continue;
                }
                newActions[j] = actions[i];
                j++;
            }
            return newActions;
        }
        return actions;
    }

    @Override
    public boolean canCut() {
        return false;
    }

    @Override
    public boolean canCopy() {
        return false;
    }

    @Override
    public boolean canDestroy() {
        return true;
    }

    @Override
    public void setName(String name) {
        // Strips angle brackets, quotes, backslash, dot, comma and semicolon, so a.b;c becomes
        // abc.
        String newname = name;
        newname = newname.replace(">", "");
        newname = newname.replace("<", "");
        newname = newname.replace("'", "");
        newname = newname.replace("\"", "");
        newname = newname.replace("\\", "");
        newname = newname.replace(".", "");
        newname = newname.replace(",", "");
        newname = newname.replace(";", "");
        // A name made only of stripped characters is ignored, and neither the node nor project.udw
        // changes.
        if (newname.length() < 1) {
            return;
        }

        String path = obj.getWorkingDir().getPath() + File.separator + "project.udw";
        File f = new File(path);
        String content = null;
        try {
            content = FileUtils.readFileToString(f);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        TProjectObj projectObj = ConverterUtil.convertToJavaBean(content, TProjectObj.class);
        if (null != projectObj) {
            List<TPage> pages = projectObj.getPages();
            // If the converter yields no project, or the project lists no pages, nothing changes
            // and no message is shown.
            if (null != pages && pages.size() > 0) {
                // Uniqueness is checked against page titles, not page names. The new text must
                // therefore differ from every title in project.udw, including this page's current
                // one.
                if (!isExist(newname, pages)) {
                    // With rename false, only the node name changes and the .cmp file stays where
                    // it is.
                    super.setName(newname, false);
                    for (int i = 0; i < pages.size(); i++) {
                        TPage page = pages.get(i);
                        // The entry is found by the file's base name, and only its title is
                        // replaced. Its page name still matches the file.
                        if (page.getPageName().equals(obj.getPrimaryFile().getName())) {
                            page.setPageTitle(newname);
                            break;
                        }
                    }
                    content = ConverterUtil.convertToXml(projectObj);
                    try (FileWriter fileWriter = new FileWriter(f)) {
                        fileWriter.write(content);
                    } catch (IOException ex) {
                        Exceptions.printStackTrace(ex);
                    }
                    // Shown once project.udw holds the title, as views read it back on the change.
                    setDisplayName(newname);
                    // Runs later on the event thread. It finds the open UdwpTopComponent whose
                    // data object's node delegate equals this node and resets its tab title,
                    // passing whether a Savable is in its lookup.
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            Set<TopComponent> tcset = TopComponent.getRegistry().getOpened();
                            Iterator<TopComponent> it = tcset.iterator();
                            while (it.hasNext()) {
                                TopComponent tc = it.next();
                                if (tc instanceof UdwpTopComponent
                                        && ((UdwpTopComponent) tc).dataObj().getNodeDelegate().
                                        equals(PageNode.this)) {
                                    tc.setDisplayName(((UdwpTopComponent) tc).updateTitle(
                                            ((UdwpTopComponent) tc).getUdwLkp().lookup(Savable.class) != null));
                                    break;
                                }
                            }
                        }
                    });

                } else {
                    // A duplicate title shows a dialog and leaves the node and file untouched.
                    NotifyDescriptor.Message dlg = new NotifyDescriptor.Message(RENAME_DUPLICATE_ERROR);
                    DialogDisplayer.getDefault().notify(dlg);
                    return;
                }
            }
        }

    }

    /**
     * Returns true at the first page whose title equals name exactly (case-sensitive). A null or
     * empty list gives false.
     */
    private boolean isExist(String name, List<TPage> pages) {
        boolean flag = false;
        if (null != pages && pages.size() > 0) {
            for (int i = 0; i < pages.size(); i++) {
                TPage page = pages.get(i);
                if (page.getPageTitle().equals(name)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    @Override
    public void setName(String name, boolean rename) {
        // Passes straight to DataNode, skipping the character stripping, duplicate check and
        // project.udw update done by setName(String).
        super.setName(name, rename);
    }

    @Override
    public String getDisplayName() {
        // project.udw is read again on every call. s stays null when no page name equals the
        // file's base name or the file cannot be converted.
        String s = null;
        String path = obj.getWorkingDir().getPath() + File.separator + "project.udw";
        File f = new File(path);
        String content = null;
        try {
            content = FileUtils.readFileToString(f);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        TProjectObj projectObj = ConverterUtil.convertToJavaBean(content, TProjectObj.class);
        if (null != projectObj) {
            List<TPage> pages = projectObj.getPages();
            if (null != pages && pages.size() > 0) {
                for (int i = 0; i < pages.size(); i++) {
                    TPage page = pages.get(i);
                    if (page.getPageName().equals(obj.getName())) {
                        // main and nav show the names held in UDWProject instead of their stored
                        // titles. Any other page shows its stored title.
                        s = getI18nNameByName(obj.getName()) == null ? page.getPageTitle() : getI18nNameByName(obj.getName());
                        break;
                    }
                }
            }
        }
        return s;
    }

    /**
     * Returns null for any name except main and nav, which tells getDisplayName to use the stored
     * title.
     */
    private String getI18nNameByName(String name) {
        if (name.equals("main")) {
            return UDWProject.MAIN_PAGE_NODE_NAME;
        }
        if (name.equals("nav")) {
            return UDWProject.NAV_PAGE_NODE_NAME;
        }
        return null;
    }

    @Override
    public boolean canRename() {
        // Matches the actions removed in getActions, so main and nav cannot be renamed in place
        // either.
        if (getName().equals("main") || getName().equals("nav")) {
            return false;
        }
        return true;
    }

    @Override
    public void destroy() throws IOException {
        // The name is captured before super.destroy deletes the page files, then used to find the
        // entry to remove from project.udw.
        String name = obj.getName();
        super.destroy();

        // The project file is the one in this page's working directory, whatever is selected.
        String path = obj.getWorkingDir().getPath() + File.separator + "project.udw";
        File f = new File(path);
        String content = null;
        try {
            content = FileUtils.readFileToString(f);
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        TProjectObj projectObj = ConverterUtil.convertToJavaBean(content, TProjectObj.class);
        if (null != projectObj) {
            List<TPage> pages = projectObj.getPages();
            if (null != pages && pages.size() > 0) {
                for (int i = 0; i < pages.size(); i++) {
                    TPage page = pages.get(i);
                    if (page.getPageName().equals(name)) {
                        // Only the first entry with this page name is removed.
                        pages.remove(i);
                        break;
                    }
                }
            }
            // The project is written back whenever it converts, even if no entry matched.
            content = ConverterUtil.convertToXml(projectObj);
            try (FileWriter fileWriter = new FileWriter(f)) {
                fileWriter.write(content);
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    @Override
    protected Sheet createSheet() {
        // Replaces DataNode's sheet with a single empty properties set.
        Sheet sheet = new Sheet();
        sheet.put(Sheet.createPropertiesSet());
        return sheet;
    }

    /**
     * Held on the node only. It is separate from the String resolution kept on UdwPageDataObject.
     */
    public Dimension getResolution() {
        return resolution;
    }

    public void setResolution(Dimension resolution) {
        this.resolution = resolution;
    }

}
