/*
 * LiveData observer that receives the BunnyResponse for one Resource and starts playback in either
 * player activity. Both modes hide the progress bar, show the player container and rebuild the
 * activity's qualityLinks with four signed URLs in a fixed order: 720p, 480p, 360p, 240p. Only the
 * 720p entry is created with its last flag true. Mode 0 (VideoPlayerActivity) also builds the
 * subtitle menu from the resource and passes the result to selectDefaultQuality. Any other mode
 * (VideoPlayerResourceActivity) wires the quality menu and plays the 720p link itself. A null
 * response shows the "Problème serveur" toast instead.
 */
package app.player.handlers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;
import calraro.dini.apptv.ui.player.VideoPlayerResourceActivity;

import app.model.BunnyResponse;
import app.model.Resource;
import app.model.SubtitlesItem;
import app.model.SubtitlesRessource;
import app.model.VideoQualityItem;
import app.ui.adapter.SubtitleAdapter;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerResourceLoadObserver implements Observer {
    public final int mode;
    public final Object host;
    /**
     * The resource whose subtitles, watched time code and id feed playback; it is fixed at
     * construction, not taken from the observed data.
     */
    public final Resource resource;

    public PlayerResourceLoadObserver(DismissibleActivity host, Resource resource, int mode) {
        this.mode = mode;
        this.host = host;
        this.resource = resource;
    }

    @Override
    public void onChanged(Object data) {
        // stays null when no response arrived, which triggers the error toast
        Unit unit;
        // mode picks both the host cast and the flow, so a mode that does not match the host's
        // class throws ClassCastException at the cast.
        switch (mode) {
            case 0: {
                VideoPlayerActivity activity = (VideoPlayerActivity) host;
                Resource resource = this.resource;
                // The observed value is cast without a type check, so the LiveData must carry a
                // BunnyResponse or null.
                BunnyResponse bunnyResponse = (BunnyResponse) data;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(resource, "$resource");
                ((ProgressBar) activity.findViewById(R.id.player_progressBar)).setVisibility(View.GONE);
                ((RelativeLayout) activity.findViewById(R.id.player_container)).setVisibility(View.VISIBLE);
                // The progress bar is hidden and the player container shown before this check, so
                // a null response leaves the empty player visible beneath the toast.
                if (bunnyResponse != null) {
                    // A fresh list replaces any earlier qualityLinks, so a second emission does
                    // not append another four entries.
                    List<VideoQualityItem> qualityLinks = new ArrayList<>();
                    activity.qualityLinks = qualityLinks;
                    // Entry 0 takes the hd URL with height 720 and is the only one built with true
                    // last. 480p maps to getHigh, 360p to getMedium and 240p to getLow.
                    qualityLinks.add(new VideoQualityItem(0, "720p", bunnyResponse.getOtherAvailableSignedUrls().getHd(), 720, true));
                    // Each add re-reads activity.qualityLinks and throws an uninitialized-property
                    // exception if it is null; on this path it still holds the list assigned
                    // above.
                    List<VideoQualityItem> linksFor480 = activity.qualityLinks;
                    if (linksFor480 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    linksFor480.add(new VideoQualityItem(1, "480p", bunnyResponse.getOtherAvailableSignedUrls().getHigh(), 480, false));
                    List<VideoQualityItem> linksFor360 = activity.qualityLinks;
                    if (linksFor360 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    linksFor360.add(new VideoQualityItem(2, "360p", bunnyResponse.getOtherAvailableSignedUrls().getMedium(), 360, false));
                    List<VideoQualityItem> linksFor240 = activity.qualityLinks;
                    if (linksFor240 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    linksFor240.add(new VideoQualityItem(3, "240p", bunnyResponse.getOtherAvailableSignedUrls().getLow(), 240, false));
                    ((ImageView) activity.findViewById(R.id.exo_close_subtitles))
                            .setOnClickListener(new PlayerControlsClickListener(activity, 2));
                    // The close button wired above runs PlayerControlsClickListener mode 2, its
                    // default branch, which hides subtitles_container and shows main_container.
                    List<SubtitlesRessource> subtitlesList = resource.getResourceSubtitles();
                    // A null subtitle list throws here; only an empty list reaches the else branch
                    // that hides the entry.
                    Intrinsics.checkNotNull(subtitlesList);
                    if (!subtitlesList.isEmpty()) {
                        activity.findViewById(R.id.change_subtitle_container).setVisibility(View.VISIBLE);
                        List<SubtitlesItem> subtitles = new ArrayList<>();
                        activity.subTitlesList = subtitles;
                        // A first entry with id 100, name "Aucun" and an empty path goes in ahead
                        // of the real subtitles, with true last. A resource with two subtitles
                        // therefore ends with three entries.
                        subtitles.add(new SubtitlesItem(100, "Aucun", "", true));
                        List<SubtitlesRessource> subTitles = resource.getResourceSubtitles();
                        // Each resource subtitle becomes an entry with its id, languageName and
                        // completePath and false last, in the resource's order.
                        for (SubtitlesRessource subtitlesRessource : subTitles) {
                            List<SubtitlesItem> subtitleList = activity.subTitlesList;
                            if (subtitleList == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("subTitlesList");
                                throw null;
                            }
                            subtitleList.add(new SubtitlesItem(
                                    subtitlesRessource.getId(),
                                    subtitlesRessource.languageName,
                                    subtitlesRessource.completePath,
                                    false));
                        }
                        List<SubtitlesItem> adapterItems = activity.subTitlesList;
                        if (adapterItems == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("subTitlesList");
                            throw null;
                        }
                        // The activity is passed as both the first and the third argument. The
                        // adapter is stored on the activity before it is attached to rv_subtitles.
                        activity.subtitlesAdapter = new SubtitleAdapter(activity, adapterItems, activity);
                        RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.rv_subtitles);
                        // LinearLayoutManager with only a context lays the rows out vertically; it
                        // is set before the adapter is attached.
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                        SubtitleAdapter simpleQualityAdapter = activity.subtitlesAdapter;
                        if (simpleQualityAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("subtitlesAdapter");
                            throw null;
                        }
                        recyclerView.setAdapter(simpleQualityAdapter);
                        // Clicking the subtitle entry runs PlayerPanelClickListener mode 4, its
                        // default branch, which shows subtitles_container and hides
                        // main_container.
                        activity.findViewById(R.id.change_subtitle_container)
                                .setOnClickListener(new PlayerPanelClickListener(activity, 4));
                    } else {
                        // With an empty list the entry stays hidden, and subTitlesList keeps
                        // whatever value it held before.
                        activity.findViewById(R.id.change_subtitle_container).setVisibility(View.GONE);
                    }
                    List<VideoQualityItem> latestLinks = activity.qualityLinks;
                    if (latestLinks == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    // subtitlePath is read from the activity as it stands; this observer never
                    // assigns it.
                    String subtitlePath = activity.subtitlePath;
                    long timeCodeFromViewed = resource.getTimeCodeFromViewed();
                    Integer id = resource.getId();
                    // A null resource id throws here, before playback is started.
                    Intrinsics.checkNotNull(id);
                    // selectDefaultQuality receives the four-entry list, the subtitle path, the
                    // time code from getTimeCodeFromViewed and the unboxed id.
                    activity.selectDefaultQuality(latestLinks, subtitlePath, timeCodeFromViewed, id);
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                // unit is null only when bunnyResponse was null, so this is the only error path of
                // mode 0.
                if (unit == null) {
                    Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            default: {
                // Default branch: any mode other than 0, for VideoPlayerResourceActivity. It
                // builds the same four links but no subtitle menu.
                VideoPlayerResourceActivity activity = (VideoPlayerResourceActivity) host;
                Resource resource = this.resource;
                BunnyResponse bunnyResponse = (BunnyResponse) data;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(resource, "$resource");
                ((ProgressBar) activity.findViewById(R.id.player_progressBar)).setVisibility(View.GONE);
                ((RelativeLayout) activity.findViewById(R.id.player_container)).setVisibility(View.VISIBLE);
                if (bunnyResponse != null) {
                    // As in mode 0, a new list replaces the previous one, so repeated emissions
                    // keep exactly four entries.
                    List<VideoQualityItem> qualityLinks = new ArrayList<>();
                    activity.qualityLinks = qualityLinks;
                    qualityLinks.add(new VideoQualityItem(0, "720p", bunnyResponse.getOtherAvailableSignedUrls().getHd(), 720, true));
                    List<VideoQualityItem> linksFor480 = activity.qualityLinks;
                    if (linksFor480 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    linksFor480.add(new VideoQualityItem(1, "480p", bunnyResponse.getOtherAvailableSignedUrls().getHigh(), 480, false));
                    List<VideoQualityItem> linksFor360 = activity.qualityLinks;
                    if (linksFor360 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    linksFor360.add(new VideoQualityItem(2, "360p", bunnyResponse.getOtherAvailableSignedUrls().getMedium(), 360, false));
                    List<VideoQualityItem> linksFor240 = activity.qualityLinks;
                    if (linksFor240 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    linksFor240.add(new VideoQualityItem(3, "240p", bunnyResponse.getOtherAvailableSignedUrls().getLow(), 240, false));
                    List<VideoQualityItem> latestLinks = activity.qualityLinks;
                    if (latestLinks == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    // subtitlePath comes from the activity unchanged; this branch does not set it.
                    String subtitlePath = activity.subtitlePath;
                    long timeCodeFromViewed = resource.getTimeCodeFromViewed();
                    Integer id = resource.getId();
                    Intrinsics.checkNotNull(id);
                    // Unboxed once after checkNotNull, so the loop below passes a plain int.
                    int resourceId = id;
                    ((LinearLayout) activity.findViewById(R.id.change_quality_container))
                            .setOnClickListener(new QualityMenuClickListener(activity, latestLinks, 1));
                    // start playback with the entry whose name contains "720"
                    for (VideoQualityItem videoQualityItem : latestLinks) {
                        // Every entry is checked, not just the first. With the fixed names only
                        // "720p" contains "720", so the release-and-play steps run once, with the
                        // hd link.
                        String name = videoQualityItem.getName();
                        Intrinsics.checkNotNull(name);
                        if (name.contains("720")) {
                            // The order is releasePlayer, then store videoLink, then playVideo,
                            // and initPlayer comes last.
                            activity.releasePlayer();
                            String link = videoQualityItem.getLink();
                            // A null hd link throws here, after the player has already been
                            // released.
                            Intrinsics.checkNotNull(link);
                            activity.videoLink = link;
                            activity.playVideo(videoQualityItem.getLink(), subtitlePath, timeCodeFromViewed, resourceId);
                            activity.initPlayer();
                        }
                    }
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                // As in mode 0, only a null response reaches this toast.
                if (unit == null) {
                    Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
        }
    }
}
