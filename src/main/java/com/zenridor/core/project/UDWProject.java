package com.zenridor.core.project;

import com.zenridor.common.LWEI18N;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A UDW project: a folder holding project.udw and one .cmp file a page.
 */
public class UDWProject implements Project {

    public static final String MAIN_PAGE_NODE_NAME = LWEI18N.getInstance().getProperty("i18n.UDWProject.Main_Page", "Home");
    public static final String NAV_PAGE_NODE_NAME = LWEI18N.getInstance().getProperty("i18n.UDWProject.Nav_Page", "Navigator");

    private final FileObject projectDir;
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
}
