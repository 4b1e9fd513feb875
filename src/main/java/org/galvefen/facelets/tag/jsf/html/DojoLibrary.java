/*
 * Defines a Facelets tag library under the Namespace URI. Its one tag, rangeSlider, creates a
 * RangeSlider component paired with that component's default renderer type, and Instance is a
 * shared instance.
 */
package org.galvefen.facelets.tag.jsf.html;

import com.sun.facelets.tag.jsf.html.AbstractHtmlLibrary;

import org.galvefen.faces.component.RangeSlider;

/**
 * A Facelets tag library for the Dojo components.
 */
public final class DojoLibrary extends AbstractHtmlLibrary
{
    /** The namespace URI */
    public final static String Namespace = "http://galvefen.org/component";

    public final static DojoLibrary Instance = new DojoLibrary();

    public DojoLibrary()
    {
        super(Namespace);
        
        this.addHtmlComponent("rangeSlider", RangeSlider.COMPONENT_TYPE, RangeSlider.DEFAULT_RENDERER_TYPE);
    }
}
