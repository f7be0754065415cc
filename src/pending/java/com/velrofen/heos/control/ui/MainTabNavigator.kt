package com.velrofen.heos.control.ui

import unnamed.FlowConverter
import unnamed.MutableState
import unnamed.Navigation
import unnamed.StateFlow
import unnamed.StateFlowFactory
import unnamed.TabItem
import unnamed.TabsState

/**
 * Handles the main tab navigation for the app
 */
class MainTabNavigator : Navigation.NavigationListener {


    /**
     * Shared by every instance, so a newly created navigator restores the tab last selected by any
     * earlier one.
     */
    companion object {
        private var lastSelectedTab = Navigation.NavigationScreen.Home
    }

    private var selectedTab = Navigation.NavigationScreen.Home

    private val tabs = listOf(
        Navigation.NavigationScreen.Home,
        Navigation.NavigationScreen.Rooms,
        Navigation.NavigationScreen.Search
    )

    /**
     * Built from tabs through createNavItem, so a screen with no icon has no item here and can
     * never be marked selected.
     */
    private val tabsState: MutableState<TabsState> = StateFlowFactory.create(
        TabsState(
            tabs.mapNotNull {
                createNavItem(it)
            }
        )
    )
    val tabsFlow: StateFlow<TabsState> = FlowConverter.asStateFlow(tabsState)
    var tabsEnabled = true

    init {
        // Runs after tabsState is initialised; declared earlier, selectTab would touch a null
        // state.
        selectTab(lastSelectedTab)
    }

    fun createNavItem(screen: Navigation.NavigationScreen): TabItem? {
        // Screens without an icon get no tab item
        return screen.iconRes?.let { icon ->
            TabItem(
                name = screen.name,
                iconRes = icon,
                labelRes = screen.labelRes
            )
        }
    }

    /**
     * Selects the specified tab based on the navigation screen.
     *
     * @param screen The navigation screen to select.
     */
    fun selectTab(screen: Navigation.NavigationScreen) {

        // Only track main tabs as the currently selected tab
        if (screen.ordinal < Navigation.NavigationScreen.Settings.ordinal) {
            // Relies on enum order: only screens declared before Settings count as main tabs and
            // are remembered.
            selectedTab = screen
            lastSelectedTab = screen
        }
        // If the screen is a tab, update the tab state
        if (screen in tabs) {
            // Retries until compareAndSet succeeds, so a concurrent update is never overwritten
            // with a stale item list.
            do {
                val currentState = tabsState.value
                val updatedItems = currentState.items.map { item ->
                    item.copy(selected = item.name == screen.name)
                }
            } while (!tabsState.compareAndSet(currentState, currentState.copy(items = updatedItems)))
        }
    } // End of selectTab method

    /**
     * Selects a tab by its name.
     *
     * @param screen The name of the screen to select.
     */
    fun selectTabByName(screen: String) {
        // valueOf throws IllegalArgumentException for a name that is not a NavigationScreen
        // constant.
        val navScreen = Navigation.NavigationScreen.valueOf(screen)

        // Tapping the tab that is already selected first offers a back step to the current page.
        if (navScreen == selectedTab) {
            val host = ViewHandlerProvider.getHost().viewStackHost
            val currentScreen = host.currentPage

            // onTabReselected is reported only when the current page handled the back press.
            if (currentScreen != null && currentScreen.onBackPressed()) {
                Navigation.onTabReselected(navScreen)
            }
        }
        // Runs for both a new tab and a reselected one.
        ViewHandlerProvider.selectTabInternal(navScreen, true)
    } // End of selectTabByName method

    /**
     * Get the currently selected tab.
     *
     * @return The currently selected tab.
     */
    override fun getSelectedTab(): Navigation.NavigationScreen {
        return selectedTab
    }

} // End of MainTabNavigator class
