/*
 * Lists test and example screens plus one reset action for app settings. Each row is built once,
 * as a final field, when the view is constructed. onAttach adds the rows, and onDetach clears
 * them, so each attach starts from an empty list. Every navigation row builds a new page on each
 * tap, fills it where that page needs example data, and pushes it through ViewHandlerProvider.
 * Only the typography row copies this page's parent id onto the page it opens.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.BaseFragmentPage;
import unnamed.DragListModel;
import unnamed.ExampleComposeNavScreen;
import unnamed.ExampleDragScreen;
import unnamed.ExampleListPage;
import unnamed.ExampleTopAppBarPage;
import unnamed.ExampleSettingsScreen;
import unnamed.HomeSectionUseCase;
import unnamed.MenuItem2;
import unnamed.Page;
import unnamed.RecyclerScreenModel;
import unnamed.SnackbarProvider;
import unnamed.StringResources;

public class HEOSAPP3_0SettingView extends BaseDataListView {
    /**
     * The lambda runs at tap time, so getDataSet reads the page bound then, not at construction.
     */
    private final MenuItem2 typographyItem =
            (MenuItem2) new MenuItem2(
                    StringResources.getString(AppResources.StringIds.typography_test), 0
            )
                    .setEndIconVisible(true)
                    .setItemAction(() -> {
                        BaseFragmentPage page = new TypographyTest30.TypographyTest30Factory();
                        page.setParentId(getDataSet().getParentId());
                        ViewHandlerProvider.pushView(page);
                    });

    /**
     * Unlike the typography and reset rows, this label is hard-coded rather than read from
     * StringResources, as are the labels of the other example rows.
     */
    private final MenuItem2 exampleItem = (MenuItem2) new MenuItem2(
            "Example", 0
    )
            .setEndIconVisible(true)
            .setItemAction(() -> ViewHandlerProvider.pushView(new ExampleSettingsScreen()));

    private final MenuItem2 exampleListItem = (MenuItem2) new MenuItem2(
            "Example List", 0
    )
            .setEndIconVisible(true)
            .setItemAction(() -> {
                // The items are added before the push, so the page opens already filled.
                ExampleListPage examplePage = new ExampleListPage();
                examplePage.addExampleItems();
                ViewHandlerProvider.pushView(examplePage);
            });

    private final MenuItem2 exampleRecyclerItem = (MenuItem2) new MenuItem2(
            "Example List (Recycler)", 0
    )
            .setEndIconVisible(true)
            .setItemAction(() -> {
                // Same pattern: populateItems fills a new model on each tap before it is shown.
                RecyclerScreenModel recyclerScreenModel = new RecyclerScreenModel();
                recyclerScreenModel.populateItems();
                ViewHandlerProvider.pushView(recyclerScreenModel);
            });

    private final MenuItem2 exampleDragListItem = (MenuItem2) new MenuItem2(
            "Example Drag List screen", 0
    )
            .setEndIconVisible(true)
            .setItemAction(() -> {
                // Each tap gets a fresh drag list, so reordering from an earlier visit is not
                // kept.
                DragListModel dragListModel = new DragListModel();
                dragListModel.addExampleItems();
                ViewHandlerProvider.pushView(dragListModel);
            });

    private final MenuItem2 exampleComposeItem = (MenuItem2) new MenuItem2(
            "Example Compose Screen", 0
    )
            .setEndIconVisible(true)
            .setItemAction(() -> {
                // The Compose screens, including the drag and top app bar ones below, are pushed
                // with no setup step and no parent id.
                ExampleComposeNavScreen exampleComposeNavScreen = new ExampleComposeNavScreen();
                ViewHandlerProvider.pushView(exampleComposeNavScreen);
            });

    private final MenuItem2 exampleComposeDragItem = (MenuItem2) new MenuItem2(
            "Example Compose Drag Screen", 0
    )
            .setEndIconVisible(true)
            .setItemAction(() -> {
                ExampleDragScreen exampleDragScreen = new ExampleDragScreen();
                ViewHandlerProvider.pushView(exampleDragScreen);
            });

    private final MenuItem2 composeTransparentItem = (MenuItem2) new MenuItem2(
            "Compose Transparent Top App Bar", 0
    )
            .setEndIconVisible(true)
            .setItemAction(() -> {
                ExampleTopAppBarPage exampleTopAppBarPage = new ExampleTopAppBarPage();
                ViewHandlerProvider.pushView(exampleTopAppBarPage);
            });

    /**
     * Unlike the other rows, this one sets no end icon and opens no page. It calls
     * HomeSectionUseCase.INSTANCE.toggleToolTip and then confirms with an info snackbar.
     */
    private final MenuItem2 resetItem = (MenuItem2) new MenuItem2(
            StringResources.getString(AppResources.StringIds.clear_settings), 0
    )
            .setItemAction(() -> {
                HomeSectionUseCase.INSTANCE.toggleToolTip();
                SnackbarProvider.showInfo(StringResources.getString(AppResources.StringIds.clear_settings_done));
            });

    public HEOSAPP3_0SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HEOSAPP3_0SettingView(Context context) {
        super(context);
    }

    @Override
    public void onDetach() {
        // Clearing before super.onDetach means the next onAttach adds each row once.
        clearItems();
        super.onDetach();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);

        // The order of these calls sets the order of the rows on screen, with the reset row last.
        addItem(typographyItem);
        addItem(exampleItem);
        addItem(exampleListItem);
        addItem(exampleRecyclerItem);
        addItem(exampleDragListItem);
        addItem(exampleComposeItem);
        addItem(exampleComposeDragItem);
        addItem(composeTransparentItem);
        addItem(resetItem);
    }

    @Override
    public void initViews(int viewCode) {
        super.initViews(viewCode);
        addMenuButton();
    }
}
