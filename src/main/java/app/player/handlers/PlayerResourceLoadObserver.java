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

/**
 * This observer receives the signed-URL response for a resource. Mode 0 targets
 * VideoPlayerActivity, and any other mode targets VideoPlayerResourceActivity.
 */
public final class PlayerResourceLoadObserver implements Observer {
    public final int mode;
    public final Object host;
    public final Resource resource;

    public PlayerResourceLoadObserver(DismissibleActivity host, Resource resource, int mode) {
        this.mode = mode;
        this.host = host;
        this.resource = resource;
    }

    /**
     * The spinner is hidden and the player container shown whether or not data arrived, so the
     * failure path still leaves the loading state.
     */
    @Override
    public void onChanged(Object data) {
        // stays null when no response arrived, which triggers the error toast
        Unit unit;
        switch (mode) {
            case 0: {
                VideoPlayerActivity this$0 = (VideoPlayerActivity) host;
                Resource resource = this.resource;
                BunnyResponse bunnyResponse = (BunnyResponse) data;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(resource, "$resource");
                ((ProgressBar) this$0.findViewCached(R.id.player_progressBar)).setVisibility(View.GONE);
                ((RelativeLayout) this$0.findViewCached(R.id.player_container)).setVisibility(View.VISIBLE);
                if (bunnyResponse != null) {
                    // A fresh list replaces any earlier quality list on each emission, so repeated
                    // responses never accumulate duplicates.
                    List<VideoQualityItem> list = new ArrayList<>();
                    this$0.qualityLinks = list;
                    // The qualities run from index 0 to 3, from highest to lowest: 720, 480, 360
                    // and 240. Only the 720p entry starts out marked as selected.
                    list.add(new VideoQualityItem(0, "720p", bunnyResponse.getOtherAvailableSignedUrls().getHd(), 720, true));
                    // Re-reading the field after assigning it can only fail if something else
                    // cleared it in between, which would throw an uninitialized-property
                    // exception.
                    List<VideoQualityItem> list1 = this$0.qualityLinks;
                    if (list1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    list1.add(new VideoQualityItem(1, "480p", bunnyResponse.getOtherAvailableSignedUrls().getHigh(), 480, false));
                    List<VideoQualityItem> list2 = this$0.qualityLinks;
                    if (list2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    list2.add(new VideoQualityItem(2, "360p", bunnyResponse.getOtherAvailableSignedUrls().getMedium(), 360, false));
                    List<VideoQualityItem> list3 = this$0.qualityLinks;
                    if (list3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    list3.add(new VideoQualityItem(3, "240p", bunnyResponse.getOtherAvailableSignedUrls().getLow(), 240, false));
                    ((ImageView) this$0.findViewCached(R.id.exo_close_subtitles))
                            .setOnClickListener(new PlayerControlsClickListener(this$0, 2));
                    // Subtitles must be non-null here, otherwise checkNotNull throws before any
                    // subtitle UI is set up.
                    List<SubtitlesRessource> subtitlesList = resource.getResourceSubtitles();
                    Intrinsics.checkNotNull(subtitlesList);
                    // The subtitle picker is shown only when at least one subtitle exists.
                    // Otherwise the container is hidden and no subtitle list or adapter is built.
                    if (!subtitlesList.isEmpty()) {
                        this$0.findViewCached(R.id.change_subtitle_container).setVisibility(View.VISIBLE);
                        List<SubtitlesItem> list4 = new ArrayList<>();
                        this$0.subTitlesList = list4;
                        // The first entry, id 100, is the selected "Aucun" option with an empty
                        // path, placed ahead of the real subtitles. With two subtitle resources
                        // the list holds three items.
                        list4.add(new SubtitlesItem(100, "Aucun", "", true));
                        List<SubtitlesRessource> subTitles = resource.getResourceSubtitles();
                        for (SubtitlesRessource subtitlesRessource : subTitles) {
                            List<SubtitlesItem> list5 = this$0.subTitlesList;
                            if (list5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("subTitlesList");
                                throw null;
                            }
                            list5.add(new SubtitlesItem(
                                    subtitlesRessource.getId(),
                                    subtitlesRessource.languageName,
                                    subtitlesRessource.completePath,
                                    false));
                        }
                        List<SubtitlesItem> list6 = this$0.subTitlesList;
                        if (list6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("subTitlesList");
                            throw null;
                        }
                        // The activity is passed both as the context and as the second adapter
                        // callback argument.
                        this$0.subtitlesAdapter = new SubtitleAdapter(this$0, list6, this$0);
                        RecyclerView convert = (RecyclerView) this$0.findViewCached(R.id.rv_subtitles);
                        RecyclerView recyclerView = convert;
                        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                        SubtitleAdapter simpleQualityAdapter = this$0.subtitlesAdapter;
                        if (simpleQualityAdapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("subtitlesAdapter");
                            throw null;
                        }
                        convert.setAdapter(simpleQualityAdapter);
                        // Mode 4 of PlayerPanelClickListener opens the subtitles panel.
                        this$0.findViewCached(R.id.change_subtitle_container)
                                .setOnClickListener(new PlayerPanelClickListener(this$0, 4));
                    } else {
                        this$0.findViewCached(R.id.change_subtitle_container).setVisibility(View.GONE);
                    }
                    List<VideoQualityItem> list7 = this$0.qualityLinks;
                    if (list7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    // The current subtitle path is passed along so that playback keeps the chosen
                    // subtitle.
                    String str = this$0.subtitlePath;
                    long timeCodeFromViewed = resource.getTimeCodeFromViewed();
                    Integer id = resource.getId();
                    // The resource id must be non-null, otherwise this throws before playback
                    // selection.
                    Intrinsics.checkNotNull(id);
                    this$0.selectDefaultQuality(list7, str, timeCodeFromViewed, id);
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                // A null unit means the response was null, so a short server-error toast is shown
                // and no player setup happens.
                if (unit == null) {
                    Toast.makeText(this$0, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
            // This mode builds the same four-entry quality list but does not set up subtitles. It
            // starts playback itself instead of calling selectDefaultQuality.
            default: {
                VideoPlayerResourceActivity this$0 = (VideoPlayerResourceActivity) host;
                Resource resource = this.resource;
                BunnyResponse bunnyResponse = (BunnyResponse) data;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(resource, "$resource");
                ((ProgressBar) this$0.findViewCached(R.id.player_progressBar)).setVisibility(View.GONE);
                ((RelativeLayout) this$0.findViewCached(R.id.player_container)).setVisibility(View.VISIBLE);
                if (bunnyResponse != null) {
                    List<VideoQualityItem> list = new ArrayList<>();
                    this$0.qualityLinks = list;
                    list.add(new VideoQualityItem(0, "720p", bunnyResponse.getOtherAvailableSignedUrls().getHd(), 720, true));
                    List<VideoQualityItem> list1 = this$0.qualityLinks;
                    if (list1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    list1.add(new VideoQualityItem(1, "480p", bunnyResponse.getOtherAvailableSignedUrls().getHigh(), 480, false));
                    List<VideoQualityItem> list2 = this$0.qualityLinks;
                    if (list2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    list2.add(new VideoQualityItem(2, "360p", bunnyResponse.getOtherAvailableSignedUrls().getMedium(), 360, false));
                    List<VideoQualityItem> list3 = this$0.qualityLinks;
                    if (list3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    list3.add(new VideoQualityItem(3, "240p", bunnyResponse.getOtherAvailableSignedUrls().getLow(), 240, false));
                    List<VideoQualityItem> list4 = this$0.qualityLinks;
                    if (list4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                        throw null;
                    }
                    String str = this$0.subtitlePath;
                    long timeCodeFromViewed = resource.getTimeCodeFromViewed();
                    Integer id = resource.getId();
                    Intrinsics.checkNotNull(id);
                    int intValue = id;
                    ((LinearLayout) this$0.findViewCached(R.id.change_quality_container))
                            .setOnClickListener(new QualityMenuClickListener(this$0, list4, 1));
                    // start playback with the entry whose name contains "720"
                    for (VideoQualityItem videoQualityItem : list4) {
                        String name = videoQualityItem.getName();
                        Intrinsics.checkNotNull(name);
                        // This matches any name containing "720", so only the first entry
                        // qualifies. If several names matched, the player would be released and
                        // restarted once per match, leaving the last one playing.
                        if (name.contains("720")) {
                            // The previous player is released before the link changes, so that two
                            // players never run at once.
                            this$0.releasePlayer();
                            String link = videoQualityItem.getLink();
                            Intrinsics.checkNotNull(link);
                            this$0.videoLink = link;
                            // Playback resumes from the resource's viewed time code.
                            this$0.playVideo(videoQualityItem.getLink(), str, timeCodeFromViewed, intValue);
                            this$0.initPlayer();
                        }
                    }
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                if (unit == null) {
                    Toast.makeText(this$0, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            }
        }
    }
}
