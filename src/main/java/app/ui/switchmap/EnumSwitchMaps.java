package app.ui.switchmap;

/** Ordinal lookup tables for switches over {@link Direction} and {@link AnimationType}. */
public final class EnumSwitchMaps {
    /**
     * Each slot holds a nonzero case label for the constant at that ordinal; slots left at zero
     * mean no case matches. Both arrays are sized from values() so adding a constant never
     * overflows the index.
     */
    public static final int[] $SwitchMap$app$ui$switchmap$Direction = new int[Direction.values().length];
    public static final int[] $SwitchMap$app$ui$switchmap$AnimationType;

    static {
        $SwitchMap$app$ui$switchmap$Direction[Direction.START.ordinal()] = 1;
        $SwitchMap$app$ui$switchmap$Direction[Direction.TOP.ordinal()] = 2;
        $SwitchMap$app$ui$switchmap$Direction[Direction.END.ordinal()] = 3;
        $SwitchMap$app$ui$switchmap$Direction[Direction.BOTTOM.ordinal()] = 4;
        // Built after the Direction entries so a failure here leaves the Direction table already
        // filled.
        $SwitchMap$app$ui$switchmap$AnimationType = new int[AnimationType.values().length];
        $SwitchMap$app$ui$switchmap$AnimationType[AnimationType.DROPDOWN.ordinal()] = 1;
        $SwitchMap$app$ui$switchmap$AnimationType[AnimationType.FADE.ordinal()] = 2;
        $SwitchMap$app$ui$switchmap$AnimationType[AnimationType.BOUNCE.ordinal()] = 3;
    }
}
