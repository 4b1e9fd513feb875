/*
 * Draws a RangeSlider as Dojo markup and reads back the two handle values the browser posts.
 * encodeBegin writes a tundra-classed wrapper holding a module-loading script, a style block of
 * Dojo stylesheet imports, and the slider element with its rule labels and rule. It then writes
 * two text inputs after the wrapper. The slider's onChange handler copies the handle values into
 * those inputs, and decode looks up their names on the next request to update the positions.
 */
package org.galvefen.faces.renderkit.html_basic;

import java.io.IOException;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

import org.galvefen.faces.component.RangeSlider;

public class RangeSliderRenderer extends Renderer {

    public RangeSliderRenderer() {
    }
    
    /**
     * This renderer does not render its children.
     * @return false
     * @see javax.faces.render.Renderer#getRendersChildren()
     */
    public boolean getRendersChildren() {
        // Returning false leaves the encoding of any child components to the framework.
        return false;
    }

    /**
     * Decodes the slider inputs.
     * @see javax.faces.render.Renderer#decode(javax.faces.context.FacesContext, javax.faces.component.UIComponent)
     */
    public void decode(FacesContext facesContext, UIComponent uiComponent) {
        // Throws ClassCastException if the component is not a RangeSlider.
        RangeSlider rs = (RangeSlider)uiComponent;
        // Example: a client id of form:slider gives the keys form:slider:minValue and
        // form:slider:maxValue, the names encodeBegin gives the two inputs; a missing key leaves
        // that position unchanged.
        String clientId = uiComponent.getClientId(facesContext);
        //retrieve request parameter map
        Map requestMap = facesContext.getExternalContext().getRequestParameterMap();
        //check for  request parameter
        if ( requestMap.containsKey( clientId + ":minValue" ) ) {
            //get the request parameter
            String decodedValue = requestMap.get( clientId + ":minValue" ).toString();
            //set the decoded value
            rs.setPosition1( decodedValue );
        }
        
      //check for  request parameter
        if ( requestMap.containsKey( clientId + ":maxValue" ) ) {
            //get the request parameter
            String decodedValue = requestMap.get( clientId + ":maxValue" ).toString();
            //set the decoded value
            rs.setPosition2( decodedValue );
        }
    }
    
