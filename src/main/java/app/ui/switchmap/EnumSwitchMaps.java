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
    public static final int[] SPINNER_GRAVITY_CASES = new int[SpinnerGravity.values().length];
    public static final int[] SPINNER_ANIMATION_CASES;

    static {
        SPINNER_GRAVITY_CASES[SpinnerGravity.START.ordinal()] = 1;
        SPINNER_GRAVITY_CASES[SpinnerGravity.TOP.ordinal()] = 2;
        SPINNER_GRAVITY_CASES[SpinnerGravity.END.ordinal()] = 3;
        SPINNER_GRAVITY_CASES[SpinnerGravity.BOTTOM.ordinal()] = 4;
        // Built after the gravity entries so a failure here leaves the gravity table already
        // filled.
        SPINNER_ANIMATION_CASES = new int[SpinnerAnimation.values().length];
        SPINNER_ANIMATION_CASES[SpinnerAnimation.DROPDOWN.ordinal()] = 1;
        SPINNER_ANIMATION_CASES[SpinnerAnimation.FADE.ordinal()] = 2;
        SPINNER_ANIMATION_CASES[SpinnerAnimation.BOUNCE.ordinal()] = 3;
    }
}
