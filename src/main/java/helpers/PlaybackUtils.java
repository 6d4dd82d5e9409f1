package helpers;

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
        // Unboxing the Boolean throws on null.
        return resource.getEnabled();
    }

    /**
     * Whether publishedAt (its first characters start..end, ISO local date-time) is not after now.
     * A null publishedAt throws.
     */
    public static boolean isAvailable(Resource resource, int start, int end, LocalDateTime now) {
        // subSequence throws when publishedAt is shorter than end, and parse throws on a non-ISO
        // text. A time equal to now counts as available.
        return !LocalDateTime.parse(resource.getPublishedAt().subSequence(start, end)).isAfter(now);
    }

    /** Watched percent: viewedTimesHundred / duration, in integer division. A null duration throws. */
    public static float getWatchedProgress(Resource resource, int viewedTimesHundred) {
        // The division is done before the cast, so 100 / 3 gives 33.0. A zero duration throws
        // ArithmeticException.
        return (float) (viewedTimesHundred / resource.getDuration());
    }

    /** Shows the category name in the view and returns an empty list for the speaker names. */
    public static ArrayList<String> createCategoryList(TextView view, String categoryName) {
        view.setText(categoryName);
        // A new list on each call, so the caller may add to it.
        return new ArrayList<>();
    }
}