    /**
     * Renders the range slider, its stylesheets and the two value inputs.
     * 
     * @see javax.faces.render.Renderer#encodeBegin(javax.faces.context.FacesContext, javax.faces.component.UIComponent)
     */
    public void encodeBegin(FacesContext context, UIComponent component) throws IOException {
        RangeSlider rs = (RangeSlider)component;
        ResponseWriter writer = context.getResponseWriter();
        
        // write our div that has the range slider ui but make sure we wrap the whole thing in
        // dijit.css class 'tundra'
        writer.startElement("div", component);
        // The Dojo widgets take their look from the tundra theme class on an ancestor element, so
        // everything the slider draws sits inside this div.
        writer.writeAttribute("class", "tundra", null);
        // load the slider module and parse the page once loaded
        writer.startElement("script", component);
        // Requires the range slider, rule, rule label and parser modules. Once the page has loaded
        // it parses it, turning elements with a dojoType attribute into widgets.
        String js = 
                "\ndojo.require(\"dojox.form.RangeSlider\");\n" +
                "dojo.require(\"dijit.form.HorizontalRule\");\n" +
                "dojo.require(\"dijit.form.HorizontalRuleLabels\");\n" +
                "dojo.require(\"dojo.parser\");" +
                "dojo.addOnLoad(function(){\n" +
                "        dojo.parser.parse();\n" +
                "    });\n";
        writer.writeText(js, null);
        writer.endElement("script");
        // inline style block importing the Dojo stylesheets
        writer.startElement("style", component);
        writer.writeAttribute("type", "text/css", null);
        // Each path goes through getResourceURL so it resolves against the application; with a
        // context path of /app the first import reads /app/dojo/dojo/resources/dojo.css.
        String style = new StringBuffer()
            .append("@import \"")
            .append(RangeSliderRenderer.getResourceURL(context, "/dojo/dojo/resources/dojo.css"))
            .append("\";\n")
            .append("@import \"")
            .append(RangeSliderRenderer.getResourceURL(context, "/dojo/dijit/themes/tundra/tundra.css"))
            .append("\";\n")
            .append("@import \"")
            .append(RangeSliderRenderer.getResourceURL(context, "/dojo/dijit/themes/dijit.css"))
            .append("\";\n")
            .append("@import \"")
            .append(RangeSliderRenderer.getResourceURL(context, "/dojo/dijit/tests/css/dijitTests.css"))
            .append("\";\n")
            .append("@import \"")
            .append(RangeSliderRenderer.getResourceURL(context, "/dojo/dojox/form/resources/RangeSlider.css"))
            .append("\";\n")
            .append("\n")
            .toString();
        writer.writeText(style, null);
        writer.endElement("style");
        
        // the slider element
        writer.startElement("div", component);
        // The slider's id is the client id plus :hrSlider, keeping it apart from the two input ids
        // built from the same client id.
        writer.writeAttribute("id", new StringBuffer()
            .append(component.getClientId(context))
            .append(":hrSlider")
            .toString(), null);
        writer.writeAttribute("discreteValues", rs.getDiscreteValues(), null);
        // On each change the handler copies entries 0 and 1 of the first argument into the
        // minValue and maxValue inputs, formatted by dojo.number.format. Because
        // intermediateChanges is true, this also happens while a handle is being dragged.
        writer.writeAttribute("onChange", new StringBuffer()
            .append("dojo.byId('")
            .append(component.getClientId(context))
            .append(":minValue').value=dojo.number.format(arguments[0][0],{places:1,pattern:'#'});")
            .append("dojo.byId('")
            .append(component.getClientId(context))
            .append(":maxValue').value=dojo.number.format(arguments[0][1],{places:1,pattern:'#'});")
            .toString(), null);
        writer.writeAttribute("style", rs.getStyle(), null);
        // Min and max come through the component getters, so bound values are evaluated here at
        // render time.
        writer.writeAttribute("minimum", rs.getMin(), null);
        writer.writeAttribute("maximum", rs.getMax(), null);
        writer.writeAttribute("intermediateChanges", "true", null);
        writer.writeAttribute("value", new StringBuffer()
            .append(rs.getPosition2().toString())
            .append(",")
            .append(rs.getPosition1().toString())
            .toString(), null);
        
        // The parser looks for this attribute to build the slider widget from this div and its
        // children.
        writer.writeAttribute("dojoType", "dojox.form.HorizontalRangeSlider", null);
        
        // throw this inside the hrslider thingy
        writer.startElement("ol", component);
        writer.writeAttribute("dojoType", "dijit.form.HorizontalRuleLabels", null);
        // The labels and the rule both go into the slider's topDecoration container and both take
        // ruleMarkers as their count, so they use the same number of marks.
        writer.writeAttribute("container", "topDecoration", null);
        writer.writeAttribute("style", "height:1.2em;font-size:75%;color:gray;", null);
        writer.writeAttribute("count", rs.getRuleMarkers(), null);
        writer.writeAttribute("constraints", "{pattern:'#.00%'}", null);
        writer.endElement("ol");
        
        writer.startElement("div", component);
        writer.writeAttribute("dojoType", "dijit.form.HorizontalRule", null);
        writer.writeAttribute("container", "topDecoration", null);
        writer.writeAttribute("count", rs.getRuleMarkers(), null);
        writer.writeAttribute("style", "height:10px;margin-bottom:-5px;", null);
        writer.endElement("div");
        
        // end the slider thingy
        writer.endElement("div");
        // end the tundra style container
        writer.endElement("div");
        
        // The inputs sit outside the slider div. Their names must match the keys decode reads, and
        // they start at the handle positions, so a submit without dragging posts those positions
        // back unchanged.
        writer.startElement("input", component);
        writer.writeAttribute("id", new StringBuffer()
            .append(component.getClientId(context))
            .append(":minValue")
            .toString(), "id");
        writer.writeAttribute("name", new StringBuffer()
            .append(component.getClientId(context))
            .append(":minValue")
            .toString(), "clientId");
        writer.writeAttribute("size", "10", null);
        writer.writeAttribute("value",
            rs.getPosition1(),
            null);
        writer.endElement("input");
        
        writer.startElement("br", component);
        writer.endElement("br");
        
        writer.startElement("input", component);
        writer.writeAttribute("id", new StringBuffer()
            .append(component.getClientId(context))
            .append(":maxValue")
            .toString(), "id");
        writer.writeAttribute("name", new StringBuffer()
            .append(component.getClientId(context))
            .append(":maxValue")
            .toString(), "clientId");
        writer.writeAttribute("size", "10", null);
        writer.writeAttribute("value",
            rs.getPosition2(),
            null);
        writer.endElement("input");
        writer.startElement("br", component);
        writer.endElement("br");
    }
    
    /**
     * Delegates to the application's ViewHandler, which maps a path inside the web application to
     * a URL that can be written into the page.
     */
    public static String getResourceURL(final FacesContext context, final String resourceName) {
        return context.getApplication().getViewHandler().getResourceURL(context, resourceName);
    }
}
