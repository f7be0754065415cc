/*
 * Shows the edit screen for one station, with rename, edit and delete buttons. Each button first
 * reads a flag from the station's metadata, then either shows an error dialog or goes on. Rename
 * and edit push their own screens, while delete asks for confirmation and then removes the station
 * through the Pandora source. initViews wires the three buttons and onCancel unhooks them, so
 * onCancel relies on initViews having run first.
 */
package com.velrofen.heos.control.ui.media.pandora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.AutoFitTextView;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;

import java.util.Locale;

import unnamed.ActionButton;
import unnamed.EditStationDialog;
import unnamed.UpdateStationPage;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.Logger4;
import unnamed.PandoraMediaSource;
import unnamed.RenameStationScreen;
import unnamed.StringResources;
import unnamed.StringUtils;

public class EditStationView extends BaseDataView
{
    private AutoFitTextView renameButton;
    private AutoFitTextView editButton;
    private AutoFitTextView deleteButton;
    
    public EditStationView(Context context)
    {
        super(context);
    }
    
    public EditStationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    /**
     * The station being edited comes from the playable held by the base view, cast here; a
     * playable of any other type throws ClassCastException.
     */
    public EditStationDialog getPresenter()
    {
        return (EditStationDialog) super.getPlayable();
    }
    
    public void showDeleteConfirmation(Station station)
    {
        // The dialog is titled with the station's title; the cancel button has a null action, so
        // it only closes the dialog.
        ErrorMessage dialog = new ErrorMessage(station.getTitle(),
            StringResources.getString(R.string.delete_station_confirm));
        EventBus.show(dialog
            .addButton(new ActionButton(StringResources.getString(R.string.delete),
                new ActionButton.ButtonAction()
                {
                    @Override
                    public void onAction()
                    {
                        Logger4.log("Pandora", String.format(Locale.US, "delete station '%s'", station.getTitle()));
                        // The Runnable runs once removal completes: autoplay is armed and the app
                        // returns to its default view, because this screen's station no longer
                        // exists.
                        PandoraMediaSource.removeStation(station, new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Logger4.log("Pandora", String.format(Locale.US, "deleted '%s' successfully", station.getTitle()));
                                RootView.setPendingAutoPlay(true);
                                ViewHandlerProvider.showDefaultView();
                            }
                        });
                    }
                }, ActionButton.ButtonType.POSITIVE))
            .addButton(new ActionButton(StringResources.getString(R.string.cancel), null, ActionButton.ButtonType.NEGATIVE)));
    }
    
    @Override
    public void onCancel()
    {
        // Listeners are cleared before the fields are nulled; the fields are dereferenced without
        // null checks, so this must follow initViews.
        renameButton.setOnClickListener(null);
        renameButton = null;
        
        editButton.setOnClickListener(null);
        editButton = null;
        
        deleteButton.setOnClickListener(null);
        deleteButton = null;
        
        super.onCancel();
    }
    
    @Override
    public void initViews(int header_id)
    {
        super.initViews(header_id);
        
        renameButton = findViewById(R.id.rename_station);
        renameButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Station station = getPresenter().getMedia();
                // ensure this station is editable
                final String editable = station.getMetadata(Media.MetadataKey.MD_EDITABLE);
                // Only the exact string "1" passes; null or any other value, such as "0" or
                // "true", shows the not-renamable error and stops here.
                if (!StringUtils.areEqual("1", editable))
                {
                    EventBus.show(new ErrorMessage(StringResources.getString(R.string.station_not_renamable)));
                    return;
                }
                ViewHandlerProvider.pushView(new RenameStationScreen(station));
            }
        });
        
        editButton = findViewById(R.id.edit_station);
        editButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Station station = getPresenter().getMedia();
                // ensure this station is editable
                final String editable = station.getMetadata(Media.MetadataKey.MD_EDITABLE);
                // Same rule as rename but with the edit-specific error; only a station that passes
                // gets the update page pushed.
                if (!StringUtils.areEqual("1", editable))
                {
                    EventBus.show(new ErrorMessage(StringResources.getString(R.string.station_not_editable)));
                    return;
                }
                ViewHandlerProvider.pushView(new UpdateStationPage(station));
            }
        });
        
        deleteButton = findViewById(R.id.delete_station);
        deleteButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Station station = getPresenter().getMedia();
                // ensure this station is deletable
                final String deletable = station.getMetadata(Media.MetadataKey.MD_CAN_DELETE);
                if (!StringUtils.areEqual("1", deletable))
                {
                    EventBus.show(new ErrorMessage(StringResources.getString(R.string.station_not_deletable)));
                    return;
                }
                showDeleteConfirmation(station);
            }
        });
        addMenuButton();
    }
}
