package unnamed;

import com.velrofen.heos.phone.R;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * The app's navigation state: one back stack of pages per screen, the current screen and the
 * listeners that follow the selected main tab. Static calls go to the one shared manager.
 */
public class Navigation {

    /**
     * Order matters: screens before Settings are the main tabs (and the now-playing sheet's screens),
     * and Settings and every screen after it share one settings filter.
     */
    public enum NavigationScreen {
        Home(R.drawable.home, R.string.tabHome),
        Rooms(R.drawable.ic_rooms, R.string.tabRooms),
        Search(R.drawable.ic_search, R.string.tabSearch),
        Now(null, R.string.tabNowPlaying),
        /** The screens of the now-playing sheet (new UI): main, more, queue, sound options. */
        NowV3,
        NowMore,
        NowQueue,
        NowSoundOptions,
        Settings,
        Loading,
        LoadingNoMessage,
        NoDevice,
        NoWifi,
        FirstTime,
        NoEula,
        EulaUpdate,
        NoUser;

        private final Integer iconRes;
        private final int labelRes;

        NavigationScreen() {
            this(null, 0);
        }

        NavigationScreen(Integer iconRes, int labelRes) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
        }

        /** The tab icon, or null for a screen that has no tab. */
        public Integer getIconRes() {
            return iconRes;
        }

