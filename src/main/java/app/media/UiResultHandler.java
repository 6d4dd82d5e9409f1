/*
 * Reacts to each value an observed source delivers by updating the screen object held in data,
 * choosing one of three behaviors from type. The default branch turns a watch response into a new
 * audio player that starts from the saved position. Type 2 fills a collection detail screen with
 * its trailer or image, pictures, tags, people and an episode or season list. Type 3 treats any
 * received string as an expired session and sends the user to sign in. Each branch first hides its
 * loading indicator, then shows a server-problem toast instead when the value is null.
 */
package app.media;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.authentication.AuthenticationActivity;
import calraro.dini.apptv.ui.detail.CustomDetailActivity;
import calraro.dini.apptv.ui.main.HomeActivity;
import calraro.dini.apptv.ui.player.AudioPlayerActivity;

import app.player.handlers.AudioPlayerListener;

import app.ui.listeners.EpisodeClickListener;
import app.ui.listeners.SeasonListAdapter;
import app.ui.listeners.SerieEpisodesAdapter;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import app.model.LastSeenResourceModel;
import app.model.Category;
import app.model.CollectionDetail;
import app.model.Resource;
import app.model.Season;
import app.model.SeasonDetail;
import app.model.Speaker;
import app.model.Tag;
import app.model.VideoWatchResponse;

import com.google.android.exoplayer2.util.Util;

import content.SeasonOrderComparator;
import content.ResourceItemOrderComparator;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import helpers.PlaybackUtils;

import config.Config;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

/**
 * Keeps no changing state of its own: everything onChanged alters lives on the screen object and
 * in its shared preferences, so one instance can handle repeated values.
 */
public final class UiResultHandler implements Observer {

    /**
     * Picks the branch in onChanged: 2 and 3 have their own cases, and every other value, for
     * example 0 or 1, runs the default audio-player branch.
     */
    public final int type;
    /**
     * Screen that the chosen branch casts to and updates; a mismatch with type surfaces as a
     * ClassCastException on the first value, not at construction.
     */
    public final Object data;

    /**
     * The caller must pair data with type: an AudioPlayerActivity for any type other than 2 or 3, a
     * CustomDetailActivity for 2 and a HomeActivity for 3.
     */
    public UiResultHandler(Object data, int type) {
        this.type = type;
        this.data = data;
    }

