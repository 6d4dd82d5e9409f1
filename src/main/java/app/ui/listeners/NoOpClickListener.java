/*
 * Click handler whose onClick changes no state and starts nothing; one shared INSTANCE serves
 * every view that uses it.
 */
package app.ui.listeners;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
        int i = ProfileAdapter.ProfileHolder.VIEW_TYPE;
    }
}
