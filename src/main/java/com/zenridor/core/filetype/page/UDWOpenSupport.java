/*
 * Lets a UDW page data object be opened and closed, with its editor window built by the
 * UDWEditorService found in the default lookup. OpenSupport calls createCloneableTopComponent
 * whenever it needs a window, and the window the service returns is also kept in tc.
 */
package com.zenridor.core.filetype.page;

import com.zenridor.core.services.page.UDWEditorService;

import org.openide.cookies.CloseCookie;
import org.openide.cookies.OpenCookie;
import org.openide.loaders.OpenSupport;
import org.openide.util.Lookup;
import org.openide.windows.CloneableTopComponent;

/**
 * uDW Document Open Support for DataObject
 *
 */
public class UDWOpenSupport extends OpenSupport implements OpenCookie, CloseCookie {

  private UdwPageDataObject obj;
  private CloneableTopComponent tc;

  /**
   * creator of UDW Open Support
   *
   * @param obj data object which is supported
   */
  public UDWOpenSupport(UdwPageDataObject obj) {
    // The primary entry is the .cmp file chosen by the loader, and OpenSupport ties the opened
    // window to it.
    super(obj.getPrimaryEntry());
    this.obj = obj;
  }

  @Override
  protected CloneableTopComponent createCloneableTopComponent() {
    UDWEditorService editor = Lookup.getDefault().lookup(UDWEditorService.class);
    // If no editor service is registered, null is returned and no window is created.
    if (editor != null) {
      tc = editor.openNewEditor(obj);
      return tc;
    } else {
      return null;
    }
  }
}
