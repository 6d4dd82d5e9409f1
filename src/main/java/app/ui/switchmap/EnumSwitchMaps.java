package app.ui.switchmap;

import com.skydoves.powerspinner.SpinnerAnimation;
import com.skydoves.powerspinner.SpinnerGravity;

/** Ordinal lookup tables for switches over {@link SpinnerGravity} and {@link SpinnerAnimation}. */
public final class EnumSwitchMaps {
    /**
     * Each slot holds a nonzero case label for the constant at that ordinal; slots left at zero
     * mean no case matches. Both arrays are sized from values() so adding a constant never
     * overflows the index.
     */
    public static final int[] $SwitchMap$app$ui$switchmap$Direction = new int[SpinnerGravity.values().length];
    public static final int[] $SwitchMap$app$ui$switchmap$AnimationType;

    static {
        $SwitchMap$app$ui$switchmap$Direction[SpinnerGravity.START.ordinal()] = 1;
        $SwitchMap$app$ui$switchmap$Direction[SpinnerGravity.TOP.ordinal()] = 2;
        $SwitchMap$app$ui$switchmap$Direction[SpinnerGravity.END.ordinal()] = 3;
        $SwitchMap$app$ui$switchmap$Direction[SpinnerGravity.BOTTOM.ordinal()] = 4;
        // Built after the Direction entries so a failure here leaves the Direction table already
        // filled.
        $SwitchMap$app$ui$switchmap$AnimationType = new int[SpinnerAnimation.values().length];
        $SwitchMap$app$ui$switchmap$AnimationType[SpinnerAnimation.DROPDOWN.ordinal()] = 1;
        $SwitchMap$app$ui$switchmap$AnimationType[SpinnerAnimation.FADE.ordinal()] = 2;
        $SwitchMap$app$ui$switchmap$AnimationType[SpinnerAnimation.BOUNCE.ordinal()] = 3;
    }
}
