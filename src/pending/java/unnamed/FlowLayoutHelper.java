/*
 * Collects flow layout settings and per-reference dimensions, then pushes them onto a lazily
 * created FlowWidget when apply() runs. Each setter only stores a value. Nothing reaches the
 * widget until apply(), which first runs applyBase, then forwards orientation and wrap style
 * unconditionally and every other setting only when it differs from its default sentinel, and
 * finally calls finishApply. setDimensions records the reference tag with the parent and files
 * each non-NaN value under that tag in its own map.
 */
package unnamed;

import java.util.HashMap;

public class FlowLayoutHelper extends LayoutHelperReference {

    protected FlowWidget helperWidget;
    /**
     * The three maps stay null until setDimensions first stores a non-NaN value of that kind.
     */
    protected HashMap<String, Float> horizontalValues;
    protected HashMap<String, Float> verticalValues;
    protected HashMap<String, Float> weightValues;
    protected int wrapStyle = 0;
    /**
     * -1 marks "not set" for these six values, so apply leaves the widget's own setting in place.
     */
    protected int horizontalStyle = -1;
    protected int verticalStyle = -1;
    protected int verticalAlign = -1;
    protected int verticalGap = -1;
    protected int horizontalGap = -1;
    protected int verticalPadding = -1;
    /**
     * Style modes use 2 as their default, and paddings, spacing and alignment below use 0.
     */
    protected int horizontalStyleMode = 2;
    protected int verticalStyleMode = 2;
    protected int horizontalAlignment = 0;
    protected int horizontalSpacing = 0;
    protected int horizontalPaddingStart = 0;
    protected int verticalPaddingStart = 0;
    protected int horizontalPaddingEnd = 0;
    protected int verticalPaddingEnd = 0;
    protected int firstPadding = -1;
    protected int flowOrientation = 0;
    /**
     * Factors and bias factors default to 0.5, the value apply treats as unchanged.
     */
    protected float horizontalBiasFactor = 0.5F;
    protected float verticalBiasFactor = 0.5F;
    protected float horizontalFactor = 0.5F;
    protected float verticalFactor = 0.5F;

    public FlowLayoutHelper(LayoutState container, LayoutState.HelperType type) {
        super(container, type);
        // Any other helper type keeps orientation 0. setFlowOrientation can still override either
        // choice later.
        if (type == LayoutState.HelperType.VERTICAL_FLOW) this.flowOrientation = 1;
    }

    public void setVerticalStyle(int style) {
        this.verticalStyle = style;
    }

    public void setVerticalStyleMode(int style) {
        this.verticalStyleMode = style;
    }

    public void setHorizontalSpacing(int spacing) {
        this.horizontalSpacing = spacing;
    }

    public void setVerticalGap(int gap) {
        this.verticalGap = gap;
    }

    public void setVerticalFactor(float factor) {
        this.verticalFactor = factor;
    }

    public void setVerticalPadding(int padding) {
        this.verticalPadding = padding;
    }

    public void setVerticalBiasFactor(float factor) {
        this.verticalBiasFactor = factor;
    }

    public void setVerticalAlign(int align) {
        this.verticalAlign = align;
    }

    public void setFirstPadding(int firstPadding) {
        this.firstPadding = firstPadding;
    }

    public void setFlowOrientation(int orientation) {
        this.flowOrientation = orientation;
    }

    public void setVerticalPaddingEnd(int padding) {
        this.verticalPaddingEnd = padding;
    }

    public void setHorizontalPaddingStart(int padding) {
        this.horizontalPaddingStart = padding;
    }

    public void setVerticalPaddingStart(int padding) {
        this.verticalPaddingStart = padding;
    }

    public void setHorizontalPaddingEnd(int padding) {
        this.horizontalPaddingEnd = padding;
    }

    public void setHorizontalStyleMode(int style) {
        this.horizontalStyleMode = style;
    }

    public void setHorizontalAlignment(int alignment) {
        this.horizontalAlignment = alignment;
    }

    public void setHorizontalStyle(int style) {
        this.horizontalStyle = style;
    }

    public void setWrapStyle(int style) {
        this.wrapStyle = style;
    }

