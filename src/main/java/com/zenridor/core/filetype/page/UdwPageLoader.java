/*
 * Registers .cmp files under the text/udw-comp MIME type and turns each into a UdwPageDataObject.
 * For every file it is asked about, findPrimaryFile picks either the .cmp file itself or a
 * same-named .cmp sibling. As MultiFileLoader does, a sibling that maps to another file's .cmp
 * joins that data object as a secondary entry. Primary and secondary entries are both plain
 * FileEntry instances.
 */
package com.zenridor.core.filetype.page;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.MIMEResolver;
import org.openide.loaders.DataLoader;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.FileEntry;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.lookup.ServiceProvider;

/**
 * Loader For UDW DataObjects.
 *
 */
@MIMEResolver.ExtensionRegistration(displayName = "#LBL_Udw_LOADER", mimeType = "text/udw-comp", extension = "cmp", position = 1000)
@ServiceProvider(service = DataLoader.class)
public class UdwPageLoader extends MultiFileLoader {

    public static final String PROP_EXTENSIONS = "extensions";

    public UdwPageLoader() {
        // MultiFileLoader takes the data object class by its name as a string.
        super("com.zenridor.core.filetype.page.UdwPageDataObject");
    }

    @Override
    protected String defaultDisplayName() {
        return Bundle.LBL_Udw_LOADER();
    }

    @Override
    protected String actionsContext() {
        // Context menus for these files show the actions registered under this layer folder.
        return "Loaders/text/udw-comp/Actions";
    }

    @Override
    protected FileObject findPrimaryFile(FileObject fo) {
        // Returning null leaves folders to other loaders.
        if (fo.isFolder()) {
            return null;
        }
        // For example, home.png next to home.cmp resolves to home.cmp and becomes its secondary
        // entry. A file with no .cmp brother gets null and is not claimed.
        return fo.hasExt("cmp") ? fo : FileUtil.findBrother(fo, "cmp");
    }

    @Override
    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
        return new UdwPageDataObject(primaryFile, this);
    }

    @Override
    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile) {
        return new FileEntry(obj, primaryFile);
    }

    @Override
    protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
        return new FileEntry(obj, secondaryFile);
    }

}
