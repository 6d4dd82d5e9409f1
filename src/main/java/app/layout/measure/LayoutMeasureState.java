package app.layout.measure;

/**
 * Has no members of its own; all state comes from MeasureStateBase.
 */
public class LayoutMeasureState extends MeasureStateBase {
    public LayoutMeasureState(MeasureRun run) {
        super(run);
    }
}