    @Override
    public void apply() {
        // Called for its side effect: it guarantees helperWidget is non-null before the fields
        // below are written.
        this.getHelperWidget();
        applyBase(this.helperWidget);
        // Orientation and wrap style are the only settings always forwarded, even when they are 0.
        this.helperWidget.setFlowOrientation(this.flowOrientation);
        this.helperWidget.setWrapStyle(this.wrapStyle);
        // Because default-equal values are skipped, explicitly setting a value equal to its
        // sentinel, such as setVerticalGap(-1), cannot reset the widget.
        if (this.firstPadding != -1) {
            this.helperWidget.setFirstPadding(this.firstPadding);
        }

        if (this.horizontalPaddingStart != 0) {
            this.helperWidget.setHorizontalPaddingStart(this.horizontalPaddingStart);
        }

        if (this.horizontalPaddingEnd != 0) {
            this.helperWidget.setHorizontalPaddingEnd(this.horizontalPaddingEnd);
        }

        if (this.verticalPaddingStart != 0) {
            this.helperWidget.setVerticalPaddingStart(this.verticalPaddingStart);
        }

        if (this.verticalPaddingEnd != 0) {
            this.helperWidget.setVerticalPaddingEnd(this.verticalPaddingEnd);
        }

        if (this.horizontalSpacing != 0) {
            this.helperWidget.setHorizontalSpacing(this.horizontalSpacing);
        }

        if (this.horizontalAlignment != 0) {
            this.helperWidget.setHorizontalAlignment(this.horizontalAlignment);
        }

        // horizontalBias and verticalBias are not declared here and come from the parent class.
        // They use the same 0.5 "unchanged" rule.
        if (this.horizontalBias != 0.5F) {
            this.helperWidget.setHorizontalBias(this.horizontalBias);
        }

        if (this.horizontalFactor != 0.5F) {
            this.helperWidget.setHorizontalFactor(this.horizontalFactor);
        }

        if (this.verticalFactor != 0.5F) {
            this.helperWidget.setVerticalFactor(this.verticalFactor);
        }

        if (this.verticalBias != 0.5F) {
            this.helperWidget.setVerticalBias(this.verticalBias);
        }

        if (this.horizontalBiasFactor != 0.5F) {
            this.helperWidget.setHorizontalBiasFactor(this.horizontalBiasFactor);
        }

        if (this.verticalBiasFactor != 0.5F) {
            this.helperWidget.setVerticalBiasFactor(this.verticalBiasFactor);
        }

        // For example, a style mode set to 0 is forwarded, while one left at 2 is not.
        if (this.verticalStyleMode != 2) {
            this.helperWidget.setVerticalStyleMode(this.verticalStyleMode);
        }

        if (this.horizontalStyleMode != 2) {
            this.helperWidget.setHorizontalStyleMode(this.horizontalStyleMode);
        }

        if (this.horizontalStyle != -1) {
            this.helperWidget.setHorizontalStyle(this.horizontalStyle);
        }

        if (this.verticalStyle != -1) {
            this.helperWidget.setVerticalStyle(this.verticalStyle);
        }

        if (this.verticalAlign != -1) {
            this.helperWidget.setVerticalAlign(this.verticalAlign);
        }

        if (this.verticalGap != -1) {
            this.helperWidget.setVerticalGap(this.verticalGap);
        }

        if (this.horizontalGap != -1) {
            this.helperWidget.setHorizontalGap(this.horizontalGap);
        }

        if (this.verticalPadding != -1) {
            this.helperWidget.setVerticalPadding(this.verticalPadding);
        }

        // Runs after every forwarded setter, so the parent's final step sees the full
        // configuration.
        this.finishApply();
    }

    @Override
    public BaseHelperWidget getHelperWidget() {
        // Created once and reused, so repeated apply() calls configure the same widget.
        if (this.helperWidget == null) {
            this.helperWidget = new FlowWidget();
        }

        return this.helperWidget;
    }

    public void setDimensions(String constraintTag, float horizontal, float vertical, float weight) {
        // The tag is registered even when all three values are NaN.
        super.addReference(constraintTag);
        // NaN means "no value", so a call like ("a", 1f, NaN, 2f) fills only the horizontal and
        // weight maps.
        if (!Float.isNaN(horizontal)) {
            if (this.horizontalValues == null) {
                this.horizontalValues = new HashMap<>();
            }

            // A repeated tag overwrites its earlier value in each map it touches.
            this.horizontalValues.put(constraintTag, horizontal);
        }

        if (!Float.isNaN(vertical)) {
            if (this.verticalValues == null) {
                this.verticalValues = new HashMap<>();
            }

            this.verticalValues.put(constraintTag, vertical);
        }

        if (!Float.isNaN(weight)) {
            if (this.weightValues == null) {
                this.weightValues = new HashMap<>();
            }

            this.weightValues.put(constraintTag, weight);
        }
    }

    public void setHorizontalFactor(float factor) {
        this.horizontalFactor = factor;
    }

    public void setHorizontalGap(int gap) {
        this.horizontalGap = gap;
    }

    public void setHorizontalBiasFactor(float factor) {
        this.horizontalBiasFactor = factor;
    }
}
