/*
 * Turns the result delivered to an Android Observer into screen updates, choosing one of three
 * branches by the kind value given at construction and casting host to the screen that branch
 * fills. Kind 1 reads a list of CollectionDetail and fills a CollectionDetailActivity with images,
 * title, tags, category, speakers and an episode or season list. Kind 2 reads a
 * GetHomePageResponse and gives a VerticalGridsFragment one flat card adapter. Any other kind
 * reads a BunnyResponse and hands four quality links to a VideoPlayerActivity. Each branch writes
 * straight into public fields of its host, and a null result ends in a short "Problème serveur"
 * toast instead of the update.
 */
package ui.callbacks;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.BunnyResponse;
import app.model.Category;
import app.model.CollectionDetail;
import app.model.CollectionsInfos;
import app.model.GetHomePageResponse;
import app.model.HeaderModel;
import app.model.LastSeenResourceModel;
import app.model.OrderItem;
import app.model.Resource;
import app.model.Season;
import app.model.SeasonDetail;
import app.model.Speaker;
import app.model.Tag;
import app.model.VideoQualityItem;

import app.ui.listeners.SeasonAdapter;
import app.ui.listeners.SerieEpisodesAdapter;

import com.bumptech.glide.Glide;

import content.SeasonOrderComparator;
import content.ResourceItemOrderComparator;

import helpers.PlaybackUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import calraro.dini.apptv.R;
import calraro.dini.apptv.ui.detail.CollectionDetailActivity;
import calraro.dini.apptv.ui.grid.VerticalGridsFragment;
import calraro.dini.apptv.ui.player.VideoPlayerActivity;

import ui.presenters.MovieCardPresenter;

import config.Config;

import org.threeten.bp.LocalDateTime;

/**
 * Observes one result at a time; the same class serves several screens, and the casts in onChanged
 * fix which host type goes with which kind.
 */
public final class ResultCallback implements Observer {
  /**
   * Selects the branch in onChanged: 1 for collection detail, 2 for the home grid, and every other
   * value for the video player.
   */
  public final int kind;
  /**
   * Screen that receives the result; it is cast to VideoPlayerActivity, CollectionDetailActivity
   * or VerticalGridsFragment according to kind, and a mismatch fails with ClassCastException.
   */
  public final Object host;

  // Constructor
  public ResultCallback(Object host, int kind) {
    this.kind = kind;
    this.host = host;
  }

