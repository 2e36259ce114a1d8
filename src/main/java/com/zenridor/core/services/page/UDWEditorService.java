package com.zenridor.core.services.page;

import com.zenridor.core.filetype.page.UdwPageDataObject;

import org.openide.windows.CloneableTopComponent;

/**
 * Opens the editors of UDW pages; found in the default Lookup.
 */
public interface UDWEditorService {

    /**
     * Each call returns a new editor of the page.
     */
    CloneableTopComponent openNewEditor(UdwPageDataObject page);
}
