package unnamed;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.iheart.LiveRadioView;
import com.velrofen.heos.phone.AppResources;

/**
 * Presenter for the live radio page.
 */
public class LiveRadioPage extends BrowsePage
{
  final String[][] titleRows;
  private MenuItem2 firstItem;
  private MenuItem2 secondItem;
  private MenuItem2 thirdItem;

  public LiveRadioPage(BrowseSource iHeartRatingSource)
  {
    super(iHeartRatingSource);

    // One section row; both entries use the same section title string.
    titleRows = new String[][]{
      new String[]{
        StringResources2.getString(AppResources.StringIds.section_title),
        StringResources2.getString(AppResources.StringIds.section_title)
      }
    };
    firstItem = (MenuItem2) new MenuItem2(
      StringResources2.getString(AppResources.StringIds.stations_title),
      AppResources.ColorIds2.stations_icon)
      .setNavigable(true)
      .setAction(new Runnable()
      {
        @Override
        public void run()
        {
          // The header is built each time it is shown, so it uses the current service name, or the
          // default name when the service is null.
          MediaMenuScreen stationList = new TitledMenuScreen(StringResources2.getString(AppResources.StringIds.station_search_title))
          {
            @Override
            public String getHeaderText()
            {
              MusicService iHeart = ServiceProvider2.getIHeart();
              return String.format("%s %s", StringResources2.getString(AppResources.StringIds.stations_title), iHeart != null ? iHeart.getName() : StringResources2.getString(AppResources.StringIds.default_service_name));
            }
          };
          // Creating the stations page does not load it; the query comes from the search_query
          // extra.
          stationList.setContent(buildStationsList());
          ViewHandlerProvider.pushView(stationList);
        }
      });
    secondItem = (MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.featured_title), 0)
      .setNavigable(true)
      .setAction(new Runnable()
      {
        @Override
        public void run()
        {
          BrowseSource source = new BrowseSource()
          {
            @Override
            protected int fetch(int offset, int max)
            {
              int result;
              IHeartRadioSource iHeartRadio = ServiceProvider2.getIHeart();
              if (iHeartRadio != null)
              {
                result = iHeartRadio.browseFeatured(offset, max, this);
              }
              else
              {
                // With no service, fetch returns INVALID_NULL_ARG instead of throwing. The same
                // pattern is used in every source here.
                result = Status.Result.INVALID_NULL_ARG.getCode();
              }
              return result;
            }
          };

          BrowsePage presenter = new BrowsePage(source)
          {
            @Override
            public String getTitle()
            {
              return StringResources2.getString(AppResources.StringIds.featured_title);
            }
          };
          // Loading starts before the page is pushed, so results can arrive while the view opens.
          source.load();
          ViewHandlerProvider.pushView(presenter);
        }
      });
    thirdItem = (MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.categories_title), 0)
      .setNavigable(true)
      .setAction(new Runnable()
      {
        @Override
        public void run()
        {
          BrowseSource source = new BrowseSource()
          {

            @Override
            protected int fetch(int offset, int max)
            {
              int result;
              IHeartRadioSource iHeartRadio = ServiceProvider2.getIHeart();
              if (iHeartRadio != null)
              {
                result = iHeartRadio.browseCategories(offset, max, this);
              }
              else
              {
                result = Status.Result.INVALID_NULL_ARG.getCode();
              }
              return result;
            }

            @Override
            protected String getPlaceholderText()
            {
              // Empty placeholder text, so a category list with no results shows no message.
              return "";
            }
          };
          ListPage presenter = new BrowsePage(source)
          {
            @Override
            public String getTitle()
            {
              return StringResources2.getString(AppResources.StringIds.categories_title);
            }

            @Override
            public void prepareItem(ItemNode item)
            {
              item.setNavigable(true);
              super.prepareItem(item);
            }
          };
          // The "more categories" entry is added before loading starts, so it shows ahead of the
          // fetched categories.
          presenter.getItems().add(buildEcItem());
          source.load();
          ViewHandlerProvider.pushView(presenter);
        }
      });

    addItem(firstItem);
    addItem(secondItem);
    addItem(thirdItem);
  }

  private SearchIheartPage buildStationsList()
  {
    BrowseSource source = new BrowseSource()
    {
      @Override
      protected int fetch(int offset, int max)
      {
        int result;
        IHeartRadioSource iHeart = ServiceProvider2.getIHeart();
        if (iHeart != null)
        {
          String query = (String) getExtra(AppResources.ViewIds.search_query);
          result = iHeart.search(offset, max, this, query, Media.MediaType.MEDIA_STATION);
        }
        else
        {
          result = Status.Result.INVALID_NULL_ARG.getCode();
        }
        return result;
      }

      @Override
      protected String getPlaceholderText()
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
      public void prepareItem(ItemNode item)
      {
        item.setNavigable(true);
        super.prepareItem(item);
      }
    };
    // Station searches fetch 100 results per page.
    source.setPageSize(100);
    return presenter;
  }

  private MenuItem2 buildEcItem()
  {
    return (MenuItem2) new MenuItem2(StringResources2.getString(AppResources.StringIds.more_categories_title), 0)
      .setNavigable(true)
      .setAction(new Runnable()
      {
        @Override
        public void run()
        {
          BrowseSource source = new BrowseSource()
          {
            @Override
            protected int fetch(int offset, int max)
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
          BrowsePage presenter = new BrowsePage(source)
          {
            @Override
            public String getTitle()
            {
              return StringResources2.getString(AppResources.StringIds.more_categories_title);
            }

            @Override
            public void prepareItem(ItemNode item)
            {
              item.setNavigable(true);
              super.prepareItem(item);
            }
          };
          source.load();
          ViewHandlerProvider.pushView(presenter);
        }
      });
  }

  @Override
  protected String getSectionTitle(ItemNode itemNode)
  {
    String title;
    // Genre items that have a genre use the fixed section title. Menu entries get no section
    // title, so they sit outside any section.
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
      title = super.getSectionTitle(itemNode);
    }
    return title;
  }

  @Override
  public LiveRadioView getView()
  {
    LiveRadioView view;

    // Inflated with no parent, and the layout id is also given to the view.
    view = (LiveRadioView) getInflater().inflate(getLayoutId(), null);
    view.setLayoutId(getLayoutId());
    return view;
  }

  @Override
  protected String[][] getSectionTitles()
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
  public void prepareItem(ItemNode itemNode)
  {
    // Every item on this page is marked navigable before the base preparation runs.
    itemNode.setNavigable(true);
    super.prepareItem(itemNode);
  }

  @Override
  protected boolean useSections()
  {
    return true;
  }
}