  /**
   * Runs the branch chosen by kind. Each branch sets a local unit to Unit.INSTANCE once its views
   * are filled, or leaves it null when the result is null, and the branch's closing toast is shown
   * only in the null case.
   */
  @Override
  public void onChanged(Object result) {
    // Kinds 1 and 2 have their own cases; the default label, placed first, takes every other kind,
    // e.g. 0 or 3.
    switch (this.kind) {
      default: {
        BunnyResponse response = (BunnyResponse) result;
        VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) this.host;
        // Fails if host is null, before any view is touched.
        Intrinsics.checkNotNullParameter(videoPlayerActivity, "this$0");
        // The progress bar is hidden and the container shown before the null check, so the player
        // layout appears even for a null response, followed only by the toast.
        videoPlayerActivity.findViewById(R.id.player_progressBar).setVisibility(View.GONE);
        videoPlayerActivity.findViewById(R.id.player_container).setVisibility(View.VISIBLE);
        Unit unit;
        if (response == null) {
          unit = null;
        } else {
          // A fresh list replaces the activity's qualityLinks on every delivery, so links from an
          // earlier response are not kept.
          ArrayList<VideoQualityItem> qualityLinks = new ArrayList<>();
          videoPlayerActivity.qualityLinks = qualityLinks;
          // Qualities go in from highest to lowest with ids 0 to 3; the 720p entry from getHd()
          // alone passes true as its last argument, while the 480p, 360p and 240p entries from
          // getHigh(), getMedium() and getLow() pass false.
          qualityLinks.add(new VideoQualityItem(0, "720p", response.getOtherAvailableSignedUrls().getHd(), 720, true));
          // Each further add goes through the activity field, read again each time; if it were
          // null, throwUninitializedPropertyAccessException throws with the name
          // listVideoQualityLinks.
          List<VideoQualityItem> linksFor480 = videoPlayerActivity.qualityLinks;
          if (linksFor480 != null) {
            linksFor480.add(new VideoQualityItem(1, "480p", response.getOtherAvailableSignedUrls().getHigh(), 480, false));
            List<VideoQualityItem> linksFor360 = videoPlayerActivity.qualityLinks;
            if (linksFor360 != null) {
              linksFor360.add(new VideoQualityItem(2, "360p", response.getOtherAvailableSignedUrls().getMedium(), 360, false));
              List<VideoQualityItem> linksFor240 = videoPlayerActivity.qualityLinks;
              if (linksFor240 != null) {
                linksFor240.add(new VideoQualityItem(3, "240p", response.getOtherAvailableSignedUrls().getLow(), 240, false));
                List<VideoQualityItem> allLinks = videoPlayerActivity.qualityLinks;
                if (allLinks != null) {
                  // Both stored strings are parsed here, so resourceTimeCode must hold a decimal
                  // long and watchResourceId a decimal int, or NumberFormatException escapes
                  // before unit is set; e.g. "1500" and "42" give 1500L and 42.
                  videoPlayerActivity.selectDefaultQuality(allLinks, videoPlayerActivity.subtitlePath, Long.parseLong(videoPlayerActivity.resourceTimeCode), Integer.parseInt(videoPlayerActivity.watchResourceId));
                  unit = Unit.INSTANCE;
                } else {
                  Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                  throw null;
                }
              } else {
                Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
                throw null;
              }
            } else {
              Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
              throw null;
            }
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("listVideoQualityLinks");
            throw null;
          }
        }
        // Reached with unit null only when the response itself was null.
        if (unit == null) {
          Toast.makeText(videoPlayerActivity, "Problème serveur", Toast.LENGTH_SHORT).show();
        }
        break;
      }

      case 1: {
        // The result is read as an unchecked list, and only its first element is used.
        List<CollectionDetail> list = (List) result;
        CollectionDetailActivity collectionDetailActivity = (CollectionDetailActivity) this.host;
        Intrinsics.checkNotNullParameter(collectionDetailActivity, "this$0");
        // As in the player branch, the spinner goes away before the null check.
        collectionDetailActivity.findViewById(R.id.detail_progressBar).setVisibility(View.GONE);
        collectionDetailActivity.findViewById(R.id.detail_container).setVisibility(View.VISIBLE);
        Unit unit;
        if (list == null) {
          unit = null;
        } else {
          // An empty list throws IndexOutOfBoundsException here; any further elements are ignored.
          CollectionDetail collectionDetail = (CollectionDetail) list.get(0);
          // A null picture sets the no_image_dini drawable instead of loading anything.
          if (collectionDetail.getPicture() != null) {
            // The stored prefix under image_path_2 defaults to an empty string, combined with the
            // picture path by Intrinsics.stringPlus before loading at 1200x1200.
            String imagePath = collectionDetailActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("image_path_2", "");
            Glide.with(collectionDetailActivity).load(Intrinsics.stringPlus(imagePath, collectionDetail.getPicture())).override(1200, 1200).into((ImageView) collectionDetailActivity.findViewById(R.id.image_collection));
          } else {
            ((ImageView) collectionDetailActivity.findViewById(R.id.image_collection)).setImageResource(R.drawable.no_image_dini);
          }
          // Unlike the main picture, the title picture gets no placeholder and is always
          // requested, with the prefix stored under title_image_path.
          String titleImagePath = collectionDetailActivity.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE).getString("title_image_path", "");
          Glide.with(collectionDetailActivity).load(Intrinsics.stringPlus(titleImagePath, collectionDetail.getTitlePicture())).override(1200, 1200).into((ImageView) collectionDetailActivity.findViewById(R.id.image_title_model));
          ((TextView) collectionDetailActivity.findViewById(R.id.title_detail)).setText(collectionDetail.getTitle());
          Iterable<Tag> tags = collectionDetail.getTags();
          // Tags must be non-null; checkNotNull fails otherwise.
          Intrinsics.checkNotNull(tags);
          // Tag names are joined with a space after each, e.g. tags A and B give "A B " with a
          // trailing space; an empty tag list leaves the text empty.
          String tagsText = "";
          for (Tag tag : tags) {
            tagsText = tagsText + tag.getName() + ' ';
          }
          ((TextView) collectionDetailActivity.findViewById(R.id.tags_detail)).setText(tagsText);
          TextView categoryView = (TextView) collectionDetailActivity.findViewById(R.id.categorie_detail);
          Category category = collectionDetail.getCategory();
          // Shows the category name, then gathers each distinct speaker name across all
          // resources, so the first occurrence fixes the display order.
          ArrayList speakerNames = PlaybackUtils.createCategoryList(categoryView, category == null ? null : category.getName());
          Iterable<Resource> resources = collectionDetail.getResources();
          // Null resource lists and null speaker lists are skipped, not treated as errors.
          if (resources != null) {
            for (Resource resource : resources) {
              Iterable<Speaker> speakers = resource.getSpeakers();
              if (speakers != null) {
                for (Speaker speaker : speakers) {
                  // String.valueOf turns a null speaker name into the text null, and contains
                  // compares that text, so a name repeated across resources is added once.
                  if (!speakerNames.contains(String.valueOf(speaker.getName()))) {
                    speakerNames.add(String.valueOf(speaker.getName()));
                  }
                }
              }
            }
          }
          // Joined like the tags: names X and Y give "X Y ".
          Iterator nameIterator = speakerNames.iterator();
          String speakersText = "";
          while (nameIterator.hasNext()) {
            speakersText = speakersText + (String) nameIterator.next() + ' ';
          }
          ((TextView) collectionDetailActivity.findViewById(R.id.interv_detail)).setText(speakersText);
          // A seasonId of zero shows the collection according to its type; any other value goes to
          // the season whose id matches it.
          if (collectionDetailActivity.seasonId == 0) {
            Integer type = collectionDetail.getType();
            // Type 0 lists the collection's own resources, writes no episode count and hides the
            // season list.
            if (type != null && type.intValue() == 0) {
              collectionDetailActivity.findViewById(R.id.nbr_season_detail).setVisibility(View.GONE);
              ArrayList items = new ArrayList();
              Iterable<Resource> episodeResources = collectionDetail.getResources();
              if (episodeResources != null) {
                for (Resource resource : episodeResources) {
                  // Resources are kept only when playable and published (publishedAt, characters
                  // 0 to 19, not after now).
                  if (PlaybackUtils.isPlayable(resource) && PlaybackUtils.isAvailable(resource, 0, 19, Config.currentDate())) {
                    // getWatchedProgress receives the resource and its viewed time code times 100;
                    // the model stores that figure and 100 minus it, e.g. 30 and 70.
                    float percentViewed = PlaybackUtils.getWatchedProgress(resource, resource.getTimeCodeFromViewed() * 100);
                    items.add(new LastSeenResourceModel(resource, Float.valueOf(percentViewed), Float.valueOf(100 - percentViewed)));
                  }
                }
              }
              // Each delivery installs a new LinearLayoutManager and adapter on this list,
              // replacing whatever it showed before.
              RecyclerView recyclerView = (RecyclerView) collectionDetailActivity.findViewById(R.id.rv_type_list);
              recyclerView.setNestedScrollingEnabled(false);
              recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
              // Every type's episodes are sorted by their resource's ordering, as are a chosen season's.
              recyclerView.setAdapter(new SerieEpisodesAdapter(recyclerView.getContext(), CollectionsKt.sortedWith(items, new ResourceItemOrderComparator()), 1, collectionDetail));
              // The season list is hidden for every single-list case; only type 2 shows it.
              collectionDetailActivity.findViewById(R.id.rv_list_seasons).setVisibility(View.GONE);
            } else if (type != null && type.intValue() == 1) {
              collectionDetailActivity.findViewById(R.id.nbr_season_detail).setVisibility(View.GONE);
              List<Resource> episodeList = collectionDetail.getResources();
              // The expression is 1 only for a non-null list of exactly one resource, giving "1
              // Épisode"; otherwise the size is written, e.g. 3 resources give "3 Épisodes".
              if ((episodeList == null || episodeList.size() != 1 ? 0 : 1) != 0) {
                ((TextView) collectionDetailActivity.findViewById(R.id.nbr_season_detail)).setText("1 Épisode");
              } else {
                TextView textView = (TextView) collectionDetailActivity.findViewById(R.id.nbr_season_detail);
                StringBuilder builder = new StringBuilder();
                List<Resource> countedResources = collectionDetail.getResources();
                textView.setText(builder.append(countedResources == null ? null : Integer.valueOf(countedResources.size())).append(" Épisodes"));
              }
              ArrayList items = new ArrayList();
              Iterable<Resource> episodeResources = collectionDetail.getResources();
              if (episodeResources != null) {
                for (Resource resource : episodeResources) {
                  if (PlaybackUtils.isPlayable(resource) && PlaybackUtils.isAvailable(resource, 0, 19, Config.currentDate())) {
                    float percentViewed = PlaybackUtils.getWatchedProgress(resource, resource.getTimeCodeFromViewed() * 100);
                    items.add(new LastSeenResourceModel(resource, Float.valueOf(percentViewed), Float.valueOf(100 - percentViewed)));
                  }
                }
              }
              RecyclerView recyclerView = (RecyclerView) collectionDetailActivity.findViewById(R.id.rv_type_list);
              recyclerView.setNestedScrollingEnabled(false);
              recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
              recyclerView.setAdapter(new SerieEpisodesAdapter(recyclerView.getContext(), CollectionsKt.sortedWith(items, new ResourceItemOrderComparator()), 1, collectionDetail));
              collectionDetailActivity.findViewById(R.id.rv_list_seasons).setVisibility(View.GONE);
            } else if (type == null || type.intValue() != 2) {
              if (type != null && type.intValue() == 4) {
                collectionDetailActivity.findViewById(R.id.nbr_season_detail).setVisibility(View.GONE);
                List<Resource> episodeList = collectionDetail.getResources();
                if ((episodeList == null || episodeList.size() != 1 ? 0 : 1) != 0) {
                  ((TextView) collectionDetailActivity.findViewById(R.id.nbr_season_detail)).setText("1 Épisode");
                } else {
                  TextView textView = (TextView) collectionDetailActivity.findViewById(R.id.nbr_season_detail);
                  StringBuilder builder = new StringBuilder();
                  List<Resource> countedResources = collectionDetail.getResources();
                  textView.setText(builder.append(countedResources == null ? null : Integer.valueOf(countedResources.size())).append(" Épisodes"));
                }
                ArrayList items = new ArrayList();
                Iterable<Resource> episodeResources = collectionDetail.getResources();
                if (episodeResources != null) {
                  for (Resource resource : episodeResources) {
                    if (PlaybackUtils.isPlayable(resource) && PlaybackUtils.isAvailable(resource, 0, 19, Config.currentDate())) {
                      float percentViewed = PlaybackUtils.getWatchedProgress(resource, resource.getTimeCodeFromViewed() * 100);
                      items.add(new LastSeenResourceModel(resource, Float.valueOf(percentViewed), Float.valueOf(100 - percentViewed)));
                    }
                  }
                }
                RecyclerView recyclerView = (RecyclerView) collectionDetailActivity.findViewById(R.id.rv_type_list);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                // Type 4 passes 4 as the adapter's third argument, where types 0 and 1 and a
                // chosen season pass 1 and type 2 passes 2.
                recyclerView.setAdapter(new SerieEpisodesAdapter(recyclerView.getContext(), CollectionsKt.sortedWith(items, new ResourceItemOrderComparator()), 4, collectionDetail));
                collectionDetailActivity.findViewById(R.id.rv_list_seasons).setVisibility(View.GONE);
              }
            } else {
              // Type 2 needs a non-null seasons list with at least one entry; an empty list throws
              // at get(0) below.
              collectionDetailActivity.findViewById(R.id.nbr_season_detail).setVisibility(View.GONE);
              List<Season> seasons = collectionDetail.getSeasons();
              Intrinsics.checkNotNull(seasons);
              // One season gives "1 Saison"; three give "3 Saisons".
              if (seasons.size() == 1) {
                ((TextView) collectionDetailActivity.findViewById(R.id.nbr_season_detail)).setText("1 Saison");
              } else {
                TextView textView = (TextView) collectionDetailActivity.findViewById(R.id.nbr_season_detail);
                textView.setText(collectionDetail.getSeasons().size() + " Saisons");
              }
              ArrayList items = new ArrayList();
              // The first list shown comes from the season at index 0 of the list as received,
              // which need not come first in SeasonOrderComparator order.
              Iterable<Resource> firstSeasonResources = collectionDetail.getSeasons().get(0).getResources();
              if (firstSeasonResources != null) {
                for (Resource resource : firstSeasonResources) {
                  if (PlaybackUtils.isPlayable(resource) && PlaybackUtils.isAvailable(resource, 0, 19, Config.currentDate())) {
                    float percentViewed = PlaybackUtils.getWatchedProgress(resource, resource.getTimeCodeFromViewed() * 100);
                    items.add(new LastSeenResourceModel(resource, Float.valueOf(percentViewed), Float.valueOf(100 - percentViewed)));
                  }
                }
              }
              RecyclerView recyclerView = (RecyclerView) collectionDetailActivity.findViewById(R.id.rv_type_list);
              recyclerView.setNestedScrollingEnabled(false);
              recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
              recyclerView.setAdapter(new SerieEpisodesAdapter(recyclerView.getContext(), CollectionsKt.sortedWith(items, new ResourceItemOrderComparator()), 2, collectionDetail));
              // Only type 2 shows the season list, fed by the fields set next.
              collectionDetailActivity.findViewById(R.id.rv_list_seasons).setVisibility(View.VISIBLE);
              // listSeasons is replaced rather than appended to, so a second delivery does not
              // double the seasons; collectionSelected then holds the detail this list was built
              // from.
              collectionDetailActivity.listSeasons = new ArrayList();
              ArrayList seasonNames = new ArrayList();
              collectionDetailActivity.collectionSelected = collectionDetail;
              // Seasons are walked in SeasonOrderComparator order, so seasonNames and the seasons
              // list keep the same positions for the season menu.
              Iterator seasonIterator = CollectionsKt.sortedWith(collectionDetail.getSeasons(), new SeasonOrderComparator()).iterator();
              while (seasonIterator.hasNext()) {
                Season season = (Season) seasonIterator.next();
                String name = season.getName();
                // A season without a name fails here, since names fill the season menu.
                Intrinsics.checkNotNull(name);
                seasonNames.add(name);
                // Each season's resources pass the same playable and published filter as the main
                // list, but these items are stored unsorted.
                ArrayList seasonItems = new ArrayList();
                Iterable<Resource> seasonResources = season.getResources();
                if (seasonResources != null) {
                  for (Resource resource : seasonResources) {
                    if (PlaybackUtils.isPlayable(resource)) {
                      LocalDateTime referenceValue = Config.currentDate();
                      if (PlaybackUtils.isAvailable(resource, 0, 19, referenceValue)) {
                        float percentViewed = PlaybackUtils.getWatchedProgress(resource, resource.getTimeCodeFromViewed() * 100);
                        seasonItems.add(new LastSeenResourceModel(resource, Float.valueOf(percentViewed), Float.valueOf(100 - percentViewed)));
                      }
                    }
                  }
                }
                List<SeasonDetail> seasonDetails = collectionDetailActivity.listSeasons;
                // Reads back the list assigned before the loop; a null field throws with the name
                // listSeasons.
                if (seasonDetails == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("listSeasons");
                  throw null;
                }
                // SeasonDetail pairs the season name with its filtered items, at the same position
                // as that name in seasonNames.
                seasonDetails.add(new SeasonDetail(season.getName(), seasonItems));
              }
              RecyclerView seasonsView = (RecyclerView) collectionDetailActivity.findViewById(R.id.rv_list_seasons);
              seasonsView.setLayoutManager(new LinearLayoutManager(seasonsView.getContext()));
              // The adapter gets the names and the activity itself, whose listSeasons holds the
              // items for each position.
              seasonsView.setAdapter(new SeasonAdapter(seasonsView.getContext(), seasonNames, collectionDetailActivity));
            }
          } else {
            // If several seasons share the id, the last one wins; if none match, seasonsSelected keeps
            // its earlier value or is null and throws below.
            Iterable<Season> seasons = collectionDetail.getSeasons();
            Intrinsics.checkNotNull(seasons);
            // Walks every season without stopping at the first match.
            Iterator<Season> seasonIterator = seasons.iterator();
            while (seasonIterator.hasNext()) {
              Season season = seasonIterator.next();
              Integer id = season.getId();
              int seasonId = collectionDetailActivity.seasonId;
              if (id != null && id.intValue() == seasonId) {
                collectionDetailActivity.seasonsSelected = season;
              }
            }
            // The count follows the number of seasons in the whole collection, e.g. 2 gives "2
            // Saisons", even though one season is listed.
            collectionDetailActivity.findViewById(R.id.nbr_season_detail).setVisibility(View.GONE);
            if (collectionDetail.getSeasons().size() == 1) {
              ((TextView) collectionDetailActivity.findViewById(R.id.nbr_season_detail)).setText("1 Saison");
            } else {
              TextView textView = (TextView) collectionDetailActivity.findViewById(R.id.nbr_season_detail);
              textView.setText(collectionDetail.getSeasons().size() + " Saisons");
            }
            ArrayList items = new ArrayList();
            // seasonsSelected is read back from the activity after the loop, so a value left from
            // an earlier delivery is used when no season matches now.
            Season selectedSeason = collectionDetailActivity.seasonsSelected;
            if (selectedSeason == null) {
              Intrinsics.throwUninitializedPropertyAccessException("seasonsSelected");
              throw null;
            }
            Iterable<Resource> selectedResources = selectedSeason.getResources();
            if (selectedResources != null) {
              for (Resource resource : selectedResources) {
                if (PlaybackUtils.isPlayable(resource) && PlaybackUtils.isAvailable(resource, 0, 19, Config.currentDate())) {
                  float percentViewed = PlaybackUtils.getWatchedProgress(resource, resource.getTimeCodeFromViewed() * 100);
                  items.add(new LastSeenResourceModel(resource, Float.valueOf(percentViewed), Float.valueOf(100 - percentViewed)));
                }
              }
            }
            RecyclerView recyclerView = (RecyclerView) collectionDetailActivity.findViewById(R.id.rv_type_list);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            // The chosen season's items use adapter mode 1, and the season list stays hidden.
            recyclerView.setAdapter(new SerieEpisodesAdapter(recyclerView.getContext(), CollectionsKt.sortedWith(items, new ResourceItemOrderComparator()), 1, collectionDetail));
            collectionDetailActivity.findViewById(R.id.rv_list_seasons).setVisibility(View.GONE);
          }
          // unit is set only after every view step above has finished; an exception before this
          // point leaves without the toast.
          unit = Unit.INSTANCE;
        }
        if (unit == null) {
          Toast.makeText(collectionDetailActivity, "Problème serveur", Toast.LENGTH_SHORT).show();
        }
        break;
      }

