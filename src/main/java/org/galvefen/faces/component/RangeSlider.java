/*
 * Holds the settings of a two-handle range slider as strings, each with a default, and lets a page
 * bind any of them to an expression. Each getter first asks the value binding registered under the
 * property's own name. When that binding yields a non-null value, the getter stores its string
 * form in the field before returning it. Each setter stores the value and then writes it through
 * the binding. The renderer reads these properties when drawing, and its decode writes submitted
 * handle values back through setPosition1 and setPosition2. saveState and restoreState carry the
 * fields across requests.
 */
package org.galvefen.faces.component;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

public class RangeSlider extends UIComponentBase {

    public static final String COMPONENT_TYPE = "org.galvefen.faces.component.RangeSlider";

    public static final String COMPONENT_FAMILY = "org.galvefen.faces.component.RangeSlider";

    public static final String DEFAULT_RENDERER_TYPE = "org.galvefen.faces.RangeSliderRenderer";

    public RangeSlider() {
        super();
        this.setRendererType(DEFAULT_RENDERER_TYPE);
    }
    
    /**
     * Returns the constant whatever was later passed to setRendererType, so the component stays
     * paired with the range slider renderer.
     */
    public String getRendererType() {
        return DEFAULT_RENDERER_TYPE;
    }
    
    /**
     * Lower end of the range. Like the other settings it goes straight into the markup as a
     * string, so nothing here checks that it is numeric or below max.
     */
    private String min = "0";
    
    private String max = "100";
    
    /**
     * Start positions of the two handles; decode overwrites them with the submitted minValue and
     * maxValue inputs.
     */
    private String position1 = "20";
    
    private String position2 = "80";
    
    private String style = "width:500px;";
    
    /**
     * Passed through as the slider's discreteValues attribute; its default of 11 matches the
     * default ruleMarkers count.
     */
    private String discreteValues = "11";
    
    private String ruleMarkers = "11";
    
    /**
     * Returns the component-type of this UIComponent.
     */
    public String getComponentType() {
        return COMPONENT_TYPE;
    }

    /**
     * @return decoded value
     */
    public String getMin() {
        //get the value from the ValueBinding
        ValueBinding _vb = getValueBinding( "min" );
        // Without a binding only the field is used. Example: if the binding for min evaluates to
        // the Integer 5, the field becomes "5" and "5" is returned; if it evaluates to null, the
        // last stored value, initially "0", is returned.
        if (_vb != null) {
            Object _value = _vb.getValue(FacesContext.getCurrentInstance());
            min = _value != null ? _value.toString() : min;
        }
        return min;
    }

    /**
     * @param min the min to set
     */
    public void setMin(String min) {
        this.min = min;
        // The field is set before the binding is checked, so the value is kept even with no
        // binding; with a binding, the next getMin reads the bound value back over the field.
        ValueBinding _vb = getValueBinding( "min" );
        if (_vb != null) {
            _vb.setValue(FacesContext.getCurrentInstance(), min);
        }
    }

    /**
     * @return decoded value
     */
    public String getMax() {
        //get the value from the ValueBinding
        ValueBinding _vb = getValueBinding( "max" );
        if (_vb != null) {
            Object _value = _vb.getValue(FacesContext.getCurrentInstance());
            max = _value != null ? _value.toString() : max;
        }
        return max;
    }

    /**
     * @param max the max to set
     */
    public void setMax(String max) {
        this.max = max;
        ValueBinding _vb = getValueBinding( "max" );
        if (_vb != null) {
            _vb.setValue(FacesContext.getCurrentInstance(), max);
        }
    }

    /**
     * @return decoded value
     */
    public String getPosition1() {
        //get the value from the ValueBinding
        ValueBinding _vb = getValueBinding( "position1" );
        if (_vb != null) {
            Object _value = _vb.getValue(FacesContext.getCurrentInstance());
            position1 = _value != null ? _value.toString() : position1;
        }
        return position1;
    }

