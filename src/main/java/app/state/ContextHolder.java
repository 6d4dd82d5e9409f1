/*
 * Holds an Android Context together with a mutable title and a loaded flag that starts false.
 */
package app.state;

import android.content.Context;

public class ContextHolder {

    public boolean   loaded;
    public String   title;
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
        loaded = false;
    }
}
