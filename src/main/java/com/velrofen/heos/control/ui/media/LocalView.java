/*
 * Lists the media servers known to MediaServerManager as ServerItem rows and opens the one the
 * user picks. On attach the remembered server id is reset to 0, a row is added for each current
 * server, and the view then registers for server add and remove events. On detach it clears its
 * rows and unregisters from both MediaServerManager and NetworkShareWrapper. Each row's action is
 * a ServerOpenTask, which selects the server and pushes a browse page, except for a searchable
 * network share that is not connected: there it observes the share, starts a remount, and pushes
 * ServerRootList from onStatusUpdated once the share reports connected.
 */
package com.velrofen.heos.control.ui.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.velrelor.aios.aci.NetworkShareCapability;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.AnalyticsScreen;
import unnamed.BindableItem;
import unnamed.Callback3;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.ErrorMessage;
import unnamed.IndexedItemList;
import unnamed.LocalSourceList;
import unnamed.MediaParams;
import unnamed.MediaScreenBase;
import unnamed.MediaServerManager;
import unnamed.MediaServerWrapper;
import unnamed.NetworkShareWrapper;
import unnamed.Page;
import unnamed.PendingTasks;
import unnamed.PlayerManager;
import unnamed.ServerItem;
import unnamed.ServerRootList;
import unnamed.StringResources;
import unnamed.Tracker;

/**
 * Implements both listener interfaces so one instance gets server list changes and the status of a
 * share it is opening. Each registration happens in a different place (onAttach, ServerOpenTask),
 * and onDetach drops both.
 */
public class LocalView extends BaseDataListView implements MediaServerManager.Listener, NetworkShareWrapper.Listener
{
    public LocalView(Context context)
    {
        super(context);
    }

    public LocalView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean appliesTo(int nowPlayingFlags)
    {
        // The now-playing flags are ignored: the view applies whenever it is attached.
        return isAttached();
    }

    @Override
    public void onDetach()
    {
        // Rows are cleared and both registrations are dropped before the base detach, so no server
        // or share callback reaches a detached view. Removing the share observer here also covers
        // a share open that never reported connected.
        clearItems();
        NetworkShareWrapper.removeObserver(this);
        MediaServerManager.removeListener(this);

        super.onDetach();
    }

    @Override
    public LocalSourceList getDataSet()
    {
        // The cast relies on the page bound to this view supplying a LocalSourceList. That list
        // also holds the last-server id read by getSourceTitle and written by ServerOpenTask.
        return (LocalSourceList)super.getDataSet();
    }

    @Override
    public void initViews(int viewId)
    {
        super.initViews(viewId);
        addMenuButton();
    }

