package app.media;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import content.ResourceItemPositionComparator;
import content.ResourceItemPriorityComparator;
import content.ResourceItemSequenceComparator;
import content.ResourceItemWeightComparator;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import helpers.PlaybackUtils;

import config.Config;

import kotlin.collections.CollectionsKt;

import kotlin.Unit;

/**
 * One class serves several unrelated callbacks; the int passed to the constructor picks which
 * branch of b runs, and data holds the object that branch casts and works on. A wrong pairing of
 * type and data fails with a ClassCastException at callback time, not at construction.
 */
public final class UiResultHandler implements Observer {

    public final int type;
    public final Object data;

    /**
     * The caller must pair obj with i: an AudioPlayerActivity for any type other than 2 or 3, a
     * CustomDetailActivity for 2 and a HomeActivity for 3.
     */
    public UiResultHandler(Object obj, int i) {
        this.type = i;
        this.data = obj;
    }

    @Override
    public void onChanged(Object obj) {
        // Type 2 and 3 are matched explicitly; every other value, including 0 and 1, falls to the
        // default branch, so it must stay the audio-player case.
        switch (this.type) {
            default:
                AudioPlayerActivity this$0 = (AudioPlayerActivity) this.data;
                VideoWatchResponse videoWatchResponse = (VideoWatchResponse) obj;
                int DEFAULT_FLAG = AudioPlayerActivity.INITIAL_INDEX;
                // Hides the spinner and shows the container before the null check, so the layout
                // changes even when the response is missing and only a toast follows.
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ((ProgressBar) this$0.findView(R.id.player_progressBar)).setVisibility(8);
                ((RelativeLayout) this$0.findView(R.id.player_container)).setVisibility(0);
                Unit unit = null;
                if (videoWatchResponse != null) {
                    videoWatchResponse.getTimeCode();
                    // Throws NumberFormatException if the resource id is not a decimal integer,
                    // which aborts the rest of the setup.
                    this$0.currentResourceId = Integer.parseInt(videoWatchResponse.getResourceId());
                    ((TextView) this$0.findView(R.id.titles)).setText(videoWatchResponse.getTitle());
                    // The image URL is the stored "image_path_2" prefix joined with the activity's
                    // picture field, requested at 1200 by 1200.
                    Glide.with(this$0).load(
                            Intrinsics.stringPlus(PlaybackUtils.getPref(this$0.getSharedPreferences("sharedPreferences", 0), "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)", "sharedPreference.edit()", "image_path_2", ""), this$0.picture)
                    ).override(1200, 1200).into((ImageView) this$0.findViewById(R.id.image_audio));
                    DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                    this$0.player = new SimpleExoPlayer.Builder(this$0).build();
                    String user_agent = Util.getUserAgent(this$0, "CalraroApp");
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this$0, user_agent);
                    // The audio URL is the "podcast_path" preference joined with the response's
                    // media path; an absent preference gives an empty prefix, so the media path
                    // alone is parsed.
                    Uri uri = Uri.parse(
                            Intrinsics.stringPlus(PlaybackUtils.getPref(this$0.getSharedPreferences("sharedPreferences", 0), "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)", "sharedPreference.edit()", "podcast_path", ""), videoWatchResponse.getMedia())
                    );
                    MediaItem.Builder builder = new MediaItem.Builder();
                    builder.setUri(uri);
                    MediaItem mediaItem = builder.build();
                    ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(mediaItem);
                    MergingMediaSource mediaSource1 = new MergingMediaSource(progressiveMediaSource);
                    SimpleExoPlayer exoPlayer = this$0.player;
                    // Media is set and play-when-ready turned on before the view takes the player,
                    // so playback can start as soon as it is prepared.
                    if (exoPlayer != null) {
                        exoPlayer.prepare(mediaSource1);
                        exoPlayer.setPlayWhenReady(true);
                    }
                    PlayerView playerView = this$0.playerView;
                    if (playerView != null) {
                        playerView.setPlayer(this$0.player);
                        Player player = playerView.getPlayer();
                        Intrinsics.checkNotNull(player);
                        // The time code is in seconds and the seek takes milliseconds; a time code
                        // of 90 seeks to 90000. A non-numeric time code throws
                        // NumberFormatException.
                        player.seekTo(Long.parseLong(videoWatchResponse.getTimeCode()) * 1000);
                        playerView.showController();
                    }
                    SimpleExoPlayer exoPlayer2 = this$0.player;
                    if (exoPlayer2 != null) {
                        exoPlayer2.addListener(new AudioPlayerListener(this$0));
                    }
                    unit = Unit.INSTANCE;
                }
                // unit stays null only when the response was null, which is reported as a server
                // problem.
                if (unit == null) {
                    Toast.makeText(this$0, "Problème serveur", 0).show();
                    return;
                }
                return;
            case 2:
                CustomDetailActivity this$01 = (CustomDetailActivity) this.data;
                List list = (List) obj;
                int DEFAULT_FLAG3 = CustomDetailActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$01, "this$0");
                ((ProgressBar) this$01.findView(R.id.detail_progressBar)).setVisibility(8);
                ((LinearLayout) this$01.findView(R.id.detail_container)).setVisibility(0);
                Unit unit2 = null;
                if (list != null) {
                    // Only the first element is used; an empty list throws
                    // IndexOutOfBoundsException.
                    CollectionDetail collectionDetail = (CollectionDetail) list.get(0);
                    if (collectionDetail.getTrailer() != null) {
                        // An empty trailer name or the "welcomeVideo.mp4" name counts as no
                        // trailer: the landscape image is shown instead of the player.
                        if (!(collectionDetail.getTrailer().length() == 0) && !Intrinsics.areEqual(collectionDetail.getTrailer(), "welcomeVideo.mp4")) {
                            ((PlayerView) this$01.findView(R.id.title_content_video_player)).setVisibility(0);
                            ((ImageView) this$01.findView(R.id.detail_image_landscape)).setVisibility(8);
                            String trailer = collectionDetail.getTrailer();
                            SharedPreferences sharedPreferences = this$01.getSharedPreferences("sharedPreferences", 0);
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences.edit(), "sharedPreference.edit()");
                            Uri parse = Uri.parse(Intrinsics.stringPlus(sharedPreferences.getString("trailer_path", ""), trailer));
                            // The activity's factory and player must already be set; a null one
                            // throws the uninitialized-property exception.
                            DefaultDataSourceFactory dataSourceFactory = this$01.dataSourceFactory;
                            if (dataSourceFactory == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("dataSourceFactory");
                                throw null;
                            }
                            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                            MediaItem.Builder builder = new MediaItem.Builder();
                            builder.setUri(parse);
                            MediaItem mediaItem = builder.build();
                            ProgressiveMediaSource progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(mediaItem);
                            SimpleExoPlayer exoPlayer = this$01.simpleExoPlayer;
                            if (exoPlayer == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("simpleExoPlayer");
                                throw null;
                            }
                            exoPlayer.prepare(progressiveMediaSource);
                            SimpleExoPlayer exoPlayer2 = this$01.simpleExoPlayer;
                            if (exoPlayer2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("simpleExoPlayer");
                                throw null;
                            }
                            exoPlayer2.setPlayWhenReady(true);
                        } else {
                            ((ImageView) this$01.findView(R.id.detail_image_landscape)).setVisibility(0);
                            ((PlayerView) this$01.findView(R.id.title_content_video_player)).setVisibility(8);
                        }
                    }
                    if (collectionDetail.getPortraitPicture() != null) {
                        Glide.with(this$01).load(
                                Intrinsics.stringPlus(PlaybackUtils.getPref(this$01.getSharedPreferences("sharedPreferences", 0), "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)", "sharedPreference.edit()", "portrait_picture_path", ""), collectionDetail.getPortraitPicture())
                        ).override(1200, 1200).into((ImageView) this$01.findViewById(R.id.image_collection));
                    } else {
                        ((ImageView) this$01.findView(R.id.image_collection)).setImageResource(R.drawable.no_image_dini);
                    }
                    if (collectionDetail.getPicture() != null) {
                        Glide.with(this$01).load(
                                Intrinsics.stringPlus(PlaybackUtils.getPref(this$01.getSharedPreferences("sharedPreferences", 0), "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)", "sharedPreference.edit()", "image_path_2", ""), collectionDetail.getPicture())
                        ).override(1200, 1200).into((ImageView) this$01.findViewById(R.id.detail_image_landscape));
                    } else {
                        ((ImageView) this$01.findView(R.id.detail_image_landscape)).setImageResource(R.drawable.no_image_dini);
                    }
                    ((TextView) this$01.findView(R.id.title_detail)).setText(collectionDetail.getTitle());
                    String str = "";
                    List<Tag> tags = collectionDetail.getTags();
                    Intrinsics.checkNotNull(tags);
                    Iterator<Tag> it = tags.iterator();
                    while (it.hasNext()) {
                        str = new StringBuilder(str).append(it.next().getName()).append(' ').toString();
                    }
                    ((TextView) this$01.findView(R.id.tags_detail)).setText(str);
                    Category category = collectionDetail.getCategory();
                    // Starts the people list from the category name and then adds each speaker
                    // name once, in first-seen order, across all resources.
                    ArrayList createList = PlaybackUtils.createList((TextView) this$01.findView(R.id.categorie_detail), category == null ? null : category.getName());
                    List<Resource> resources = collectionDetail.getResources();
                    if (resources != null) {
                        for (Resource resource : resources) {
                            List<Speaker> speakers = resource.getSpeakers();
                            if (speakers != null) {
                                for (Speaker speaker : speakers) {
                                    // String.valueOf turns a null name into "null", so such a
                                    // speaker still adds one "null" entry.
                                    if (!createList.contains(String.valueOf(speaker.getName()))) {
                                        createList.add(String.valueOf(speaker.getName()));
                                    }
                                }
                            }
                        }
                    }
                    String str2 = "";
                    Iterator it2 = createList.iterator();
                    while (it2.hasNext()) {
                        str2 = str2 + (String) it2.next() + " ";
                    }
                    ((TextView) this$01.findView(R.id.interv_detail)).setText(str2);
                    RelativeLayout relativeLayout = (RelativeLayout) this$01.findView(R.id.btn_lecture);
                    relativeLayout.setOnClickListener(new EpisodeClickListener(this$01, collectionDetail, 1));
                    // A seasonId of 0 means no season was requested, so the layout is picked from
                    // the collection type; any other value shows only that season's episodes.
                    if (this$01.seasonId == 0) {
                        Integer type = collectionDetail.getType();
                        if (type != null) {
                            if (type.intValue() == 0) {
                                ((TextView) this$01.findView(R.id.nbr_season_detail)).setVisibility(8);
                                ArrayList arrayList2 = new ArrayList();
                                List<Resource> resources2 = collectionDetail.getResources();
                                if (resources2 != null) {
                                    Iterator<Resource> it3 = resources2.iterator();
                                    while (it3.hasNext()) {
                                        Resource next = it3.next();
                                        // A resource is listed only when playable and passing the
                                        // range test with bounds 0 and 19 against the shared
                                        // config.
                                        if (PlaybackUtils.isPlayable(next) && PlaybackUtils.isAvailable(next, 0, 19, Config.currentDate())) {
                                            // Progress is computed from the viewed time code times
                                            // 100, and the remainder is 100 minus it; a progress
                                            // of 30 gives 70.
                                            float progress = PlaybackUtils.getWatchedProgress(next, next.getTimeCodeFromViewed() * 100);
                                            arrayList2.add(new LastSeenResourceModel(next, progress, 100 - progress));
                                        }
                                    }
                                }
                                RecyclerView recyclerView = (RecyclerView) this$01.findView(R.id.rv_type_single);
                                recyclerView.setNestedScrollingEnabled(false);
                                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3, 1, false));
                                Context context = recyclerView.getContext();
                                List<LastSeenResourceModel> sortedWith = CollectionsKt.sortedWith(arrayList2, new ResourceItemPriorityComparator());
                                recyclerView.setAdapter(new SerieEpisodesAdapter(context, sortedWith, 1, collectionDetail));
                            } else if (type == null || type.intValue() != 1) {
                                if (type != null && type.intValue() == 2) {
                                    ((TextView) this$01.findView(R.id.nbr_season_detail)).setVisibility(0);
                                    List<Season> seasons = collectionDetail.getSeasons();
                                    Intrinsics.checkNotNull(seasons);
                                    // A null season list throws on the check above; exactly one
                                    // season uses the singular label.
                                    if (seasons.size() == 1) {
                                        ((TextView) this$01.findView(R.id.nbr_season_detail)).setText("1 Saison");
                                    } else {
                                        TextView textView2 = (TextView) this$01.findView(R.id.nbr_season_detail);
                                        textView2.setText(new StringBuilder().append(collectionDetail.getSeasons() == null ? null : collectionDetail.getSeasons().size()).append(" Saisons"));
                                    }
                                    ArrayList arrayList4 = new ArrayList();
                                    Iterator<Season> it4 = CollectionsKt.sortedWith(collectionDetail.getSeasons(), new SeasonOrderComparator()).iterator();
                                    while (it4.hasNext()) {
                                        Season season = (Season) it4.next();
                                        ArrayList arrayList5 = new ArrayList();
                                        List<Resource> resources3 = season.getResources();
                                        if (resources3 != null) {
                                            Iterator<Resource> it5 = resources3.iterator();
                                            while (it5.hasNext()) {
                                                Resource resource2 = (Resource) it5.next();
                                                if (PlaybackUtils.isPlayable(resource2)) {
                                                    org.threeten.bp.LocalDateTime config = Config.currentDate();
                                                    if (PlaybackUtils.isAvailable(resource2, 0, 19, config)) {
                                                        float progress = PlaybackUtils.getWatchedProgress(resource2, resource2.getTimeCodeFromViewed() * 100);
                                                        arrayList5.add(new LastSeenResourceModel(resource2, progress, 100 - progress));
                                                    }
                                                }
                                            }
                                        }
                                        String name = season.getName();
                                        // A season without a name throws here and stops the whole
                                        // screen setup.
                                        Intrinsics.checkNotNull(name);
                                        arrayList4.add(new SeasonDetail(name, arrayList5));
                                    }
                                    RecyclerView recyclerView2 = (RecyclerView) this$01.findView(R.id.rv_type_seasons);
                                    recyclerView2.setLayoutManager(new LinearLayoutManager(recyclerView2.getContext()));
                                    Context context2 = recyclerView2.getContext();
                                    recyclerView2.setAdapter(new SeasonListAdapter(context2, arrayList4, 2, collectionDetail));
                                } else if (type != null && type.intValue() == 4) {
                                    ((TextView) this$01.findView(R.id.nbr_season_detail)).setVisibility(0);
                                    List<Resource> episodes = collectionDetail.getResources();
                                    // A null resource list is not treated as one episode and falls
                                    // to the plural label, passing a null count.
                                    boolean z = episodes != null && episodes.size() == 1;
                                    if (z) {
                                        ((TextView) this$01.findView(R.id.nbr_season_detail)).setText("1 Épisode");
                                    } else {
                                        TextView textView3 = (TextView) this$01.findView(R.id.nbr_season_detail);
                                        StringBuilder sb2 = new StringBuilder();
                                        List<Resource> resources4 = collectionDetail.getResources();
                                        textView3.setText(sb2.append(resources4 == null ? null : Integer.valueOf(resources4.size())).append(" Épisodes"));
                                    }
                                    ArrayList arrayList7 = new ArrayList();
                                    List<Resource> resources5 = collectionDetail.getResources();
                                    if (resources5 != null) {
                                        Iterator<Resource> it6 = resources5.iterator();
                                        while (it6.hasNext()) {
                                            Resource next2 = it6.next();
                                            if (PlaybackUtils.isPlayable(next2) && PlaybackUtils.isAvailable(next2, 0, 19, Config.currentDate())) {
                                                float progress = PlaybackUtils.getWatchedProgress(next2, next2.getTimeCodeFromViewed() * 100);
                                                arrayList7.add(new LastSeenResourceModel(next2, progress, 100 - progress));
                                            }
                                        }
                                    }
                                    RecyclerView recyclerView3 = (RecyclerView) this$01.findView(R.id.rv_type_list);
                                    recyclerView3.setNestedScrollingEnabled(false);
                                    recyclerView3.setLayoutManager(new GridLayoutManager(recyclerView3.getContext(), 3, 1, false));
                                    Context context3 = recyclerView3.getContext();
                                    // Type 4 sorts by weight, type 0 by priority, type 1 by
                                    // position and a single season by sequence.
                                    List<LastSeenResourceModel> sortedWith2 = CollectionsKt.sortedWith(arrayList7, new ResourceItemWeightComparator());
                                    recyclerView3.setAdapter(new SerieEpisodesAdapter(context3, sortedWith2, 4, collectionDetail));
                                }
                            } else {
                                ((TextView) this$01.findView(R.id.nbr_season_detail)).setVisibility(0);
                                List<Resource> episodes = collectionDetail.getResources();
                                boolean z2 = episodes != null && episodes.size() == 1;
                                if (z2) {
                                    ((TextView) this$01.findView(R.id.nbr_season_detail)).setText("1 Épisode");
                                } else {
                                    TextView textView4 = (TextView) this$01.findView(R.id.nbr_season_detail);
                                    StringBuilder sb3 = new StringBuilder();
                                    List<Resource> resources6 = collectionDetail.getResources();
                                    textView4.setText(sb3.append(resources6 == null ? null : Integer.valueOf(resources6.size())).append(" Épisodes"));
                                }
                                ArrayList arrayList9 = new ArrayList();
                                List<Resource> resources7 = collectionDetail.getResources();
                                if (resources7 != null) {
                                    Iterator<Resource> it7 = resources7.iterator();
                                    while (it7.hasNext()) {
                                        Resource next3 = it7.next();
                                        if (PlaybackUtils.isPlayable(next3) && PlaybackUtils.isAvailable(next3, 0, 19, Config.currentDate())) {
                                            float progress = PlaybackUtils.getWatchedProgress(next3, next3.getTimeCodeFromViewed() * 100);
                                            arrayList9.add(new LastSeenResourceModel(next3, progress, 100 - progress));
                                        }
                                    }
                                }
                                RecyclerView recyclerView4 = (RecyclerView) this$01.findView(R.id.rv_type_list);
                                recyclerView4.setNestedScrollingEnabled(false);
                                recyclerView4.setLayoutManager(new GridLayoutManager(recyclerView4.getContext(), 3, 1, false));
                                Context context4 = recyclerView4.getContext();
                                List<LastSeenResourceModel> sortedWith3 = CollectionsKt.sortedWith(arrayList9, new ResourceItemPositionComparator());
                                recyclerView4.setAdapter(new SerieEpisodesAdapter(context4, sortedWith3, 1, collectionDetail));
                            }
                        }
                    } else {
                        List<Season> seasons = collectionDetail.getSeasons();
                        Intrinsics.checkNotNull(seasons);
                        Iterator<Season> it8 = seasons.iterator();
                        while (it8.hasNext()) {
                            Season next4 = it8.next();
                            Integer id = next4.getId();
                            int i2 = this$01.seasonId;
                            // If several seasons share the id, the last match wins; if none
                            // matches, seasonsSelected stays unset and the check below throws.
                            if (id != null && id.intValue() == i2) {
                                this$01.seasonsSelected = next4;
                            }
                        }
                        ((TextView) this$01.findView(R.id.nbr_season_detail)).setVisibility(0);
                        if (collectionDetail.getSeasons().size() == 1) {
                            ((TextView) this$01.findView(R.id.nbr_season_detail)).setText("1 Saison");
                        } else {
                            TextView textView5 = (TextView) this$01.findView(R.id.nbr_season_detail);
                            textView5.setText(new StringBuilder().append(collectionDetail.getSeasons() == null ? null : collectionDetail.getSeasons().size()).append(" Saisons"));
                        }
                        ArrayList arrayList11 = new ArrayList();
                        Season season2 = this$01.seasonsSelected;
                        if (season2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("seasonsSelected");
                            throw null;
                        }
                        List<Resource> resources8 = season2.getResources();
                        if (resources8 != null) {
                            Iterator<Resource> it9 = resources8.iterator();
                            while (it9.hasNext()) {
                                Resource resource3 = (Resource) it9.next();
                                if (PlaybackUtils.isPlayable(resource3) && PlaybackUtils.isAvailable(resource3, 0, 19, Config.currentDate())) {
                                    float progress = PlaybackUtils.getWatchedProgress(resource3, resource3.getTimeCodeFromViewed() * 100);
                                    arrayList11.add(new LastSeenResourceModel(resource3, progress, 100 - progress));
                                }
                            }
                        }
                        RecyclerView recyclerView5 = (RecyclerView) this$01.findView(R.id.rv_type_list);
                        recyclerView5.setNestedScrollingEnabled(false);
                        recyclerView5.setLayoutManager(new GridLayoutManager(recyclerView5.getContext(), 3, 1, false));
                        Context context5 = recyclerView5.getContext();
                        List<LastSeenResourceModel> sortedWith4 = CollectionsKt.sortedWith(arrayList11, new ResourceItemSequenceComparator());
                        recyclerView5.setAdapter(new SerieEpisodesAdapter(context5, sortedWith4, 1, collectionDetail));
                    }
                    unit2 = Unit.INSTANCE;
                }
                if (unit2 == null) {
                    Toast.makeText(this$01, "Problème serveur", 0).show();
                    return;
                }
                return;
            case 3:
                HomeActivity this$02 = (HomeActivity) this.data;
                String str6 = (String) obj;
                int DEFAULT_FLAG2 = HomeActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                ((ProgressBar) this$02.findView(R.id.home_progressBar)).setVisibility(8);
                Unit unit3 = null;
                if (str6 != null) {
                    SharedPreferences sharedPreferences = this$02.getSharedPreferences("sharedPreferences", 0);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context!!.getSharedPrefe…ES, Context.MODE_PRIVATE)");
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(edit, "sharedPreference.edit()");
                    // A non-null result is taken as an expired session: the login flag is stored
                    // as the string "false" and the login screen is opened.
                    edit.putString("is_logged", "false").apply();
                    Toast.makeText(this$02, "Session Expirée", 0).show();
                    this$02.startActivity(new Intent(this$02, AuthenticationActivity.class));
                    unit3 = Unit.INSTANCE;
                }
                if (unit3 == null) {
                    Toast.makeText(this$02, "Problème serveur", 0).show();
                    return;
                }
                return;
        }
    }

}
