package com.zenridor.libs;

import com.zenridor.core.filetype.page.UdwPageDataObject;

import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.windows.CloneableTopComponent;

/**
 * The editor of a UDW page.
 */
public class UdwpTopComponent extends CloneableTopComponent {

    private final UdwPageDataObject page;
    private final InstanceContent content = new InstanceContent();
    private final Lookup udwLkp = new AbstractLookup(content);

    public UdwpTopComponent(UdwPageDataObject page) {
        this.page = page;
        setDisplayName(updateTitle(false));
    }

    public UdwPageDataObject dataObj() {
        return page;
    }

    /**
     * The page's title, marked when the page has unsaved edits.
     */
    public String updateTitle(boolean modified) {
        String title = page.getNodeDelegate().getDisplayName();
        return modified ? title + " *" : title;
    }

    public Lookup getUdwLkp() {
        return udwLkp;
    }
}