    @Override
    public void onError(NetworkShareCapability.NSError statusErrorType)
    {
        // Forwards share errors received while this view is registered as a NetworkShareWrapper
        // observer.
        showErrorMessage(statusErrorType, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        super.onItemClick(parent, view, position, id);
    }

    /**
     * Builds a message for every error except ERROR_NONE. The default text is the generic
     * share-error format filled with the source title. Four errors replace it: connect failure,
     * name lookup and auth failure use fixed strings, and connect timeout uses a format that also
     * names the source. For example, ERROR_AUTH_ERR shows the auth-failed string with no source
     * name, while an unlisted error shows the generic format with the name.
     */
    public void showErrorMessage(NetworkShareCapability.NSError error, boolean isConnectionState)
    {
        if ( error != NetworkShareCapability.NSError.ERROR_NONE)
        {
            // The title is looked up once, before the branches, even when a fixed string later
            // replaces the formatted text.
            String sourceName = getSourceTitle();
            String display_string = String.format(Locale.getDefault(),
                    StringResources.getString(AppResources.StringIds.shareErrorFormat), sourceName);

            if (error == NetworkShareCapability.NSError.ERROR_CONNECT_FAIL)
            {
                display_string = StringResources.getString(AppResources.StringIds.shareConnectFailed);
            }
            else if (error == NetworkShareCapability.NSError.ERROR_NAME_LOOKUP)
            {
                display_string = StringResources.getString(AppResources.StringIds.shareNameLookupFailed);
            }
            else if (error == NetworkShareCapability.NSError.ERROR_AUTH_ERR)
            {
                display_string = StringResources.getString(AppResources.StringIds.shareAuthFailed);
            }
            else if (error == NetworkShareCapability.NSError.ERROR_CONNECT_TIMEOUT)
            {
                display_string = String.format(Locale.getDefault(),
                        StringResources.getString(AppResources.StringIds.shareConnectTimeout), sourceName);
            }

            // Exactly one message is shown per call with a real error.
            ErrorController.showError(new ErrorMessage(display_string));
        }
    }

    /**
     * Index progress from the share is not used by this view.
     */
    @Override
    public void onIndexUpdated(NetworkShareCapability.NSIndexStatus status)
    {

    }

    @Override
    public void onStatusUpdated(NetworkShareCapability.NSStatus status)
    {
        // Only a successful connect continues: the tracker with id 16 from checkSourceStatus is
        // dismissed, the observer added when opening the share is removed, and the server root
        // list is pushed once. Other statuses are ignored here.
        if (status == NetworkShareCapability.NSStatus.STATUS_CONNECTED)
        {
            Tracker.dismiss(16);
            NetworkShareWrapper.removeObserver(this);
            ViewHandlerProvider.pushView(new ServerRootList());
        }
    }

    @Override
    public void onAttach(Page page)
    {
        super.onAttach(page);

        // The remembered server id is reset on every attach, so getSourceTitle only finds a server
        // if getServer(0) returns one until a row is opened again.
        getDataSet().setLastServerId(0);

        // Existing servers are added before the listener is registered, and servers announced
        // later arrive through onServerAdded. A server that the data set's addServer declines gets
        // no row.
        MediaServerManager.forEachServer(new Callback3<MediaServerWrapper>()
        {
            @Override
            public void onItem(MediaServerWrapper container)
            {
                addSourceFromTask(LocalView.this, container);
            }
        });

        MediaServerManager.addListener(this);
    }

    @Override
    public void onServerRemoved(MediaServerWrapper container)
    {
        // Scans the rows in a straight line for the first ServerItem whose id matches. Non-server
        // rows are skipped. foundItem is reset to null after each ServerItem that does not match,
        // so it ends null when nothing matches, and then the list is left unchanged.
        int serverId = container.getId();
        ServerItem foundItem = null;
        for (BindableItem item : getItems2())
        {
            if ( !(item instanceof ServerItem))
            {
                continue;
            }

            foundItem = (ServerItem)item;
            if (foundItem.getServerId() == serverId)
            {
                break;
            }

            foundItem = null;
        }

        if ( foundItem != null)
        {
            // Only the row is removed here, and a refresh then updates the data set's subscribers.
            getItems2().remove(foundItem);
            onRefresh();
        }
    }

    /**
     * Servers announced after attach take the same path as those added in onAttach.
     */
    @Override
    public void onServerAdded(MediaServerWrapper container)
    {
        // Setup the server container
        addSourceItem(container);
    }

    /*
     * Internal methods
     */

    private void addSourceItem(MediaServerWrapper server)
    {
        // A row is built only when the data set accepts the server. The row's action keeps the
        // server id, not the wrapper, so ServerOpenTask looks the server up again when it runs and
        // does nothing if the server is gone.
        if (getDataSet().addServer(server))
        {
            BindableItem item = new ServerItem(server.getDisplayName(), server.getId());
            item.setAction(new ServerOpenTask(server.getId(), getDataSet()));
            item.setEndIconVisible(true);

            addItem(item);

            // Update dataSet subscribers
            onRefresh();
        }
    }

    /**
     * Returns the default source name unless the last-opened server is still known. In that case
     * the players are walked with SourceNameLoader, and its result is returned as is. That result
     * is the device name of the first player attached to the server, or null when that player has
     * no device config or no player is attached.
     */
    private String getSourceTitle()
    {
        String serverName = StringResources.getString(AppResources.StringIds.defaultSourceName);
        // Use the device name of the last selected server, if it is still known
        MediaServerWrapper server = MediaServerManager.getServer(getDataSet().getLastServerId());
        if (server != null)
        {
            SourceNameLoader nameLoader = new SourceNameLoader(server);
            PlayerManager.forEachPlayer(nameLoader);
            serverName = nameLoader.getName();
        }
        return serverName;
    }

    /**
     * For each player the server is attached to, reads that player's network-share config, and
     * only a configured share leads to any action. NOT_CONNECTED shows the connecting tracker with
     * id 16 and calls remount. CONNECTED_OFFLINE shows the offline message. Any other status does
     * nothing. onStatusUpdated dismisses the tracker on connect. If the timeout passes first, the
     * timeout action shows the timeout message instead.
     */
    private void checkSourceStatus(final MediaServerWrapper server)
    {
        PlayerManager.forEachPlayer(new Callback3<DevicePlayer>()
        {
            @Override
            public void onItem(DevicePlayer container)
            {
                if (server.isAttachedTo(container))
                {
                    DeviceConfigWrapper device = DeviceConfigProvider.getDevice(container.getId());
                    NetworkShareWrapper ns = device != null ? device.getNetworkShareConfig() : null;
                    if (ns != null && ns.isConfigured())
                    {
                        if (ns.getStatus() == NetworkShareCapability.NSStatus.STATUS_NOT_CONNECTED)
                        {
                            // Display loading container for this source
                             Tracker.show(new Tracker(16)
                             {
                                 @Override
                                 public long getTimeoutMs()
                                 {
                                     // 15000 ms, that is 15 seconds, before the timeout action
                                     // below runs.
                                     return 15000L;
                                 }
                             }.setTimeoutAction(new PendingTasks.Task()
                            {
                                 @Override
                                 public void run()
                                 {
                                     // The source title is read when the timeout fires. It uses
                                     // the last server id that ServerOpenTask stored before
                                     // starting this check.
                                     ErrorController.showError(new ErrorMessage(String.format(Locale.getDefault(),
                                             StringResources.getString(AppResources.StringIds.shareConnectTimeout), getSourceTitle())));
                                 }
                            }).setMessage(StringResources.getString(AppResources.StringIds.shareConnecting)));


                            // Make the attempt to connect
                            int error = ns.remount();
                            // Check for bad error
                            if ( !ErrorController.isSuccessCode(error))
                            {
                                // Failed to start connection cycle
                                ErrorController.showError(ErrorController.createErrorFromCode(error));
                            }
                        }
                        else if (ns.getStatus() == NetworkShareCapability.NSStatus.STATUS_CONNECTED_OFFLINE)
                        {
                            // An offline share gets a title-and-message error and no remount
                            // attempt.
                            ErrorController.showError(new ErrorMessage(StringResources.getString(AppResources.StringIds.shareOfflineTitle), StringResources.getString(AppResources.StringIds.shareOfflineMessage)));
                        }
                    }
                }
            }
        });
    }

    /**
     * The action attached to each server row. It holds only the server id and the LocalSourceList,
     * so every run resolves the current server state afresh.
     */
    private class ServerOpenTask implements Runnable
    {
        private int serverIndex;
        private LocalSourceList browser;

        public ServerOpenTask(int serverIndex, LocalSourceList container)
        {
            this.serverIndex = serverIndex;
            browser = container;
        }

        @Override
        public void run()
        {
            // If the server has been removed since the row was built, nothing happens.
            MediaServerWrapper server = MediaServerManager.getServer(serverIndex);
            if (server == null)
            {
                return;
            }

            // Make this the current music source
            MediaServerManager.selectServer(server);

            IndexedItemList view;

            // The first matching kind sets the analytics screen, checked in this order: streaming,
            // USB, network. A server of none of these kinds leaves host navigation unchanged.
            if (server.isStreamingSource())
            {
                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenMusicServers);
            }
            else if (server.isUsb())
            {
                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenUSBMusic);
            }
            else if (server.isNetwork())
            {
                ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenNetworkMusic);
            }

