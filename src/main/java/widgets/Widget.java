/*
 * Holds one widget's size along with the ratio, match-constraint defaults and baseline data the
 * measurer reads. Width and height change only through their setters. The two behaviors have
 * getters only, and nothing here assigns them, so they stay 0.
 */
package widgets;

/**
 * A laid-out widget as app.layout.measure.WidgetMeasurer reads and writes it.
 */
public class Widget {
    public float dimensionRatio;
    public int[] matchConstraintDefaults = new int[2];
    public boolean hasBaseline;
    public int baselineDistance;
    private int widthBehavior;
    private int heightBehavior;
    private int width;
    private int height;

    public int getWidthBehavior() {
        return widthBehavior;
    }

    public int getHeightBehavior() {
        return heightBehavior;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
