/*
 * Holds one reusable Measurement record and a container, and passes a single widget's measurement
 * through a callback supplied by the caller. measure loads the widget's current behaviours and
 * sizes into the shared info object and adjusts sides bound by a ratio. It then hands the record
 * to the callback and copies the callback's results back onto the widget. Because info is reused,
 * each call overwrites the values of the previous one. measureWithLimits works separately: it
 * sizes a given container against its minimum and then lays out the container held by this
 * measurer.
 */
package app.layout.measure;

import java.util.ArrayList;

import widgets.Widget;
import widgets.WidgetContainer;
import androidx.constraintlayout.widget.ConstraintLayout;

public class WidgetMeasurer {
    /**
     * Scratch record given to the callback. The behaviour, size and heightNeeded fields go in;
     * horizontalOffset, verticalOffset, maxLimit, widthNeeded and measureDone are read back as
     * results.
     */
    public static class Measurement {
        public int heightBehavior;
        public int height;
        public int widthBehavior;
        public int width;
        public boolean widthNeeded;

        public boolean measureDone;

        public boolean heightNeeded;

        public int maxLimit;

        public int horizontalOffset;

        public int verticalOffset;
    }

    public final ArrayList<Widget> widgets = new ArrayList<Widget>();
    /**
     * Created once in the constructor and shared by every measure call, so a caller must read its
     * values before the next call replaces them.
     */
    public Measurement info;

    public WidgetContainer container;

    public interface MeasureCallback {
        void measure(Widget widget, Measurement info);
    }

    public WidgetMeasurer(WidgetContainer container) {
        super();
        this.info = new Measurement();
        this.container = container;
    }

    /**
     * Copies the widget's sizes into the shared info, lets the ConstraintLayout measurer fill it
     * in, then writes the results back to the widget. Returns the done flag left by the callback.
     */
    public final boolean measure(MeasureCallback callback, Widget widget, boolean isMainPass) {
        this.info.widthBehavior = widget.getWidthBehavior();
        this.info.heightBehavior = widget.getHeightBehavior();
        this.info.width = widget.getWidth();
        this.info.height = widget.getHeight();
        this.info.measureDone = false;
        this.info.heightNeeded = isMainPass;
        // A ratio only counts for a side whose behaviour is 3. For example, behaviour 3 with a
        // dimensionRatio of 1.5 makes that side ratio-bound, while a ratio of 0 leaves it as it
        // is.
        boolean wrapContentWidth = this.info.widthBehavior == 3;
        boolean wrapContentHeight = this.info.heightBehavior == 3;
        boolean ratioWidthNotResolved = wrapContentWidth && widget.dimensionRatio > 0.0f;
        boolean ratioHeightNotResolved = wrapContentHeight && widget.dimensionRatio > 0.0f;
        // A side sized by the ratio switches to behaviour 1 once its default is 4
        if (ratioWidthNotResolved && widget.matchConstraintDefaults[0] == 4) {
            this.info.widthBehavior = 1;
        }
        if (ratioHeightNotResolved && widget.matchConstraintDefaults[1] == 4) {
            this.info.heightBehavior = 1;
        }
        callback.measure(widget, this.info);
        widget.setWidth(this.info.horizontalOffset);
        widget.setHeight(this.info.verticalOffset);
        widget.hasBaseline = this.info.widthNeeded;
        // The baseline distance is taken from maxLimit, and hasBaseline ends up true only when
        // that distance is positive; a maxLimit of 0 gives false.
        widget.hasBaseline = (widget.baselineDistance = this.info.maxLimit) > 0;
        // The main-pass flag is cleared after the callback so the shared record does not carry it
        // beyond this call.
        this.info.heightNeeded = false;
        return this.info.measureDone;
    }

    // Sets the container's size, no smaller than its minimum size, then lays out this measurer's container
    public final void measureWithLimits(WidgetContainer container, int w, int h) {
        int oldWidth = container.minWidth;
        int oldHeight = container.minHeight;
        // The minimums are zeroed while the new size is applied, and each side is compared with
        // the minimum read after that reset. For example, w=100 with a reported minWidth of 150
        // gives a width of 150.
        container.setMinWidth(0);
        container.setMinHeight(0);
        container.width = w;
        int minW = container.minWidth;
        if (w < minW) {
            container.width = minW;
        }
        container.height = h;
        int minH = container.minHeight;
        if (h < minH) {
            container.height = minH;
        }
        // The saved minimums are restored, so the container keeps its original limits and only its
        // width and height change.
        container.setMinWidth(oldWidth);
        container.setMinHeight(oldHeight);
        this.container.layout();
    }
}
