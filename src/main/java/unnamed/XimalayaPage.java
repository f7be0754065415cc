/*
 * Builds the root menu screen of a Ximalaya content section with leaderboards, picks, genres and,
 * for enabled users, library entries. Each menu item's action builds an ItemRequest whose
 * loadRange asks the Ximalaya helper for one range. The action wraps that request in a
 * XimalayaFilterBrowser, starts the request and pushes the browser. Leaderboards are different:
 * the constructor fetches a JSON settings string from the feedback service. A later tap parses its
 * "boards" array into one menu item per board. The settings callback and the leaderboards item
 * share leaderboardsJson and leaderboardsLoaded.
 */
package unnamed;

import android.text.format.DateUtils;

import com.velrelor.aios.aci.FeedbackService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.ximalya.XimalayaFilterBrowser;
import com.velrofen.heos.control.ui.media.ximalya.XimalayaRootView;
import com.velrofen.heos.phone.AppResources;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class XimalayaPage extends IndexedItemList
{
    /**
     * Set false when a settings fetch starts and true once its callback has stored
     * leaderboardsJson.
     */
    private boolean leaderboardsLoaded;
    /**
     * Before the settings arrive, a tap raises Tracker 16 and passes the loader as its cancel
     * action. The settings callback in loadLeaderboards dismisses Tracker 16.
     */
    private MenuItem2 leaderboardsItem = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.leaderboardsTitle), 0).setEndIconVisible(true).setItemAction(new Runnable()
    {
        @Override
        public void run()
        {
            if (XimalayaPage.this.leaderboardsLoaded)
            {
                XimalayaPage.this.leaderboardsLoader.run();

            }
            else
            {
                Tracker.raise(new Tracker(16).setCancelAction(XimalayaPage.this.leaderboardsLoader));
            }
        }
    });
    /**
     * Holds the raw settings string from the feedback service, written only by the
     * loadLeaderboards callback.
     */
    public String leaderboardsJson;
    /**
     * Parses leaderboardsJson into a list screen of leaderboard entries and pushes it. It does
     * nothing while the string is empty.
     */
    PendingTasks.Task leaderboardsLoader = new PendingTasks.Task()
    {
        @Override
        public void run()
        {
            if (!StringUtils.isEmpty(XimalayaPage.this.leaderboardsJson))
            {
                IndexedItemList ilist = new ItemListScreen()
                {
                    @Override
                    public String getTitle()
                    {
                        return StringResources.getString(AppResources.StringIds.leaderboardsTitle);
                    }
                };

                try
                {
                    // fill lists
                    JSONObject json = new JSONObject(XimalayaPage.this.leaderboardsJson);
                    JSONArray boards = json.optJSONArray("boards");
                    for (int i = 0; i < boards.length(); i++)
                    {
                        // Each element is read back as its JSON text and parsed again, so it must
                        // be an object with "name" and "id".
                        JSONObject object = new JSONObject(boards.optString(i));
                        String name = object.get("name").toString();
                        String id = object.get("id").toString();
                        MenuItem2 item = createLeaderboard(id, name, 0, true);
                        ilist.getItems().add(item);
                    }
                } catch (Exception e)
                {
                    Logger4.logWithThrowable("ximalayaLeaderboards", "Error parsing.", e);
                }
                // The list is pushed even after a parse error, possibly empty.
                ViewHandlerProvider.pushView(ilist);
            }
        }
    };

    /**
     * Opens a browser over the picks range; the label comes from picksTitle.
     */
    private MenuItem2 categoriesItem = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.picksTitle), 0).setEndIconVisible(true).setItemAction(new Runnable()
    {
        @Override
        public void run()
        {
            BrowseRequest request = new ItemRequest()
            {
                @Override
                protected int loadRange(int maxItems, int startIndex)
                {
                    XimalayaHelper ximalaya = ServiceProvider2.getXimalaya();
                    if (ximalaya != null)
                    {
                        return ximalaya.getPicks(maxItems, startIndex, this);
                    }
                    else
                    {
                        return Status.Result.INVALID_NULL_ARG.getCode();
                    }
                }
            };
            XimalayaFilterBrowser browser = new XimalayaFilterBrowser(request)
            {
                @Override
                public String getTitle()
                {
                    return StringResources.getString(AppResources.StringIds.picksTitle);
                }
            };
            // The request is started before the browser is pushed, so loading begins while the
            // view is shown.
            request.startRequest();
            ViewHandlerProvider.pushView(browser);
        }
    });
    /**
     * Despite the field name, this item shows genresTitle and browses getGenres.
     */
    private MenuItem2 playlistsItem = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.genresTitle), 0).setEndIconVisible(true).setItemAction(new Runnable()
    {
        @Override
        public void run()
        {
            BrowseRequest request = new ItemRequest()
            {
                @Override
                protected int loadRange(int maxItems, int startIndex)
                {
                    XimalayaHelper ximalaya = ServiceProvider2.getXimalaya();
                    if (ximalaya != null)
                    {
                        return ximalaya.getGenres(maxItems, startIndex, this);
                    }
                    else
                    {
                        return Status.Result.INVALID_NULL_ARG.getCode();
                    }
                }
            };
            XimalayaFilterBrowser browser = new XimalayaFilterBrowser(request)
            {
                @Override
                public String getTitle()
                {
                    return StringResources.getString(AppResources.StringIds.genresTitle);
                }
            };
            request.startRequest();
            ViewHandlerProvider.pushView(browser);
        }
    });
    /**
     * Opens a library screen holding two entries: followed albums and play history grouped by
     * date.
     */
    private MenuItem2 historyItem = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.libraryTitle), 0).setEndIconVisible(true).setItemAction(new Runnable()
    {
        @Override
        public void run()
        {
            IndexedItemList ilist = new ItemListScreen()
            {
                @Override
                public String getTitle()
                {
                    return StringResources.getString(AppResources.StringIds.libraryTitle);
                }
            };
            ilist.getItems().add(createListItem(AppResources.StringIds.followingTitle, true));
            ilist.getItems().add(createDatedItem(AppResources.StringIds.historyTitle, true));
            ViewHandlerProvider.pushView(ilist);
        }
    });

    public XimalayaPage()
    {
        super();

        // The settings fetch starts before any items are added, so the JSON may be ready by the
        // time the leaderboards item is tapped.
        loadLeaderboards();

        addItem(this.leaderboardsItem);
        addItem(this.categoriesItem);
        addItem(this.playlistsItem);
        ContentServiceWrapper ximalaya = ServiceProvider2.getXimalaya();
        // The library item appears only when a Ximalaya service exists and is enabled for the
        // current user.
        if (ximalaya != null && ximalaya.isEnabledForCurrentUser()) addItem(this.historyItem);
    }

    /**
     * Makes a menu item whose action browses the albums of one leaderboard. The id goes to
     * getListAlbums and the name is used both as the item label and as the browser title.
     */
    private MenuItem2 createLeaderboard(String leaderboard_id, final String leaderboardName, int resId, boolean arrow)
    {
        // The parameter is not final, so it is copied into a final local that the anonymous
        // request can capture.
        final String leaderboardId = leaderboard_id;
        final Runnable action = new Runnable()
        {
            @Override
            public void run()
            {
                BrowseRequest request = new ItemRequest()
                {
                    @Override
                    protected int loadRange(int maxItems, int startIndex)
                    {

                        XimalayaHelper ximalaya = ServiceProvider2.getXimalaya();
                        if (ximalaya != null)
                        {
                            return ximalaya.getListAlbums(maxItems, startIndex, this, leaderboardId);
                        }
                        else
                        {
                            return Status.Result.INVALID_NULL_ARG.getCode();
                        }
                    }
                };
                XimalayaFilterBrowser browser = new XimalayaFilterBrowser(request)
                {
                    @Override
                    public String getTitle()
                    {
                        return leaderboardName;
                    }

                    @Override
                    public void onItemStyled(BindableItem it)
                    {
                        // Leaderboard album rows are made selectable before the base styling runs.
                        it.setSelectable(true);
                        super.onItemStyled(it);
                    }
                };
                request.startRequest();
                ViewHandlerProvider.pushView(browser);
            }
        };

        String title = leaderboardName;

        return (MenuItem2) new MenuItem2(title, resId).setEndIconVisible(arrow).setItemAction(action);
    }

    /**
     * Makes a menu item whose action browses play history in a browser that groups tracks into
     * Today, Yesterday and Earlier by play date.
     */
    private MenuItem2 createDatedItem(final int strTitle, boolean arrow)
    {
        final Runnable action = new Runnable()
        {
            @Override
            public void run()
            {
                BrowseRequest request = new ItemRequest()
                {
                    @Override
                    protected int loadRange(int maxItems, int startIndex)
                    {
                        XimalayaHelper ximalaya = ServiceProvider2.getXimalaya();
                        if (ximalaya != null)
                        {
                            return ximalaya.getHistory(maxItems, startIndex, this);
                        }
                        else
                        {
                            return Status.Result.INVALID_NULL_ARG.getCode();
                        }
                    }

                    @Override
                    protected boolean isPartialAllowed()
                    {
                        // History must be loaded whole rather than accepted in partial ranges.
                        return false;
                    }
                };
                XimalayaFilterBrowser browser = new XimalayaFilterBrowser(request)
                {
                    @Override
                    protected String getSectionKey(BindableItem it)
                    {
                        if (it instanceof TrackItem2)
                        {
                            Media track = ((TrackItem2) it).getTrack();
                            if (track != null)
                            {
                                // The play date is parsed with this pattern in the device locale.
                                // If parsing fails, the key stays "Earlier".
                                DateFormat input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                String sortKey = "Earlier";
                                try
                                {
                                    Date date = input.parse(track.getMetadata(Media.MetadataKey.MD_PLAY_DATE));
                                    long ms = date.getTime();
                                    // For a track played yesterday, ms plus 86400000 falls on
                                    // today, so the second check applies. It runs after the first,
                                    // so it overrides "Today" whenever both match.
                                    if (DateUtils.isToday(ms))
                                    {
                                        sortKey = "Today";
                                    }
                                    if (DateUtils.isToday(ms + 86400000L))
                                    {
                                        sortKey = "Yesterday";
                                    }
                                } catch (ParseException e)
                                {
                                    Logger4.logWithThrowable("ximalaya", "Date Format parse failed", e);
                                }
                                return sortKey;
                            }

                        }
                        return super.getSectionKey(it);
                    }

                    // The browser reports that it has items and asks for no further loading.
                    @Override
                    protected boolean hasItems()
                    {
                        return true;
                    }

                    @Override
                    protected boolean shouldLoadMore()
                    {
                        return false;
                    }

                    // These keys must match the strings returned by getSectionKey. Each key is
                    // paired with its localized label, in Today, Yesterday, Earlier order.
                    @Override
                    protected String[][] getSortFields()
                    {
                        return new String[][]{
                                new String[]{"Today", StringResources.getString(AppResources.StringIds.todayLabel)},
                                new String[]{"Yesterday", StringResources.getString(AppResources.StringIds.yesterdayLabel)},
                                new String[]{"Earlier", StringResources.getString(AppResources.StringIds.earlierLabel)}
                        };
                    }

                    protected boolean showsSectionHeaders()
                    {
                        return false;
                    }

                    @Override
                    public String getTitle()
                    {
                        return StringResources.getString(strTitle);
                    }

                    // A selection recomputes the sort fields and then the section headers before
                    // listeners are notified, so they see the updated grouping.
                    public void onItemSelected(int selection)
                    {
                        assignSortFields();
                        updateSectionHeaders();
                        notifyListener();
                    }
                };
                request.startRequest();
                ViewHandlerProvider.pushView(browser);
            }
        };

        return (MenuItem2) new MenuItem2(StringResources.getString(strTitle), 0).setEndIconVisible(arrow).setItemAction(action);
    }

    /**
     * Makes a menu item whose action browses followed albums. Each range request passes the
     * request's getNextRef value along with the range.
     */
    private MenuItem2 createListItem(final int strTitle, boolean arrow)
    {
        final Runnable action = new Runnable()
        {
            @Override
            public void run()
            {
                BrowseRequest request = new ItemRequest()
                {
                    @Override
                    protected int loadRange(int maxItems, int startIndex)
                    {
                        XimalayaHelper ximalaya = ServiceProvider2.getXimalaya();
                        if (ximalaya != null)
                        {
                            return ximalaya.getFollowingAlbums(maxItems, startIndex, this, getNextRef());
                        }
                        else
                        {
                            return Status.Result.INVALID_NULL_ARG.getCode();
                        }
                    }
                };
                XimalayaFilterBrowser browser = new XimalayaFilterBrowser(request)
                {
                    @Override
                    public String getTitle()
                    {
                        return StringResources.getString(strTitle);
                    }
                };
                request.startRequest();
                ViewHandlerProvider.pushView(browser);
            }
        };

        return (MenuItem2) new MenuItem2(StringResources.getString(strTitle), 0).setEndIconVisible(arrow).setItemAction(action);
    }

    public int getLayoutId()
    {
        return AppResources.LayoutIds.ximalayaPage;
    }

    @Override
    public String getTitle()
    {
        // The root page has an empty title.
        return "";
    }

    @Override
    public BaseDataView getView()
    {
        // The same layout id is used both to inflate the root view and to initialize its child
        // views.
        XimalayaRootView v = (XimalayaRootView) createLayoutInflater().inflate(getLayoutId(), null);
        v.initViews(getLayoutId());
        return v;
    }

    /**
     * Clears leaderboardsLoaded and asks the feedback service for the "ximalayaLeaderboards"
     * settings. The callback stores the string, sets the flag and dismisses Tracker 16. With no
     * service, the method logs and returns before touching the flag.
     */
    public void loadLeaderboards()
    {
        FeedbackService service = DeviceControl.getFeedbackService();

        if (service == null)
        {
            Logger4.info("Feedback", "Error: Feedback service could not be found.");
            return;
        }
        leaderboardsLoaded = false;
        int status = service.retrieveSettings(new FeedbackSettingsCallback()
        {
            @Override
            public void onSettingReceived(String settings)
            {
                XimalayaPage.this.leaderboardsJson = settings;
                XimalayaPage.this.leaderboardsLoaded = true;
                Tracker.dismiss(16);
            }
        }, "ximalayaLeaderboards");
        // Only the status returned by retrieveSettings is logged; the settings themselves arrive
        // through the callback.
        Logger4.info("Feedback", String.format(Locale.US, "FeedbackService.retrieveSettings() = %d", status));
    }

}