    @Override
    public void onChanged(Object value) {
        // The default case comes first in the source but is still taken only when type is neither
        // 2 nor 3.
        switch (this.type) {
            default:
                AudioPlayerActivity activity = (AudioPlayerActivity) this.data;
                // The value must be a VideoWatchResponse or null; anything else fails this cast
                // before any view is touched.
                VideoWatchResponse videoWatchResponse = (VideoWatchResponse) value;
                // Throws before any view work if data is null, so a handler built with null data
                // fails on its first value.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The loader is hidden and the player container shown before the null check, so a
                // null response still ends the loading state and only the toast below reports it.
                activity.findViewById(R.id.player_progressBar).setVisibility(View.GONE);
                activity.findViewById(R.id.player_container).setVisibility(View.VISIBLE);
                // Stays null unless the non-null path completes; the check after the if uses it to
                // choose between a silent return and the server-problem toast.
                Unit playerSet = null;
                if (videoWatchResponse != null) {
                    videoWatchResponse.getTimeCode();
                    // Stored on the activity as an int; a resource id that is not a plain decimal
                    // integer throws NumberFormatException here, before the title, artwork or
                    // player are set.
                    activity.currentResourceId = Integer.parseInt(videoWatchResponse.getResourceId());
                    ((TextView) activity.findViewById(R.id.titles)).setText(videoWatchResponse.getTitle());
                    // The artwork URL is the stored "image_path_2" prefix followed by the
                    // activity's picture field, e.g. prefix P and picture "cover.jpg" load P +
                    // "cover.jpg"; a missing key gives an empty prefix, and override asks Glide to
                    // load at 1200 by 1200 pixels.
                    Glide.with(activity).load(
                            Intrinsics.stringPlus(activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("image_path_2", ""), activity.picture)
                    ).override(1200, 1200).into((ImageView) activity.findViewById(R.id.image_audio));
                    // Default extractors let the progressive source work out the container format
                    // from the stream itself.
                    DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                    // Every non-null response builds a fresh player and overwrites
                    // activity.player, so any earlier instance is no longer reachable through that
                    // field.
                    activity.player = new SimpleExoPlayer.Builder(activity).build();
                    String user_agent = Util.getUserAgent(activity, "CalraroApp");
                    // The data source factory carries the user agent built above, so media
                    // requests are sent with it.
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, user_agent);
                    // The media address is the "podcast_path" preference prefix followed by the
                    // response's media name, built the same way as the artwork URL.
                    Uri uri = Uri.parse(
                            Intrinsics.stringPlus(activity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("podcast_path", ""), videoWatchResponse.getMedia())
                    );
                    MediaItem.Builder builder = new MediaItem.Builder();
                    builder.setUri(uri);
                    MediaItem mediaItem = builder.build();
                    ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(mediaItem);
                    // A merging source with a single child plays that child unchanged.
                    MergingMediaSource mediaSource1 = new MergingMediaSource(progressiveMediaSource);
                    SimpleExoPlayer exoPlayer = activity.player;
                    // The player was built just above, so this check passes here; prepare starts
                    // loading and setPlayWhenReady begins playback once enough is buffered.
                    if (exoPlayer != null) {
                        exoPlayer.prepare(mediaSource1);
                        exoPlayer.setPlayWhenReady(true);
                    }
                    // With no player view bound, playback still starts but from the beginning,
                    // because the seek and the controller display are skipped.
                    PlayerView playerView = activity.playerView;
                    if (playerView != null) {
                        playerView.setPlayer(activity.player);
                        Player player = playerView.getPlayer();
                        Intrinsics.checkNotNull(player);
                        // The time code is read as whole seconds and converted to milliseconds,
                        // e.g. "90" seeks to 90000 ms; a non-numeric or null time code throws
                        // NumberFormatException after playback has already been prepared.
                        player.seekTo(Long.parseLong(videoWatchResponse.getTimeCode()) * 1000);
                        playerView.showController();
                    }
                    SimpleExoPlayer listenedPlayer = activity.player;
                    if (listenedPlayer != null) {
                        // The listener is built with the activity and attached to the same player
                        // that was just prepared.
                        listenedPlayer.addListener(new AudioPlayerListener(activity));
                    }
                    // Reached only when the whole non-null path ran without throwing.
                    playerSet = Unit.INSTANCE;
                }
                // playerSet stays null only when the response was null, which is reported as a server
                // problem.
                if (playerSet == null) {
                    Toast.makeText(activity, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 2:
                CustomDetailActivity detailActivity = (CustomDetailActivity) this.data;
                // The value must be the detail request's list or null; only its first element is
                // read below.
                List details = (List) value;
                Intrinsics.checkNotNullParameter(detailActivity, "this$0");
                // As in the audio branch, the loader is swapped for the content container before
                // the null check.
                detailActivity.findViewById(R.id.detail_progressBar).setVisibility(View.GONE);
                detailActivity.findViewById(R.id.detail_container).setVisibility(View.VISIBLE);
                Unit detailShown = null;
                if (details != null) {
                    // An empty list throws IndexOutOfBoundsException here, after the loader is
                    // already hidden.
                    CollectionDetail collectionDetail = (CollectionDetail) details.get(0);
                    // A null trailer leaves both the video view and the landscape image at their
                    // layout visibility; a non-null one makes exactly one of them visible.
                    if (collectionDetail.getTrailer() != null) {
                        // An empty name or the fixed name "welcomeVideo.mp4" counts as no trailer,
                        // e.g. "" shows the landscape image while "clip.mp4" shows the video view.
                        if (!(collectionDetail.getTrailer().length() == 0) && !Intrinsics.areEqual(collectionDetail.getTrailer(), "welcomeVideo.mp4")) {
                            detailActivity.findViewById(R.id.title_content_video_player).setVisibility(View.VISIBLE);
                            detailActivity.findViewById(R.id.detail_image_landscape).setVisibility(View.GONE);
                            String trailer = collectionDetail.getTrailer();
                            SharedPreferences sharedPreferences = detailActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences.edit(), "sharedPreference.edit()");
                            // The trailer address is the "trailer_path" preference prefix followed
                            // by the trailer name.
                            Uri trailerUri = Uri.parse(Intrinsics.stringPlus(sharedPreferences.getString("trailer_path", ""), trailer));
                            DefaultDataSourceFactory dataSourceFactory = detailActivity.dataSourceFactory;
                            // The activity must set dataSourceFactory and simpleExoPlayer before a
                            // detail with a real trailer arrives; otherwise these checks throw
                            // UninitializedPropertyAccessException after the video view has
                            // already been made visible.
                            if (dataSourceFactory == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dataSourceFactory");
                                throw null;
                            }
                            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                            MediaItem.Builder builder = new MediaItem.Builder();
                            builder.setUri(trailerUri);
                            MediaItem mediaItem = builder.build();
                            // Unlike the audio branch, the trailer is played straight from the
                            // progressive source and reuses the activity's existing player instead
                            // of building one.
                            ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(mediaItem);
                            SimpleExoPlayer trailerPlayer = detailActivity.simpleExoPlayer;
                            if (trailerPlayer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("simpleExoPlayer");
                                throw null;
                            }
                            trailerPlayer.prepare(progressiveMediaSource);
                            SimpleExoPlayer startedTrailerPlayer = detailActivity.simpleExoPlayer;
                            if (startedTrailerPlayer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("simpleExoPlayer");
                                throw null;
                            }
                            // The trailer starts on its own as soon as the prepared player has
                            // buffered enough.
                            startedTrailerPlayer.setPlayWhenReady(true);
                        } else {
                            detailActivity.findViewById(R.id.detail_image_landscape).setVisibility(View.VISIBLE);
                            detailActivity.findViewById(R.id.title_content_video_player).setVisibility(View.GONE);
                        }
                    }
                    // Portrait and landscape images each fall back to the bundled placeholder
                    // drawable when their name is null; an empty but non-null name is still sent
                    // to Glide with only the prefix.
                    if (collectionDetail.getPortraitPicture() != null) {
                        Glide.with(detailActivity).load(
                                Intrinsics.stringPlus(detailActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("portrait_picture_path", ""), collectionDetail.getPortraitPicture())
                        ).override(1200, 1200).into((ImageView) detailActivity.findViewById(R.id.image_collection));
                    } else {
                        ((ImageView) detailActivity.findViewById(R.id.image_collection)).setImageResource(R.drawable.no_image_dini);
                    }
                    if (collectionDetail.getPicture() != null) {
                        Glide.with(detailActivity).load(
                                Intrinsics.stringPlus(detailActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("image_path_2", ""), collectionDetail.getPicture())
                        ).override(1200, 1200).into((ImageView) detailActivity.findViewById(R.id.detail_image_landscape));
                    } else {
                        ((ImageView) detailActivity.findViewById(R.id.detail_image_landscape)).setImageResource(R.drawable.no_image_dini);
                    }
                    ((TextView) detailActivity.findViewById(R.id.title_detail)).setText(collectionDetail.getTitle());
                    // Tag names are joined, each followed by a space, e.g. tags "Jazz" and "Live"
                    // give "Jazz Live " with a trailing space; an empty list leaves an empty
                    // string.
                    String tagsText = "";
                    List<Tag> tags = collectionDetail.getTags();
                    // A null tag list throws NullPointerException here, after the images and title
                    // have already been set.
                    Intrinsics.checkNotNull(tags);
                    Iterator<Tag> tagIterator = tags.iterator();
                    while (tagIterator.hasNext()) {
                        tagsText = new StringBuilder(tagsText).append(tagIterator.next().getName()).append(' ').toString();
                    }
                    ((TextView) detailActivity.findViewById(R.id.tags_detail)).setText(tagsText);
                    Category category = collectionDetail.getCategory();
                    // The category name, or null when there is no category, goes to the helper
                    // together with the category view; the list it returns is the one speaker
                    // names are appended to.
                    ArrayList people = PlaybackUtils.createCategoryList((TextView) detailActivity.findViewById(R.id.categorie_detail), category == null ? null : category.getName());
                    List<Resource> resources = collectionDetail.getResources();
                    if (resources != null) {
                        // Speaker names from every resource are added once each in first-seen
                        // order, and a name already in the helper's list is skipped;
                        // String.valueOf turns a null name into "null", so null names also
                        // collapse into one entry.
                        for (Resource resource : resources) {
                            List<Speaker> speakers = resource.getSpeakers();
                            if (speakers != null) {
                                for (Speaker speaker : speakers) {
                                    if (!people.contains(String.valueOf(speaker.getName()))) {
                                        people.add(String.valueOf(speaker.getName()));
                                    }
                                }
                            }
                        }
                    }
                    // Same space-separated join as the tags, e.g. people "A" and "B" give "A B ".
                    String peopleText = "";
                    Iterator personIterator = people.iterator();
                    while (personIterator.hasNext()) {
                        peopleText = peopleText + (String) personIterator.next() + " ";
                    }
                    ((TextView) detailActivity.findViewById(R.id.interv_detail)).setText(peopleText);
                    RelativeLayout relativeLayout = (RelativeLayout) detailActivity.findViewById(R.id.btn_lecture);
                    // The play button gets a click listener built from this screen, the collection
                    // and mode 1.
                    relativeLayout.setOnClickListener(new EpisodeClickListener(detailActivity, collectionDetail, 1));
                    // A zero seasonId shows the whole collection with a layout chosen by its type;
                    // any other value shows only the episodes of the matching season.
                    if (detailActivity.seasonId == 0) {
                        Integer type = collectionDetail.getType();
                        // With a null type none of the lists below is filled and the season-count
                        // view keeps its layout visibility.
                        if (type != null) {
                            // Type 0 hides the count and shows a three-column vertical grid in
                            // rv_type_single.
                            if (type.intValue() == 0) {
                                detailActivity.findViewById(R.id.nbr_season_detail).setVisibility(View.GONE);
                                ArrayList episodeItems = new ArrayList();
                                List<Resource> collectionResources = collectionDetail.getResources();
                                if (collectionResources != null) {
                                    Iterator<Resource> resourceIterator = collectionResources.iterator();
                                    while (resourceIterator.hasNext()) {
                                        Resource resource = resourceIterator.next();
                                        // A resource is listed only if it passes both
                                        // PlaybackUtils checks, with availability judged against
                                        // Config.currentDate() at this moment; every list branch
                                        // below repeats the same filter.
                                        if (PlaybackUtils.isPlayable(resource) && PlaybackUtils.isAvailable(resource, 0, 19, Config.currentDate())) {
                                            // The helper receives the viewed time code multiplied
                                            // by 100; the model keeps its result and the remainder
                                            // to 100, e.g. a result of 30 is stored as 30 and 70.
                                            float progress = PlaybackUtils.getWatchedProgress(resource, resource.getTimeCodeFromViewed() * 100);
                                            episodeItems.add(new LastSeenResourceModel(resource, progress, 100 - progress));
                                        }
                                    }
                                }
                                RecyclerView recyclerView = (RecyclerView) detailActivity.findViewById(R.id.rv_type_single);
                                // Nested scrolling is turned off so the grid does not take part in
                                // nested scrolling with the enclosing layout.
                                recyclerView.setNestedScrollingEnabled(false);
                                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3, RecyclerView.VERTICAL, false));
                                Context context = recyclerView.getContext();
                                List<LastSeenResourceModel> sortedEpisodes = CollectionsKt.sortedWith(episodeItems, new ResourceItemOrderComparator());
                                recyclerView.setAdapter(new SerieEpisodesAdapter(context, sortedEpisodes, 1, collectionDetail));
                            } else if (type == null || type.intValue() != 1) {
                                // Type 2 shows a season count and one row per season.
                                if (type != null && type.intValue() == 2) {
                                    detailActivity.findViewById(R.id.nbr_season_detail).setVisibility(View.VISIBLE);
                                    List<Season> seasons = collectionDetail.getSeasons();
                                    Intrinsics.checkNotNull(seasons);
                                    // One season gives "1 Saison"; any other size gives the number
                                    // followed by " Saisons", e.g. 3 gives "3 Saisons" and 0 gives
                                    // "0 Saisons".
                                    if (seasons.size() == 1) {
                                        ((TextView) detailActivity.findViewById(R.id.nbr_season_detail)).setText("1 Saison");
                                    } else {
                                        TextView seasonCountView = (TextView) detailActivity.findViewById(R.id.nbr_season_detail);
                                        seasonCountView.setText(new StringBuilder().append(collectionDetail.getSeasons() == null ? null : collectionDetail.getSeasons().size()).append(" Saisons"));
                                    }
                                    ArrayList seasonDetails = new ArrayList();
                                    // Seasons are ordered by the season comparator, while each
                                    // season's episodes keep the order of its resource list; every
                                    // season becomes a row even when none of its episodes passes
                                    // the filter.
                                    Iterator<Season> seasonIterator = CollectionsKt.sortedWith(collectionDetail.getSeasons(), new SeasonOrderComparator()).iterator();
                                    while (seasonIterator.hasNext()) {
                                        Season season = seasonIterator.next();
                                        ArrayList episodeItems = new ArrayList();
                                        List<Resource> seasonResources = season.getResources();
                                        if (seasonResources != null) {
                                            Iterator<Resource> resourceIterator = seasonResources.iterator();
                                            while (resourceIterator.hasNext()) {
                                                Resource resource = resourceIterator.next();
                                                if (PlaybackUtils.isPlayable(resource)) {
                                                    // The current date is read once per playable
                                                    // resource, so the availability test matches the
                                                    // other branches.
                                                    org.threeten.bp.LocalDateTime now = Config.currentDate();
                                                    if (PlaybackUtils.isAvailable(resource, 0, 19, now)) {
                                                        float progress = PlaybackUtils.getWatchedProgress(resource, resource.getTimeCodeFromViewed() * 100);
                                                        episodeItems.add(new LastSeenResourceModel(resource, progress, 100 - progress));
                                                    }
                                                }
                                            }
                                        }
                                        String name = season.getName();
                                        // A null season name throws NullPointerException,
                                        // abandoning the list before any adapter is set.
                                        Intrinsics.checkNotNull(name);
                                        seasonDetails.add(new SeasonDetail(name, episodeItems));
                                    }
                                    RecyclerView recyclerView = (RecyclerView) detailActivity.findViewById(R.id.rv_type_seasons);
                                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                                    Context context = recyclerView.getContext();
                                    // Seasons go into a vertical linear list in rv_type_seasons
                                    // with adapter mode 2.
                                    recyclerView.setAdapter(new SeasonListAdapter(context, seasonDetails, 2, collectionDetail));
                                } else if (type != null && type.intValue() == 4) {
                                    detailActivity.findViewById(R.id.nbr_season_detail).setVisibility(View.VISIBLE);
                                    List<Resource> episodes = collectionDetail.getResources();
                                    // One resource gives "1 Épisode"; any other size, zero
                                    // included, gives the count followed by " Épisodes", e.g. 5
                                    // gives "5 Épisodes".
                                    boolean singleEpisode = episodes != null && episodes.size() == 1;
                                    if (singleEpisode) {
                                        ((TextView) detailActivity.findViewById(R.id.nbr_season_detail)).setText("1 Épisode");
                                    } else {
                                        TextView episodeCountView = (TextView) detailActivity.findViewById(R.id.nbr_season_detail);
                                        StringBuilder countText = new StringBuilder();
                                        List<Resource> collectionResources = collectionDetail.getResources();
                                        episodeCountView.setText(countText.append(collectionResources == null ? null : Integer.valueOf(collectionResources.size())).append(" Épisodes"));
                                    }
                                    ArrayList episodeItems = new ArrayList();
                                    List<Resource> collectionResources = collectionDetail.getResources();
                                    if (collectionResources != null) {
                                        Iterator<Resource> resourceIterator = collectionResources.iterator();
                                        while (resourceIterator.hasNext()) {
                                            Resource resource = resourceIterator.next();
                                            if (PlaybackUtils.isPlayable(resource) && PlaybackUtils.isAvailable(resource, 0, 19, Config.currentDate())) {
                                                float progress = PlaybackUtils.getWatchedProgress(resource, resource.getTimeCodeFromViewed() * 100);
                                                episodeItems.add(new LastSeenResourceModel(resource, progress, 100 - progress));
                                            }
                                        }
                                    }
                                    RecyclerView recyclerView = (RecyclerView) detailActivity.findViewById(R.id.rv_type_list);
                                    recyclerView.setNestedScrollingEnabled(false);
                                    recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3, RecyclerView.VERTICAL, false));
                                    Context context = recyclerView.getContext();
                                    // Every type's episodes, and a single season's, are sorted by their resource's ordering.
                                    List<LastSeenResourceModel> sortedEpisodes = CollectionsKt.sortedWith(episodeItems, new ResourceItemOrderComparator());
                                    recyclerView.setAdapter(new SerieEpisodesAdapter(context, sortedEpisodes, 4, collectionDetail));
                                }
                            } else {
                                // Type 1 shows the episode count and a three-column grid in
                                // rv_type_list with adapter mode 1.
                                detailActivity.findViewById(R.id.nbr_season_detail).setVisibility(View.VISIBLE);
                                List<Resource> episodes = collectionDetail.getResources();
                                boolean singleEpisode = episodes != null && episodes.size() == 1;
                                if (singleEpisode) {
                                    ((TextView) detailActivity.findViewById(R.id.nbr_season_detail)).setText("1 Épisode");
                                } else {
                                    TextView episodeCountView = (TextView) detailActivity.findViewById(R.id.nbr_season_detail);
                                    StringBuilder countText = new StringBuilder();
                                    List<Resource> collectionResources = collectionDetail.getResources();
                                    episodeCountView.setText(countText.append(collectionResources == null ? null : Integer.valueOf(collectionResources.size())).append(" Épisodes"));
                                }
                                ArrayList episodeItems = new ArrayList();
                                List<Resource> collectionResources = collectionDetail.getResources();
                                if (collectionResources != null) {
                                    Iterator<Resource> resourceIterator = collectionResources.iterator();
                                    while (resourceIterator.hasNext()) {
                                        Resource resource = resourceIterator.next();
                                        if (PlaybackUtils.isPlayable(resource) && PlaybackUtils.isAvailable(resource, 0, 19, Config.currentDate())) {
                                            float progress = PlaybackUtils.getWatchedProgress(resource, resource.getTimeCodeFromViewed() * 100);
                                            episodeItems.add(new LastSeenResourceModel(resource, progress, 100 - progress));
                                        }
                                    }
                                }
                                RecyclerView recyclerView = (RecyclerView) detailActivity.findViewById(R.id.rv_type_list);
                                recyclerView.setNestedScrollingEnabled(false);
                                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3, RecyclerView.VERTICAL, false));
                                Context context = recyclerView.getContext();
                                List<LastSeenResourceModel> sortedEpisodes = CollectionsKt.sortedWith(episodeItems, new ResourceItemOrderComparator());
                                recyclerView.setAdapter(new SerieEpisodesAdapter(context, sortedEpisodes, 1, collectionDetail));
                            }
                        }
                    } else {
                        // Every season is scanned and the last one whose id equals seasonId
                        // becomes the selection; when none matches, any selection stored earlier
                        // on the screen is kept.
                        List<Season> seasons = collectionDetail.getSeasons();
                        Intrinsics.checkNotNull(seasons);
                        Iterator<Season> seasonIterator = seasons.iterator();
                        while (seasonIterator.hasNext()) {
                            Season season = seasonIterator.next();
                            Integer id = season.getId();
                            int seasonId = detailActivity.seasonId;
                            if (id != null && id.intValue() == seasonId) {
                                detailActivity.seasonsSelected = season;
                            }
                        }
                        detailActivity.findViewById(R.id.nbr_season_detail).setVisibility(View.VISIBLE);
                        // The label counts all of the collection's seasons, not only the selected
                        // one; a null season list would already have thrown above.
                        if (collectionDetail.getSeasons().size() == 1) {
                            ((TextView) detailActivity.findViewById(R.id.nbr_season_detail)).setText("1 Saison");
                        } else {
                            TextView seasonCountView = (TextView) detailActivity.findViewById(R.id.nbr_season_detail);
                            seasonCountView.setText(new StringBuilder().append(collectionDetail.getSeasons() == null ? null : collectionDetail.getSeasons().size()).append(" Saisons"));
                        }
                        ArrayList episodeItems = new ArrayList();
                        Season selectedSeason = detailActivity.seasonsSelected;
                        // Throws UninitializedPropertyAccessException when no season matched and
                        // none had been selected before.
                        if (selectedSeason == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("seasonsSelected");
                            throw null;
                        }
                        List<Resource> seasonResources = selectedSeason.getResources();
                        if (seasonResources != null) {
                            Iterator<Resource> resourceIterator = seasonResources.iterator();
                            while (resourceIterator.hasNext()) {
                                Resource resource = resourceIterator.next();
                                if (PlaybackUtils.isPlayable(resource) && PlaybackUtils.isAvailable(resource, 0, 19, Config.currentDate())) {
                                    float progress = PlaybackUtils.getWatchedProgress(resource, resource.getTimeCodeFromViewed() * 100);
                                    episodeItems.add(new LastSeenResourceModel(resource, progress, 100 - progress));
                                }
                            }
                        }
                        // The selected season's episodes use the same three-column grid and
                        // adapter mode 1 as type 1.
                        RecyclerView recyclerView = (RecyclerView) detailActivity.findViewById(R.id.rv_type_list);
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3, RecyclerView.VERTICAL, false));
                        Context context = recyclerView.getContext();
                        List<LastSeenResourceModel> sortedEpisodes = CollectionsKt.sortedWith(episodeItems, new ResourceItemOrderComparator());
                        recyclerView.setAdapter(new SerieEpisodesAdapter(context, sortedEpisodes, 1, collectionDetail));
                    }
                    // Reached only when the whole detail path ran without throwing.
                    detailShown = Unit.INSTANCE;
                }
                // True only for a null list, which is reported as a server problem.
                if (detailShown == null) {
                    Toast.makeText(detailActivity, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            case 3:
                HomeActivity homeActivity = (HomeActivity) this.data;
                // The value must be a String or null; only whether it is null matters below.
                String result = (String) value;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                homeActivity.findViewById(R.id.home_progressBar).setVisibility(View.GONE);
                Unit sessionReset = null;
                // Any non-null string, whatever its content, logs the user out; only null is
                // reported as a server problem.
                if (result != null) {
                    SharedPreferences sharedPreferences = homeActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(edit, "sharedPreference.edit()");
                    // The flag is stored as the string "false", not as a boolean, and apply writes
                    // it asynchronously.
                    edit.putString("is_logged", "false").apply();
                    Toast.makeText(homeActivity, "Session Expirée", Toast.LENGTH_SHORT).show();
                    // The sign-in screen is started on top; the home screen is not finished here,
                    // so it stays in the back stack.
                    homeActivity.startActivity(new Intent(homeActivity, AuthenticationActivity.class));
                    sessionReset = Unit.INSTANCE;
                }
                if (sessionReset == null) {
                    Toast.makeText(homeActivity, "Problème serveur", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }

}
