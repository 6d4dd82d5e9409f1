package helpers;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import app.model.Resource;
import java.util.ArrayList;
import org.threeten.bp.LocalDateTime;

/** Resource checks and small view helpers shared by the detail and player screens. */
public final class PlaybackUtils {
    private PlaybackUtils() {
    }

    /** The resource's enabled flag; a null flag throws, as the Kotlin `enabled!!` does. */
    public static boolean isPlayable(Resource resource) {
        return resource.getEnabled();
    }

    /**
     * The stored string under key, or def; the two expression texts name the Kotlin calls that
     * gave prefs and its editor.
     */
    public static String getPref(SharedPreferences prefs, String prefsExpression, String editorExpression, String key, String def) {
        return prefs.getString(key, def);
    }

    /** The view's context's preferences file name, opened in mode. */
    public static SharedPreferences getSharedPreferences(View view, String name, int mode, String expression) {
        return view.getContext().getSharedPreferences(name, mode);
    }

    /**
     * Whether publishedAt (its first characters start..end, ISO local date-time) is not after now.
     * A null publishedAt throws.
     */
    public static boolean isAvailable(Resource resource, int start, int end, LocalDateTime now) {
        return !LocalDateTime.parse(resource.getPublishedAt().subSequence(start, end)).isAfter(now);
    }

    /** Watched percent: viewedTimesHundred / duration, in integer division. A null duration throws. */
    public static float getWatchedProgress(Resource resource, int viewedTimesHundred) {
        return (float) (viewedTimesHundred / resource.getDuration());
    }

    /** Shows the category name in the view and returns an empty list for the speaker names. */
    public static ArrayList<String> createCategoryList(TextView view, String categoryName) {
        view.setText(categoryName);
        return new ArrayList<>();
    }

}