            if (server.isSearchable())
            {
                // A network share that is not connected takes the deferred path. The view observes
                // share status, stores the id so error titles name this source, starts the status
                // check and returns without pushing. onStatusUpdated pushes ServerRootList later.
                // A connected share or a non-network searchable server gets ServerRootList at
                // once.
                if (server.isNetwork() && !server.isConnected())
                {
                    NetworkShareWrapper.addObserver(LocalView.this);
                    browser.setLastServerId(serverIndex);
                    checkSourceFromTask(LocalView.this, server);

                    // Do not put the view onto the stack until after the
                    // source is connected
                    return;
                }

                view = new ServerRootList();
            }
            else
            {
                // Non-searchable servers just browse through their
                // sub-containers
                final String title = server.getDisplayName();
                // A non-searchable server gets a MediaScreenBase built on MediaParams(null) and
                // titled with the server's display name. The request is started before the page is
                // pushed.
                MediaParams params = new MediaParams(null);
                MediaScreenBase newView = new MediaScreenBase(params)
                {

                    @Override
                    public String getTitle()
                    {
                        return title;
                    }

                };

                params.startRequest();
                view = newView;
            }

            // Store last selected music source server
            browser.setLastServerId(serverIndex);

            // The page is pushed only after the last-server id has been stored.
            ViewHandlerProvider.pushView(view);
        }
    }

    /**
     * A player callback that records the device name for the first player attached to the source
     * and then stops the walk. getName is meaningful only after the loader has been passed to
     * forEachPlayer, and it stays null if no attached player is found.
     */
    private class SourceNameLoader extends Callback3<DevicePlayer>
    {
        private String name;
        private MediaServerWrapper source;

        public SourceNameLoader(MediaServerWrapper service)
        {
            source = service;
        }

        public String getName()
        {
            return name;
        }

        @Override
        public void onItem(DevicePlayer container)
        {
            if (source.isAttachedTo(container))
            {
                DeviceConfigWrapper device = DeviceConfigProvider.getDevice(container.getId());
                if (device != null)
                {
                    name = device.getDeviceName();
                }

                // The walk stops at the first attached player even when it has no device config,
                // so a later player is never tried.
                stop();
            }
        }
    }
    /**
     * These static bridges let ServerOpenTask and the anonymous callback in onAttach call the
     * private methods on a given LocalView.
     */
    static void checkSourceFromTask(LocalView host,
            MediaServerWrapper container)
    {
        host.checkSourceStatus(container);
    }

    static void addSourceFromTask(LocalView host,
            MediaServerWrapper container)
    {
        host.addSourceItem(container);
    }
}
