/*
 * Builds the live radio page as a fixed menu of three entries (stations, featured and categories),
 * each of whose actions creates a new page and pushes it with ViewHandlerProvider.pushView. Every
 * sub-page is backed by an anonymous ShowNotificationBase whose sendRequest looks up the service
 * from ServiceProvider2 at request time. If no service is available, sendRequest returns the
 * INVALID_NULL_ARG status code instead of calling it. The featured, categories and more-categories
 * pages call startRequest before being pushed, while the stations page is only configured here.
 * Genre items share one section title and menu entries get no section.
 */
package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.MediaListPresenter;
import com.velrofen.heos.control.ui.media.iheart.LiveRadioView;
import com.velrofen.heos.phone.AppResources;

/**
 * Presenter for the live radio page.
 */
public class LiveRadioPage extends MediaListPresenter
{
  /**
   * One row holding the section title twice; getSortFields hands back this same array on each
   * call.
   */
  final String[][] titleRows;
  private MenuItem2 firstItem;
  private MenuItem2 secondItem;
  private MenuItem2 thirdItem;

  public LiveRadioPage(ShowNotificationBase iHeartRatingSource)
  {
    super(iHeartRatingSource);

    titleRows = new String[][]{
      new String[]{
        StringResources2.getString(AppResources.StringIds.section_title),
        StringResources2.getString(AppResources.StringIds.section_title)
      }
    };
    // Stations entry: its action wraps the search page from buildStationsList in a MediaMenuScreen
    // and pushes that screen.
    firstItem = (MenuItem2) new MenuItem2(
      StringResources2.getString(AppResources.StringIds.stations_title),
      AppResources.ColorIds2.stations_icon)
      .setEndIconVisible(true)
      .setAction(new Runnable()
      {
        @Override
        public void run()
        {
          MediaMenuScreen stationList = new MediaMenuScreen(StringResources2.getString(AppResources.StringIds.station_search_title))
          {
            @Override
            public String getHeaderText()
            {
              // The service is looked up on each call, so the header follows whichever service is
              // current. With none it uses the default service name, giving the stations title, a
              // space, then that name.
              ContentServiceWrapper iHeart = ServiceProvider2.getIHeart();
              return String.format("%s %s", StringResources2.getString(AppResources.StringIds.stations_title), iHeart != null ? iHeart.getName() : StringResources2.getString(AppResources.StringIds.default_service_name));
            }
          };
          stationList.addItem(buildStationsList());
          ViewHandlerProvider.pushView(stationList);
        }
      });
    secondItem = (MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.featured_title), 0)
      .setEndIconVisible(true)
      .setAction(new Runnable()
      {
        @Override
        public void run()
        {
          // Featured source: each page request asks the current service for featured items
          // starting at offset, at most max of them, with this source as the observer.
          ShowNotificationBase source = new ShowNotificationBase()
          {
            @Override
            protected int sendRequest(int offset, int max)
            {
              int result;
              IHeartRadioSource iHeartRadio = ServiceProvider2.getIHeart();
              if (iHeartRadio != null)
              {
                result = iHeartRadio.browseFeatured(offset, max, this);
              }
              else
              {
                // Without a service no request is sent, and the status code is returned so the
                // caller sees a failed request instead of a null dereference.
                result = Status.Result.INVALID_NULL_ARG.getCode();
              }
              return result;
            }
          };

          MediaListPresenter presenter = new MediaListPresenter(source)
          {
            @Override
            public String getTitle()
            {
              return StringResources2.getString(AppResources.StringIds.featured_title);
            }
          };
          // Loading starts before the page is pushed, so the request is already in flight when the
          // view appears.
          source.startRequest();
          ViewHandlerProvider.pushView(presenter);
        }
      });
    thirdItem = (MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.categories_title), 0)
      .setEndIconVisible(true)
      .setAction(new Runnable()
      {
        @Override
        public void run()
        {
          ShowNotificationBase source = new ShowNotificationBase()
          {

            @Override
            protected int sendRequest(int offset, int max)
            {
              int result;
              IHeartRadioSource iHeartRadio = ServiceProvider2.getIHeart();
              if (iHeartRadio != null)
              {
                result = iHeartRadio.getGenres(offset, max, this);
              }
              else
              {
                result = Status.Result.INVALID_NULL_ARG.getCode();
              }
              return result;
            }

            @Override
            protected String getEmptyText()
            {
              return "";
            }
          };
          MediaListPresenter presenter = new MediaListPresenter(source)
          {
            @Override
            public String getTitle()
            {
              return StringResources2.getString(AppResources.StringIds.categories_title);
            }

            // Each fetched genre row gets its end icon shown before the base class handles it.
            @Override
            public void onItemAdded2(BindableItem item)
            {
              item.setEndIconVisible(true);
              super.onItemAdded2(item);
            }
          };
          // The more-categories entry is put into the list directly, before the request starts, so
          // it is present without being fetched.
          presenter.getItems().add(buildEcItem());
          source.startRequest();
          ViewHandlerProvider.pushView(presenter);
        }
      });

    // Added in this order: stations, featured, categories.
    addItem(firstItem);
    addItem(secondItem);
    addItem(thirdItem);
  }

  /**
   * Builds the stations page. Its source searches stations with the query stored under its
   * search_query tag, searching is turned off, each row shows its end icon and pages hold 100
   * items. No request is started here.
   */
  private SearchIheartPage buildStationsList()
  {
    ShowNotificationBase source = new ShowNotificationBase()
    {
      @Override
      protected int sendRequest(int offset, int max)
      {
        int result;
        IHeartRadioSource iHeart = ServiceProvider2.getIHeart();
        if (iHeart != null)
        {
          // The query is read from the source's tag at request time, so a tag set after
          // construction is used by later requests.
          String query = (String) getTag(AppResources.ViewIds.search_query);
          result = iHeart.searchStations(offset, max, this, query, Media.MediaType.MEDIA_STATION);
        }
        else
        {
          result = Status.Result.INVALID_NULL_ARG.getCode();
        }
        return result;
      }

      @Override
      protected String getEmptyText()
      {
        return StringResources2.getString(AppResources.StringIds.placeholder_text);
      }
    };
    SearchIheartPage presenter = new SearchIheartPage(source)
    {
      @Override
      public boolean isSearchable()
      {
        return false;
      }

      @Override
      public void onItemAdded2(BindableItem item)
      {
        item.setEndIconVisible(true);
        super.onItemAdded2(item);
      }
    };
    source.setPageSize(100);
    return presenter;
  }

  /**
   * Builds the more-categories entry, whose action opens a list of further categories fetched from
   * the service, with the end icon shown on each added row.
   */
  private MenuItem2 buildEcItem()
  {
    return (MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.more_categories_title), 0)
      .setEndIconVisible(true)
      .setAction(new Runnable()
      {
        @Override
        public void run()
        {
          ShowNotificationBase source = new ShowNotificationBase()
          {
            @Override
            protected int sendRequest(int offset, int max)
            {
              int result;
              IHeartRadioSource iHeart = ServiceProvider2.getIHeart();
              if (iHeart != null)
              {
                result = iHeart.browseMoreCategories(offset, max, this);
              }
              else
              {
                result = Status.Result.INVALID_NULL_ARG.getCode();
              }
              return result;
            }
          };
          MediaListPresenter presenter = new MediaListPresenter(source)
          {
            @Override
            public String getTitle()
            {
              return StringResources2.getString(AppResources.StringIds.more_categories_title);
            }

            @Override
            public void onItemAdded2(BindableItem item)
            {
              item.setEndIconVisible(true);
              super.onItemAdded2(item);
            }
          };
          source.startRequest();
          ViewHandlerProvider.pushView(presenter);
        }
      });
  }

  /**
   * GenreItems with a non-null genre all share the section title key, and menu entries get a null
   * key. Anything else, including a GenreItem whose genre is null, uses the superclass key.
   */
  @Override
  protected String getSectionKey(BindableItem itemNode)
  {
    String title;
    if (itemNode instanceof GenreItem && ((GenreItem) itemNode).getGenre() != null)
    {
      title = StringResources2.getString(AppResources.StringIds.section_title);
    }
    else if (itemNode instanceof MenuItem2)
    {
      title = null;
    }
    else
    {
      title = super.getSectionKey(itemNode);
    }
    return title;
  }

  @Override
  public LiveRadioView getView()
  {
    LiveRadioView view;

    // No parent is given, so the root's layout params are left to whoever attaches the view;
    // initViews receives the same id used to inflate.
    view = (LiveRadioView) createLayoutInflater().inflate(getLayoutId(), null);
    view.initViews(getLayoutId());
    return view;
  }

  @Override
  protected String[][] getSortFields()
  {
    return titleRows;
  }

  @Override
  public int getLayoutId()
  {
    return AppResources.LayoutIds.live_radio_view;
  }

  @Override
  public String getTitle()
  {
    return StringResources2.getString(AppResources.StringIds.live_radio_title);
  }

  @Override
  public void onItemAdded2(BindableItem itemNode)
  {
    // Every item added to this page shows its end icon before the base class processes it.
    itemNode.setEndIconVisible(true);
    super.onItemAdded2(itemNode);
  }

  @Override
  protected boolean hasItems()
  {
    // Reports having items regardless of list contents, since the constructor adds three menu
    // entries.
    return true;
  }
}
