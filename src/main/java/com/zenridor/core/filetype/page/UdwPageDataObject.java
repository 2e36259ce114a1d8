/*
 * Represents one page file in the IDE. It records the folder holding the file as its working
 * directory and exposes a UDWOpenSupport through its cookie set. It also builds a node whose name
 * and title come from the matching entry in that folder's project.udw. Node creation reads
 * project.udw, converts it to a TProjectObj and searches its pages for one whose page name equals
 * the file's base name. Resolution and the new-created flag are plain state that other code sets
 * and reads.
 */
package com.zenridor.core.filetype.page;

import com.zenridor.core.filetype.page.nodes.PageNode;
import com.zenridor.core.project.model.ConverterUtil;
import com.zenridor.core.project.model.TPage;
import com.zenridor.core.project.model.TProjectObj;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.nodes.CookieSet;
import org.openide.nodes.FilterNode;
import org.openide.nodes.Node;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;

/**
 * Data Object for UDW page files.
 *
 */
public class UdwPageDataObject extends MultiDataObject {

    private String resolution;
    /**
     * Folder containing the primary file. Both this class and PageNode resolve project.udw against
     * it.
     */
    private File WorkingDir;
    private boolean newCreated = false;

    private final CookieSet cookieSet;
    private FileObject file;

    public boolean isNewCreated() {
        return newCreated;
    }

    public void setNewCreated(boolean newCreated) {
        this.newCreated = newCreated;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public File getWorkingDir() {
        return WorkingDir;
    }

    public void setWorkingDir(File wDir) {
        WorkingDir = wDir;
    }

    /**
     * Uses the primary file's folder as working directory and registers the open support.
     */
    public UdwPageDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException, IOException {
        super(pf, loader);
        this.file = pf;
        // Set before any node is created, because createNodeDelegate builds the project.udw path
        // from it.
        setWorkingDir(FileUtil.toFile(pf.getParent()));
        cookieSet = getCookieSet();
        this.cookieSet.add(new UDWOpenSupport(this));
    }

    @Override
    public Lookup getLookup() {
        // The lookup comes from the cookie set, so the UDWOpenSupport added in the constructor is
        // found as the OpenCookie and CloseCookie.
        return getCookieSet().getLookup();
    }

    @Override
    protected Node createNodeDelegate() {
        PageNode dataNode = new PageNode(this, getLookup());

        // For a page file P/about.cmp, this reads P/project.udw.
        String path = WorkingDir.getPath() + File.separator + "project.udw";
        File f = new File(path);
        String content = null;
        try {
            content = FileUtils.readFileToString(f);
        } catch (IOException ex) {
            // If reading fails, content stays null and is still handed to the converter.
            Exceptions.printStackTrace(ex);
        }
        TProjectObj projectObj = ConverterUtil.convertToJavaBean(content, TProjectObj.class);
        if (null != projectObj) {
            List<TPage> pages = projectObj.getPages();
            if (null != pages && pages.size() > 0) {
                for (int i = 0; i < pages.size(); i++) {
                    TPage page = pages.get(i);
                    // file.getName() has no extension, so about.cmp matches the page named about.
                    // The first match sets the node name and title, and the search stops there.
                    if (page.getPageName().equals(file.getName())) {
                        dataNode.setName(page.getPageName(), false);
                        dataNode.setDisplayName(page.getPageTitle());
                        break;
                    }
                }
            }
        }
        // The explorer receives a FilterNode proxy over the PageNode, not the PageNode itself.
        return new FilterNode(dataNode);
    }

    @Override
    public boolean isRenameAllowed() {
        // File renames are refused. PageNode.setName changes the node name and the page title
        // without renaming the file.
        return false;
    }
}
