/*
 * The project element of project.udw, bound by JAXB through its fields, with each page child read
 * into a TPage.
 */
package com.zenridor.core.project.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The root of project.udw: the project's pages.
 */
@XmlRootElement(name = "project")
@XmlAccessorType(XmlAccessType.FIELD)
public class TProjectObj {

    /**
     * Starts empty, so a project without page elements gives an empty list.
     */
    @XmlElement(name = "page")
    private List<TPage> pages = new ArrayList<TPage>();

    public List<TPage> getPages() {
        return pages;
    }
}
