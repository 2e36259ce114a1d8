/*
 * Edits a page's primary .cmp file as plain text in a scrolling text area and takes part in the
 * platform's save handling. The first insert or removal after opening or saving puts a PageSavable
 * into the component's own lookup and marks the title with an asterisk. Saving writes the text
 * back, removes the savable and clears the mark. The nested EditorService, registered in the
 * default Lookup, builds one such component a call.
 */
package com.zenridor.libs;

import com.zenridor.core.filetype.page.UdwPageDataObject;
import com.zenridor.core.services.page.UDWEditorService;

import java.awt.BorderLayout;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.api.actions.Savable;
import org.netbeans.spi.actions.AbstractSavable;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;
import org.openide.util.lookup.ServiceProvider;
import org.openide.windows.CloneableTopComponent;

/**
 * The editor of a UDW page: the text of its .cmp file.
 */
public class UdwpTopComponent extends CloneableTopComponent {

    private final UdwPageDataObject page;
    private final InstanceContent content = new InstanceContent();
    /**
     * The presence of a Savable in this lookup is the modified flag: modified sets it and
     * handleSave clears it.
     */
    private final Lookup udwLkp = new AbstractLookup(content);
    private final JTextArea text = new JTextArea();

    public UdwpTopComponent(UdwPageDataObject page) {
        this.page = page;
        setLayout(new BorderLayout());
        add(new JScrollPane(text));
        associateLookup(udwLkp);
        try {
            // The file is loaded before the listener is added, so the initial text does not count
            // as an edit.
            text.setText(page.getPrimaryFile().asText());
        } catch (IOException ex) {
            Exceptions.printStackTrace(ex);
        }
        text.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                modified();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                modified();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        setDisplayName(updateTitle(false));
    }

    private void modified() {
        // Adds at most one savable, so typing three characters fires three inserts but registers
        // one savable and gives the title a single asterisk.
        if (udwLkp.lookup(Savable.class) == null) {
            content.add(new PageSavable());
            setDisplayName(updateTitle(true));
        }
    }

    public UdwPageDataObject dataObj() {
        return page;
    }

    /**
     * The page's title, marked when the page has unsaved edits.
     */
    public String updateTitle(boolean modified) {
        // Reads the node's current display name on each call, so the title follows a rename of the
        // node.
        String title = page.getNodeDelegate().getDisplayName();
        return modified ? title + " *" : title;
    }

    /**
     * Holds a Savable while the page has unsaved edits.
     */
    public Lookup getUdwLkp() {
        return udwLkp;
    }

    @Override
    public int getPersistenceType() {
        // The editor is never stored across sessions.
        return PERSISTENCE_NEVER;
    }

    private class PageSavable extends AbstractSavable {

        PageSavable() {
            // Registers with the global savable registry on creation, so the page is listed among
            // unsaved items.
            register();
        }

        @Override
        protected String findDisplayName() {
            return getDisplayName();
        }

        @Override
        protected void handleSave() throws IOException {
            try (OutputStream out = page.getPrimaryFile().getOutputStream()) {
                // Replaces the file content with the whole text, encoded in the platform's default
                // charset.
                out.write(text.getText().getBytes());
            }
            // If the write throws, this step is skipped and the page stays marked; otherwise the
            // next edit creates a fresh savable.
            content.remove(this);
            setDisplayName(updateTitle(false));
        }

        @Override
        public boolean equals(Object obj) {
            // Equality is by identity while the hash follows the page, so two savables of one page
            // hash alike but stay distinct.
            return obj == this;
        }

        @Override
        public int hashCode() {
            return page.hashCode();
        }
    }

    /**
     * Opens a new editor of the page.
     */
    @ServiceProvider(service = UDWEditorService.class)
    public static class EditorService implements UDWEditorService {

        @Override
        public CloneableTopComponent openNewEditor(UdwPageDataObject page) {
            // Builds a new component on each call without opening it.
            return new UdwpTopComponent(page);
        }
    }
}