    /**
     * @param position1 the position1 to set
     */
    public void setPosition1(String position1) {
        this.position1 = position1;
        ValueBinding _vb = getValueBinding( "position1" );
        if (_vb != null) {
            _vb.setValue(FacesContext.getCurrentInstance(), position1);
        }
    }

    /**
     * @return decoded value
     */
    public String getPosition2() {
        //get the value from the ValueBinding
        ValueBinding _vb = getValueBinding( "position2" );
        if (_vb != null) {
            Object _value = _vb.getValue(FacesContext.getCurrentInstance());
            position2 = _value != null ? _value.toString() : position2;
        }
        return position2;
    }

    /**
     * @param position2 the position2 to set
     */
    public void setPosition2(String position2) {
        this.position2 = position2;
        ValueBinding _vb = getValueBinding( "position2" );
        if (_vb != null) {
            _vb.setValue(FacesContext.getCurrentInstance(), position2);
        }
    }

    /**
     * @return the style
     */
    public String getStyle() {
        ValueBinding _vb = getValueBinding( "style" );
        if (_vb != null) {
            Object _value = _vb.getValue(FacesContext.getCurrentInstance());
            style = _value != null ? _value.toString() : style;
        }
        return style;
    }

    /**
     * @param style the style to set
     */
    public void setStyle(String style) {
        this.style = style;
        ValueBinding _vb = getValueBinding( "style" );
        if (_vb != null) {
            _vb.setValue(FacesContext.getCurrentInstance(), style);
        }
    }

    /**
     * @return the discreteValues
     */
    public String getDiscreteValues() {
        ValueBinding _vb = getValueBinding( "discreteValues" );
        if (_vb != null) {
            Object _value = _vb.getValue(FacesContext.getCurrentInstance());
            discreteValues = _value != null ? _value.toString() : discreteValues;
        }
        return discreteValues;
    }

    /**
     * @param discreteValues the discreteValues to set
     */
    public void setDiscreteValues(String discreteValues) {
        this.discreteValues = discreteValues;
        ValueBinding _vb = getValueBinding( "discreteValues" );
        if (_vb != null) {
            _vb.setValue(FacesContext.getCurrentInstance(), discreteValues);
        }
    }

    /**
     * @return the ruleMarkers
     */
    public String getRuleMarkers() {
        ValueBinding _vb = getValueBinding( "ruleMarkers" );
        if (_vb != null) {
            Object _value = _vb.getValue(FacesContext.getCurrentInstance());
            ruleMarkers = _value != null ? _value.toString() : ruleMarkers;
        }
        return ruleMarkers;
    }

    /**
     * @param ruleMarkers the ruleMarkers to set
     */
    public void setRuleMarkers(String ruleMarkers) {
        this.ruleMarkers = ruleMarkers;
        ValueBinding _vb = getValueBinding( "ruleMarkers" );
        if (_vb != null) {
            _vb.setValue(FacesContext.getCurrentInstance(), ruleMarkers);
        }
    }
    
    /**
     * Saves the slider's properties with the view's state.
     */
    public Object saveState(FacesContext context) {
        // Slot 0 holds the base state and slots 1 to 7 hold the fields in a fixed order that
        // restoreState reads back by index, so the two methods must change together.
        return new Object[] { super.saveState(context), min, max, position1, position2, style, discreteValues, ruleMarkers };
    }

    /**
     * Restores the slider's properties from the view's state.
     */
    public void restoreState(FacesContext context, Object state) {
        // Expects the eight-slot array built by saveState; any other layout fails on the cast or
        // the index.
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        min = (String) values[1];
        max = (String) values[2];
        position1 = (String) values[3];
        position2 = (String) values[4];
        style = (String) values[5];
        discreteValues = (String) values[6];
        ruleMarkers = (String) values[7];
    }

    /**
     * Returns the component-family of this UIComponent.
     */
    public String getFamily() {
        // Same string as the component type; the render kit finds the renderer by this family
        // together with the renderer type.
        return COMPONENT_FAMILY;
    }
}
