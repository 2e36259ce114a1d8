/*
 * One page entry of project.udw, bound by JAXB directly through its fields, so the XML element
 * names are the field names pageName and pageTitle.
 */
package com.zenridor.core.project.model;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A page entry of project.udw.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TPage {

    private String pageName;
    private String pageTitle;

    public String getPageName() {
        return pageName;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
