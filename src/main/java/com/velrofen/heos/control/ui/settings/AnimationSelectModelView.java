/*
 * Fills a list with one row per speaker model, and each row opens a DeviceScreen built with that
 * model's front drawable. The rows are rebuilt in onAttach, and each row stores an action that
 * runs later. When an action runs, it reads the container id from the hosting page through
 * getDeviceScreen, copies it onto the new DeviceScreen and pushes that screen through
 * ViewHandlerProvider. A row click passes through the base list handling first and then refreshes
 * the list.
 */
package com.velrofen.heos.control.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import android.view.View;
import android.widget.AdapterView;

import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.R;

import unnamed.BaseFragmentPage;
import unnamed.MenuItem2;
import unnamed.Page;

/**
 * A data list with no fields of its own; all row state lives in the base list through clearItems
 * and addItem.
 */
public class AnimationSelectModelView extends BaseDataListView {
    /**
     * This constructor is used when the view is created in code.
     */
    public AnimationSelectModelView(Context context) {
        super(context);
    }

    /**
     * This constructor takes the attribute set, as Android layout inflation requires for a custom
     * view.
     */
    public AnimationSelectModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onAttach(Page screen) {
        // The base attach runs before any row is built, and the row actions below do not touch the
        // host page until a row is actually run.
        super.onAttach(screen);
        // Items are cleared before the rows are added, so a repeated attach starts from an empty
        // list rather than from rows left over from an earlier pass.
        clearItems();
        {
            // Each braced block builds one row: a label, a second argument of 0 that every row
            // shares, and an action; the block scope lets each row reuse the local name item.
            MenuItem2 item = new MenuItem2("Acme Speaker", 0);
            // The Runnable is only stored here, so getDeviceScreen() is called when the row runs
            // and reads the host's container id at that moment, not at attach time.
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    // Rows differ only in their label and in the drawable id passed to
                    // DeviceScreen; adding a model means copying a block with a new label and id.
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front);
                    // Copying the container id puts the new page in the same container as the page
                    // hosting this list; if this step is left out, the new page gets no container
                    // id from here.
                    s.setContainerId(getDeviceScreen().getContainerId());
                    // The new page is pushed on top of the current one, so the list page stays
                    // beneath it.
                    ViewHandlerProvider.pushView(s);
                }
            });
            // Rows appear in the order they are added, so the order of these blocks is the order
            // on screen.
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Acme Home 150", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_home_150);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Acme Home 250", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_home_250);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Acme Home 350", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_home_350);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Orbit 1", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_heos_1);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Orbit 3", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_heos_3);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Orbit 5", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_heos_5);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Orbit 7", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_heos_7);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Orbit AVR", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_heos_avr);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Orbit Link", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_heos_link);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Acme AMP", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_amp);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            // Two rows with similar labels can point at different drawables; each block is
            // independent, and nothing checks for duplicate labels or ids.
            MenuItem2 item = new MenuItem2("HomeCinema HS1", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_homecinema_bar_hs_1);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("HomeCinema HS2", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_homecinema_bar_hs_2);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Orbit Bar HS2", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_heos_bar_hs_2);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Orbit Subwoofer", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_heos_subwoofer);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Acme-DHTS716H", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_dht_s_716_h);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Acme DHT-S516H", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_dht_s_516_h);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Acme DSW", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_dsw_1_h);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            MenuItem2 item = new MenuItem2("Acme Soundbar 550", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_denon_home_sb_550);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
        {
            // This is the last row added; anything appended after this block appears at the bottom
            // of the list.
            MenuItem2 item = new MenuItem2("DT Studio", 0);
            item.setItemAction(new Runnable() {
                @Override
                public void run() {
                    DeviceScreen s = new DeviceScreen(R.drawable.ic_speaker_front_dt_studio_mini);
                    s.setContainerId(getDeviceScreen().getContainerId());
                    ViewHandlerProvider.pushView(s);
                }
            });
            addItem(item);
        }
    }

    /** The page this list belongs to; the pages it opens take its container id. */
    public BaseFragmentPage getDeviceScreen() {
        // The cast fails with ClassCastException if the host is not a BaseFragmentPage, and a null
        // playable casts to null, which makes a row action fail at getContainerId.
        return (BaseFragmentPage) super.getPlayable();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Base click handling runs first, so onRefresh sees any change that the click made.
        super.onItemClick(parent, view, position, id);
        onRefresh();
    }
}
