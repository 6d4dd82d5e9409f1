package widgets;

/**
 * The container that app.layout.measure.WidgetMeasurer sizes and lays out.
 */
public class WidgetContainer {
    public int width;
    public int height;
    /**
     * The public fields and the setters write the same values; either path works.
     */
    public int minWidth;
    public int minHeight;

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    public void layout() {
    }
}