        public int getLabelRes() {
            return labelRes;
        }
    }

    /** Follows the main tab bar; the manager asks it which tab is selected. */
    public interface NavigationListener {
        NavigationScreen getSelectedTab();
    }

    /**
     * Keeps one back stack per screen. The bottom page of a stack is the screen's root page; the
     * top page is the one shown when the screen is selected.
     */
    public static class NavigationManager {
        private final EnumMap<NavigationScreen, ArrayList<Page>> stacks = new EnumMap<>(NavigationScreen.class);
        private final EnumMap<NavigationScreen, NavigationFilter> screenFilters = new EnumMap<>(NavigationScreen.class);
        private final ArrayList<NavigationListener> listeners = new ArrayList<>();
        private NavigationScreen currentScreen = NavigationScreen.Loading;
        private Page currentPage;

        public void addListener(NavigationListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(NavigationListener listener) {
            listeners.remove(listener);
        }

        /** The tab selected in the first listener, or Home when no listener is set. */
        public NavigationScreen getSelectedTab() {
            for (NavigationListener listener : listeners) {
                NavigationScreen tab = listener.getSelectedTab();
                if (tab != null) {
                    return tab;
                }
            }
            return NavigationScreen.Home;
        }

        public NavigationScreen getCurrentScreen() {
            return currentScreen;
        }

        public void setCurrentScreen(NavigationScreen screen) {
            currentScreen = screen;
        }

        public Page getCurrentPage() {
            return currentPage;
        }

        /** Records the page now shown; its screen becomes the current screen. */
        public void setCurrent(Page page) {
            currentPage = page;
            if (page != null && page.getMode() != null) {
                currentScreen = page.getMode();
            }
        }

        private ArrayList<Page> stackOf(NavigationScreen screen) {
            ArrayList<Page> stack = stacks.get(screen);
            if (stack == null) {
                stack = new ArrayList<>();
                stacks.put(screen, stack);
            }
            return stack;
        }

        /**
         * The screen whose stack takes a page of the given screen: a screen filter set for another
         * screen takes the pages it matches (Settings takes every screen after it) while a screen
         * ordered before that one is current (the filter is set for those: ensureSettingsTab), so
         * a page pushed on a launch screen (Loading, NoUser ...) stays on it.
         */
        private NavigationScreen stackScreenFor(Page page, NavigationScreen screen) {
            for (NavigationFilter filter : screenFilters.values()) {
                NavigationScreen target = filter.getScreen();
                if (target != null && target != screen && currentScreen.ordinal() < target.ordinal() && filter.matchesScreen(page)) {
                    return target;
                }
            }
            return screen;
        }

        /** How many pages the screen's stack holds (its root page and the pages above it). */
        public int getDepth(NavigationScreen screen) {
            ArrayList<Page> stack = stacks.get(screen);
            return stack == null ? 0 : stack.size();
        }

        public boolean isEmpty(NavigationScreen screen) {
            ArrayList<Page> stack = stacks.get(screen);
            return stack == null || stack.isEmpty();
        }

        /** Makes the page the root page of the screen, dropping what the screen held. */
        public void putPage(NavigationScreen screen, Page page) {
            ArrayList<Page> stack = stackOf(screen);
            for (Page old : stack) {
                if (old != page) {
                    old.dispose();
                }
            }
            stack.clear();
            page.setPageMode(screen);
            stack.add(page);
        }

        /** The top page of the screen, or null when it has none. */
        public Page getPage(NavigationScreen screen) {
            ArrayList<Page> stack = stacks.get(screen);
            return stack == null || stack.isEmpty() ? null : stack.get(stack.size() - 1);
        }

        /** The top page of the current screen. */
        public Page getDefaultPage() {
            return getPage(currentScreen);
        }

        /**
         * Pushes the page on its screen's stack; a page without a screen is given the current one, and goes on the
         * stack of the screen it then has (a page may take another: ChangePasswordPage).
         */
        public void push(Page page) {
            NavigationScreen screen = page.getMode();
            if (screen == null) {
                page.setPageMode(currentScreen);
                screen = page.getMode() != null ? page.getMode() : currentScreen;
            }
            ArrayList<Page> stack = stackOf(stackScreenFor(page, screen));
            stack.remove(page);
            stack.add(page);
        }

        /**
         * Visits the pages of the current screen from the top down, then takes the top page off
         * when the filter accepts it and it is not the screen's root page.
         */
        public void setFilter(NavigationFilter filter) {
            ArrayList<Page> stack = stacks.get(currentScreen);
            if (stack == null || stack.isEmpty()) {
                return;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                filter.onVisit(stack.get(i));
            }
            Page top = stack.get(stack.size() - 1);
            if (stack.size() > 1 && filter.accepts(top)) {
                stack.remove(stack.size() - 1);
                top.dispose();
            }
        }

        public void setScreenFilter(NavigationScreen screen, NavigationFilter filter) {
            screenFilters.put(screen, filter);
        }

        /** True while the current screen's filter refuses the page on top of it. */
        public boolean isLocked() {
            NavigationFilter filter = screenFilters.get(currentScreen);
            Page top = getDefaultPage();
            return filter != null && top != null && !filter.accepts(top);
        }

        /** Takes the screen's stack back to its root page. */
        public void popToRoot(NavigationScreen screen) {
            ArrayList<Page> stack = stacks.get(screen);
            while (stack != null && stack.size() > 1) {
                stack.remove(stack.size() - 1).dispose();
            }
        }

        /**
         * Drops every page of the screen. When it is the current screen, the selected tab becomes
         * current, with its top page as the current page.
         */
        public void clearScreen(NavigationScreen screen) {
            ArrayList<Page> stack = stacks.get(screen);
            if (stack != null) {
                for (Page page : stack) {
                    page.dispose();
                }
                stack.clear();
            }
            if (screen == currentScreen) {
                currentScreen = getSelectedTab();
                currentPage = getPage(currentScreen);
            }
        }

        /**
         * Takes off the pages the filter accepts, from the top of the screen's stack down (every
         * stack when screen is null), until the filter stops at a page.
         */
        public void removePages(NavigationScreen screen, NavigationFilter filter) {
            for (NavigationScreen key : new ArrayList<>(stacks.keySet())) {
                if (screen != null && key != screen) {
                    continue;
                }
                ArrayList<Page> stack = stacks.get(key);
                for (int i = stack.size() - 1; i >= 0; i--) {
                    Page page = stack.get(i);
                    if (filter.shouldStop(page)) {
                        break;
                    }
                    if (filter.accepts(page)) {
                        stack.remove(i);
                        page.dispose();
                    }
                }
            }
        }

        /** See Navigation.find. */
        public boolean find(PageVisitor visitor) {
            for (ArrayList<Page> stack : stacks.values()) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    visitor.onVisit(stack.get(i));
                }
            }
            return visitor.isFound();
        }

        /** Drops every page of every screen. */
        public void clear() {
            for (ArrayList<Page> stack : stacks.values()) {
                for (Page page : stack) {
                    page.dispose();
                }
                stack.clear();
            }
            screenFilters.clear();
            currentPage = null;
        }
    }

    private static final NavigationManager MANAGER = new NavigationManager();

    public static NavigationManager getInstance() {
        return MANAGER;
    }

    public static NavigationManager manager() {
        return MANAGER;
    }

    public static void removePages(NavigationScreen screen, NavigationFilter filter) {
        MANAGER.removePages(screen, filter);
    }

    /**
     * Goes back on screen to the first page (from the top) that predicate matches: the pages above
     * it are taken off, then the screen's top page is shown. When no page matches, the screen's
     * whole stack is taken off.
     */
    public static void returnTo(NavigationScreen screen, final PagePredicate predicate) {
        MANAGER.removePages(screen, new NavigationFilter() {
            @Override
            protected boolean accepts(Page page) {
                return true;
            }

            @Override
            protected boolean shouldStop(Page page) {
                return predicate.matches(page);
            }
        });
        com.velrofen.heos.control.ui.ViewHandlerProvider.showDefaultView();
    }

    /**
     * Hands every open page, of every screen, to visitor (each screen's stack from the top down)
     * and returns whether the visitor marked one as found.
     */
    public static boolean find(PageVisitor visitor) {
        return MANAGER.find(visitor);
    }

    public static Page getCurrentPage() {
        return MANAGER.getCurrentPage();
    }

    public static NavigationScreen getCurrentScreen() {
        return MANAGER.getCurrentScreen();
    }

    /** Main tabs (the screens before Settings) are root screens. */
    public static boolean isRootScreen(NavigationScreen screen) {
        return screen != null && screen.ordinal() < NavigationScreen.Settings.ordinal();
    }

    /** A screen is restricted while it has no page of its own. */
    public static boolean isRestricted(NavigationScreen screen) {
        return MANAGER.isEmpty(screen);
    }

    /** The main tab last selected in the tab bar. */
    public static NavigationScreen homeTab() {
        return MANAGER.getSelectedTab();
    }

    /** Makes the screen current; the caller then shows it (ViewHandlerProvider.reselectCurrentTab). */
    public static void selectTab(NavigationScreen screen) {
        MANAGER.setCurrentScreen(screen);
    }

    /** Makes the screen current and shows its top page once the filter has taken its pages off. */
    public static void switchTo(NavigationScreen screen, NavigationFilter filter) {
        selectTab(screen);
        com.velrofen.heos.control.ui.ViewHandlerProvider.showViewWithFilter(filter);
    }

    /** A tap on the tab already selected takes that tab back to its root page. */
    public static void onTabReselected(NavigationScreen screen) {
        MANAGER.popToRoot(screen);
    }
}
