/*
 * Shows the remote-control settings list and keeps it current by polling the page once a second
 * while attached. onAttach registers the listener, refreshes once and starts a Timer; onDetach
 * cancels the timer and clears the listener.
 */
package com.velrofen.heos.control.ui.settings.cinema;

import android.content.Context;
import android.util.AttributeSet;

import com.velrofen.heos.control.ui.BaseDataListView;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.Page;
import unnamed.UiThread;

public class RemoteControlSettingsView extends BaseDataListView implements
        RemoteControlSettingsPage.RemoteControlListener {

    /**
     * Null until startPolling runs, and set back to null in onDetach.
     */
    private Timer pollTimer;

    public RemoteControlSettingsView(Context context) {
        super(context);
    }

    public RemoteControlSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDetach() {
        if(null != pollTimer) {
            // Cancelling stops further runs, but a refresh already posted to the UI thread can
            // still run; the posted task checks the data set for null.
            pollTimer.cancel();
        }
        pollTimer = null;
        getDataSet().setListener(null);
        super.onDetach();
    }

    @Override
    public RemoteControlSettingsPage getDataSet() {
        return (RemoteControlSettingsPage) super.getDataSet();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        getDataSet().setListener(this);
        getDataSet().refresh();
        startPolling();
    }

    @Override
    public void initViews(int screenHeight) {
        super.initViews(screenHeight);
        addMenuButton();
    }

    private void startPolling() {
        pollTimer = new Timer();
        pollTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer runs tasks on its own background thread, so the refresh is posted to the
                // UI thread rather than called here.
                UiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        RemoteControlSettingsPage page = getDataSet();
                        if(null != page) {
                            page.refresh();
                        }
                    }
                });

            }
        }, //timer params
                1000, // millis to wait before starting the task
                1000 // millis between scheduled calls to the task
        );
    }
}
