package app.layout.measure;

import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;

/**
 * Has no members of its own; all state comes from DependencyNode.
 */
public class LayoutMeasureState extends DependencyNode {
    public LayoutMeasureState(WidgetRun run) {
        super(run);
    }
}