      case 2: {
        // The grid branch does no progress bar handling; it only replaces the fragment's adapter.
        GetHomePageResponse homePageResponse = (GetHomePageResponse) result;
        VerticalGridsFragment verticalGridsFragment = (VerticalGridsFragment) this.host;
        Intrinsics.checkNotNullParameter(verticalGridsFragment, "this$0");
        Unit unit;
        if (homePageResponse == null) {
          unit = null;
        } else {
          // LinkedHashMap keeps the headers' arrival order within each group.
          Map untypedCollections = new LinkedHashMap<>();
          Map typeZeroCollections = new LinkedHashMap<>();
          ArrayList speakers = new ArrayList<>();
          Map otherCollections = new LinkedHashMap<>();
          ArrayList collectionViewedsInfos = new ArrayList<>();
          ArrayList collectionInFavorite = new ArrayList();
          ArrayList collectionRatedLike = new ArrayList();
          ArrayList otherInfos = new ArrayList();
          ArrayList headers = new ArrayList();
          // The viewed list is copied first; ArrayList.addAll throws NullPointerException if
          // getCollectionViewedsInfos returns null.
          collectionViewedsInfos.addAll(homePageResponse.getCollectionViewedsInfos());
          for (CollectionsInfos collectionsInfos : homePageResponse.getCollectionsInfos()) {
            String title = collectionsInfos.getTitle();
            // Intrinsics.areEqual accepts a null title, which then falls to otherInfos along with
            // every other title.
            if (Intrinsics.areEqual(title, "inFavorites")) {
              collectionInFavorite.addAll(collectionsInfos.getData());
            } else if (Intrinsics.areEqual(title, "inRatingLike")) {
              collectionRatedLike.addAll(collectionsInfos.getData());
            } else {
              otherInfos.addAll(collectionsInfos.getData());
            }
          }
          // Group the collections by their type code ("", "0", "5", "11" or any other).
          for (HeaderModel headerModel : homePageResponse.getCollectionsList()) {
            String headerType = headerModel.getType();
            // The nested hash checks route by type: "" hashes to 0, "0" to 48, "5" to 53 and "11"
            // to 1568 (49 * 31 + 49). Each hash match is confirmed with equals, so a different
            // type sharing a hash goes to otherCollections. A null type throws
            // NullPointerException here.
            int hashCode = headerType.hashCode();
            if (hashCode != 0) {
              if (hashCode != 48) {
                if (hashCode != 53) {
                  if (hashCode != 1568) {
                    otherCollections.put(new OrderItem(headerModel.getTitle(), 0), headerModel.getData());
                    headers.add(headerModel);
                  } else if (headerType.equals("11")) {
                    // Type "11" is kept only in headers, with no map entry.
                    headers.add(headerModel);
                  } else {
                    otherCollections.put(new OrderItem(headerModel.getTitle(), 0), headerModel.getData());
                    headers.add(headerModel);
                  }
                } else if (headerType.equals("5")) {
                  // Type "5" adds its speaker list, which must not be null for addAll.
                  speakers.addAll(headerModel.getSpeakerList());
                  headers.add(headerModel);
                } else {
                  otherCollections.put(new OrderItem(headerModel.getTitle(), 0), headerModel.getData());
                  headers.add(headerModel);
                }
              } else {
                if (headerType.equals("0")) {
                  typeZeroCollections.put(new OrderItem(headerModel.getTitle(), 0), headerModel.getData());
                  headers.add(headerModel);
                } else {
                  otherCollections.put(new OrderItem(headerModel.getTitle(), 0), headerModel.getData());
                  headers.add(headerModel);
                }
              }
            } else if (headerType.equals("")) {
              // Type "" is the only type not added to headers.
              untypedCollections.put(new OrderItem(headerModel.getTitle(), 0), headerModel.getData());
            } else {
              otherCollections.put(new OrderItem(headerModel.getTitle(), 0), headerModel.getData());
              headers.add(headerModel);
            }
          }
          MovieCardPresenter movieCardPresenter = new MovieCardPresenter();
          // One ArrayObjectAdapter with MovieCardPresenter holds every card in a single flat list,
          // not one row per header.
          ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(movieCardPresenter);
          ArrayList titles = new ArrayList();
          HashMap dataByTitle = new HashMap();
          Iterator headerIterator = headers.iterator();
          while (headerIterator.hasNext()) {
            HeaderModel header = (HeaderModel) headerIterator.next();
            // Only headers whose type is outside "", "0", "5" and "11" give titles; e.g. headers
            // of types "0", "3" and "11" leave just the "3" header.
            if (!Intrinsics.areEqual(header.getType(), "") && !Intrinsics.areEqual(header.getType(), "0") && !Intrinsics.areEqual(header.getType(), "5") && !Intrinsics.areEqual(header.getType(), "11")) {
              titles.add(header.getTitle());
              // Titles are map keys, so two headers with the same title keep the later data in the
              // map while titles holds the name twice, and that data is then added twice.
              dataByTitle.put(header.getTitle(), header.getData());
            }
          }
          int index = 0;
          for (Object title : titles) {
            // nextIndex is taken before the check; index can only turn negative after int
            // overflow, which throwIndexOverflow reports.
            int nextIndex = index + 1;
            if (index < 0) {
              CollectionsKt.throwIndexOverflow();
              throw null;
            }
            // Each list is appended after what is already there; a title with no data throws
            // on size().
            Collection collection = (List) dataByTitle.get((String) title);
            int size = collection.size();
            // An empty list adds nothing; a non-empty one goes in at the current size, after all
            // earlier cards.
            if (size != 0) {
              rowsAdapter.addAll(rowsAdapter.size(), collection);
            }
            index = nextIndex;
          }
          // A new adapter is built on every delivery and stored in the fragment before refreshGrid
          // is called.
          verticalGridsFragment.rowsAdapter = rowsAdapter;
          verticalGridsFragment.refreshGrid();
          unit = Unit.INSTANCE;
        }
        if (unit == null) {
          // The toast takes its context from the fragment's getContext().
          Toast.makeText(verticalGridsFragment.getContext(), "Problème serveur", Toast.LENGTH_SHORT).show();
        }
        break;
      }
    }
  }
}
