/*
 * Sets the alpha of a dim-mask Paint by interpolating between an active and a dimmed level, both
 * clamped to 0..1. fromContext reads the mask colour and both levels from the Leanback theme,
 * falling back to app resources. applyLevel then rewrites dimPaint's alpha for any progress value.
 */
package app.leanback;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;

import calraro.dini.apptv.R;

public final class DimLevel {
    public final Paint dimPaint;
    public final float activeLevel;
    public final float dimmedLevel;

    public DimLevel(int dimmedColor, float activeLevel, float dimmedLevel) {
        // Clamping example: 1.4 becomes 1 and -0.2 becomes 0.
        this.activeLevel = activeLevel > 1f ? 1f : activeLevel < 0f ? 0f : activeLevel;
        this.dimmedLevel = dimmedLevel > 1f ? 1f : dimmedLevel < 0f ? 0f : dimmedLevel;
        dimPaint = new Paint();
        // Only the RGB channels are kept, so the alpha comes solely from applyLevel.
        dimPaint.setColor(Color.rgb(Color.red(dimmedColor), Color.green(dimmedColor), Color.blue(dimmedColor)));
        applyLevel(1.0f); // Initialize with active level
    }

    public static DimLevel fromContext(Context context) {
        Resources res = context.getResources();
        TypedArray ta = context.obtainStyledAttributes(androidx.leanback.R.styleable.LeanbackTheme);
        int color = ta.getColor(androidx.leanback.R.styleable.LeanbackTheme_overlayDimMaskColor, res.getColor(R.color.lb_view_dim_mask_color));
        float activeLevel = ta.getFraction(androidx.leanback.R.styleable.LeanbackTheme_overlayDimActiveLevel, 1, 1, res.getFraction(R.fraction.lb_view_active_level, 1, 0));
        float dimmedLevel = ta.getFraction(androidx.leanback.R.styleable.LeanbackTheme_overlayDimDimmedLevel, 1, 1, res.getFraction(R.fraction.lb_view_dimmed_level, 1, 1));
        // Recycled once all three attributes have been read.
        ta.recycle();
        return new DimLevel(color, activeLevel, dimmedLevel);
    }

    public void applyLevel(float level) {
        // Level 1 gives activeLevel and level 0 gives dimmedLevel. For example, with active 0,
        // dimmed 0.5 and level 0.5: (-0.5*0.5+0.5)*255 = 63.75, which truncates to 63.
        int alpha = (int) (((activeLevel - dimmedLevel) * level + dimmedLevel) * 255);
        dimPaint.setAlpha(alpha);
    }
}
