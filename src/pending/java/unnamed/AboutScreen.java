package unnamed;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.media.rhapsody.MyMusicView;
import com.velrofen.heos.phone.AppResources;

/**
 * A fixed list of five menu entries. When run, each entry builds a browse request and a list view
 * for it, starts the request, then pushes the view.
 */
public class AboutScreen extends IndexedItemList {
    private MenuItem2 menuItemOne;
    private MenuItem2 menuItemTwo;
    private MenuItem2 menuItemThree;
    private MenuItem2 menuItemFour;
    private MenuItem2 menuItemFive;

    public AboutScreen() {
        menuItemOne = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.firstEntryTitle), 0).setActive(true).setAction(new Runnable() {
            @Override
            public void run() {
                BrowseRequest browseRequest = new PlaybackControllerBase() {
                    @Override
                    protected String getDescription() {
                        return StringResources.getString(AppResources.StringIds.firstEntryDescription);
                    }

                    @Override
                    protected int requestItems(int startItem, int itemCount) {
                        // Passes this request along with the paging window it was asked for, so
                        // the results belong to this request.
                        return ContentRequests.requestFirstEntryItems(startItem, itemCount, this);
                    }
                };
                MediaListItem mediaListItem = new MediaListItem(browseRequest) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(AppResources.StringIds.firstEntryTitle);
                    }

                    @Override
                    public void bindItem(BindableItem bindableItem) {
                        // Set active before super.bindItem, so the base binding already sees the
                        // active state.
                        bindableItem.setActive(true);
                        super.bindItem(bindableItem);
                    }
                };
                mediaListItem.setOptionsEnabled(true);
                // The view is pushed only after its request has been started.
                browseRequest.startRequest();
                ViewHandlerProvider.pushView(mediaListItem);
            }
        });

        menuItemTwo = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.secondEntryTitle), 0).setActive(true).setAction(new Runnable() {
            @Override
            public void run() {
                BrowseRequest browseRequest = new PlaybackControllerBase() {
                    @Override
                    protected String getDescription() {
                        return StringResources.getString(AppResources.StringIds.secondEntryDescription);
                    }

                    @Override
                    protected int requestItems(int startItem, int itemCount) {
                        return ContentRequests.requestSecondEntryItems(startItem, itemCount, this);
                    }
                };
                MediaListItem mediaListItem = new MediaListItem(browseRequest) {
                    @Override
                    public String getTitle() {
                        // The list title uses secondEntryListTitle, not the secondEntryTitle
                        // string used for the menu label.
                        return StringResources.getString(AppResources.StringIds.secondEntryListTitle);
                    }
                };
                mediaListItem.setOptionsEnabled(true);
                browseRequest.startRequest();
                ViewHandlerProvider.pushView(mediaListItem);
            }
        });

        menuItemThree = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.thirdEntryTitle), 0).setActive(true).setAction(new Runnable() {
            @Override
            public void run() {

                // Unlike the first two entries, this request does not override getDescription.
                BrowseRequest browseRequest = new PlaybackControllerBase() {
                    @Override
                    protected int requestItems(int startItem, int itemCount) {
                        return ContentRequests.requestThirdEntryItems(startItem, itemCount, this);
                    }
                };
                MediaListItem mediaListItem = new MediaListItem(browseRequest) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(AppResources.StringIds.thirdEntryTitle);
                    }

                    @Override
                    public void bindItem(BindableItem bindableItem) {
                        bindableItem.setActive(true);
                        super.bindItem(bindableItem);
                    }

                    // Only this entry turns off the secondary option while leaving options
                    // enabled.
                    @Override
                    protected boolean isSecondaryOptionEnabled() {
                        return false;
                    }
                };
                mediaListItem.setOptionsEnabled(true);
                browseRequest.startRequest();
                ViewHandlerProvider.pushView(mediaListItem);
            }
        });

        menuItemFour = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.fourthEntryTitle), 0).setActive(true).setAction(new Runnable() {
            @Override
            public void run() {
                BrowseRequest browseRequest = new PlaybackControllerBase() {
                    @Override
                    protected int requestItems(int startItem, int itemCount) {
                        return ContentRequests.requestFourthEntryItems(startItem, itemCount, this);
                    }
                };
                // Set before startRequest so the page size is in place when the first request goes
                // out. This entry never calls setOptionsEnabled.
                browseRequest.setPageSize(100);
                MediaListItem mediaListItem = new MediaListItem(browseRequest) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(AppResources.StringIds.fourthEntryTitle);
                    }

                    @Override
                    public void bindItem(BindableItem bindableItem) {
                        bindableItem.setActive(true);
                        super.bindItem(bindableItem);
                    }
                };
                browseRequest.startRequest();
                ViewHandlerProvider.pushView(mediaListItem);
            }
        });

        menuItemFive = (MenuItem2) new MenuItem2(StringResources.getString(AppResources.StringIds.fifthEntryTitle), 0).setActive(true).setAction(new Runnable() {
            @Override
            public void run() {
                BrowseRequest browseRequest = new PlaybackControllerBase() {
                    @Override
                    protected int requestItems(int startItem, int itemCount) {
                        return ContentRequests.requestFifthEntryItems(startItem, itemCount, this);
                    }
                };
                MediaListItem mediaListItem = new MediaListItem(browseRequest) {
                    @Override
                    public String getTitle() {
                        return StringResources.getString(AppResources.StringIds.fifthEntryTitle);
                    }

                    @Override
                    protected boolean isPrimaryOptionEnabled() {
                        return false;
                    }
                };
                mediaListItem.setOptionsEnabled(false);
                browseRequest.startRequest();
                ViewHandlerProvider.pushView(mediaListItem);
            }
        });

        // The items are added in a fixed order, from entry one to entry five.
        addItem(menuItemOne);
        addItem(menuItemTwo);
        addItem(menuItemThree);
        addItem(menuItemFour);
        addItem(menuItemFive);
    }

    @Override
    public MyMusicView getView() {
        // Inflated without a parent, then given the same layout id it was inflated from.
        MyMusicView view = (MyMusicView) getInflater().inflate(this.getLayoutId(), null);
        view.setLayoutId(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        // The screen title is the my-music string, not any of the entry titles.
        return StringResources.getString(AppResources.StringIds.myMusicTitle);
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.myMusicLayout;
    }
}
