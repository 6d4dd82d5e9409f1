/*
 * Reacts to the result of a watch-session request for the audio player. It always swaps the
 * loading spinner for the player container, then branches on the response. A null response gets a
 * short server-error toast, and a response whose status is false changes nothing more. When the
 * session count is at its limit, the user sees the limit and is sent to HomeActivity while this
 * screen finishes. Otherwise the resource from the launching intent is loaded with the cover of
 * the series, or of the item when there is no series, and the activity's listResources is rebuilt
 * in sorted order before the next-podcast button is wired.
 */
package app.player.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.main.HomeActivity;
import calraro.dini.apptv.ui.player.AudioPlayerRessourceActivity;

import app.model.CollectionDetail;
import app.model.CollectionsListModel;
import app.model.Resource;
import app.model.WatchSessionResponse;
import app.ui.listeners2.ClickDispatcher;
import content.ActionClickListener;

/**
 * Holds the activity and the two possible sources of cover art and track list; series wins over
 * item when both are set.
 */
public final class AudioResourceObserver implements androidx.lifecycle.Observer {
    public final AudioPlayerRessourceActivity activity;
    public final CollectionDetail series;
    public final CollectionsListModel item;

    public  AudioResourceObserver(AudioPlayerRessourceActivity activity, CollectionDetail series, CollectionsListModel item) {
        this.activity = activity;
        this.series = series;
        this.item = item;
    }

    @Override public final void onChanged(Object response) {
        AudioPlayerRessourceActivity activity = this.activity;
        CollectionDetail series = this.series;
        CollectionsListModel item = this.item;
        // The cast comes before the null check below but cannot fail on null, since casting null
        // in Java simply yields null.
        WatchSessionResponse watchSessionResponse = (WatchSessionResponse) response;

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");

        activity.findViewById(R.id.player_progressBar).setVisibility(View.GONE);

        activity.findViewById(R.id.player_container).setVisibility(View.VISIBLE);

        if (response != null) {
            if (watchSessionResponse.getStatus()) {
                // Checked before anything is loaded, so a user over the screen limit never starts
                // playback; the toast shows the limit the server returned.
                if (watchSessionResponse.isSessionNumberAttempt()) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("la limite des ");
                    builder.append(watchSessionResponse.getUserSessionCounterLimit());
                    builder.append(" écrans est atteinte");

                    Toast toast = Toast.makeText(activity, builder.toString(), Toast.LENGTH_LONG);
                    toast.show();
                    activity.startActivity(new Intent(activity, HomeActivity.class));

                    // Finishing after starting HomeActivity takes the player off the back stack,
                    // so Back does not return to it.
                    activity.finish();
                } else if (series != null ) {
                    // The track comes from the intent extra named ressource; checkNotNull throws
                    // if it is absent, as it does below for a missing picture or resource list.
                    Resource resource = activity.getIntent().getParcelableExtra("ressource");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(resource);

                    String podcastCurrentImage = series.getPicture();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(podcastCurrentImage);

                    activity.loadResource(resource, podcastCurrentImage);
                    // A new list is assigned on each call, so a repeated emission replaces the
                    // playlist instead of appending to it.
                    activity.listResources = new ArrayList<>();
                    List<Resource> resources = series.getResources();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(resources);

                    // sortedWith returns a new list, leaving the series' own resource order
                    // untouched; SeriesComparator decides the playback order.
                    Iterator resourceIterator = kotlin.collections.CollectionsKt.sortedWith(resources, new SeriesComparator<>()).iterator();

                    while (resourceIterator.hasNext()) {
                        Resource listItem = (Resource) resourceIterator.next();
                        List<Resource> list = activity.listResources;
                        if (list != null) {
                            list.add(listItem);
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listResources");
                            throw null;
                        }
                    }

                    activity.findViewById(R.id.next_podcast).setOnClickListener(new ClickDispatcher(activity,2));
                } else {
                    Resource resource = activity.getIntent().getParcelableExtra("ressource");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(resource);

                    // Reached only when series is null, so item must be set here or checkNotNull
                    // throws.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(item);
                    String podcastCurrentImage = item.getPicture();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(podcastCurrentImage);

                    activity.loadResource(resource, podcastCurrentImage);
                    activity.listResources = new ArrayList<>();
                    List<Resource> resources = item.getResources();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(resources);

                    // Same rebuild as the series branch, but ordered by ItemComparator.
                    Iterator resourceIterator = kotlin.collections.CollectionsKt.sortedWith(resources, new ItemComparator<>()).iterator();

                    while (resourceIterator.hasNext()) {
                        Resource listItem = (Resource) resourceIterator.next();
                        List<Resource> list = activity.listResources;
                        if (list != null) {
                            list.add(listItem);
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("listResources");
                            throw null;
                        }
                    }

                    activity.findViewById(R.id.next_podcast).setOnClickListener(new ActionClickListener(activity, 2));
                }
            }
        } else {
            Toast toast = Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
