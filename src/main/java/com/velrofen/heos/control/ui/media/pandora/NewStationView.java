/*
 * Lets the user type a search, lists the matches from a PandoraSearchPage, and creates a new
 * station from a tapped result. Typing goes through a debounce watcher that calls startLoad on the
 * page either at once or after a 100 ms pause, while a second watcher shows or hides the clear
 * button. Tapping a result asks the Pandora source to add the station and prefetches it. It then
 * queues a navigation task and, one second later, dismisses the progress tracker and returns to
 * the default view. onAttach and onDetach register and drop this view as the page's listener, and
 * onShow and onHide toggle whether the host hands touches to the search field.
 */
package com.velrofen.heos.control.ui.media.pandora;

import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Station;
import com.velrofen.heos.control.ui.BaseDataListView;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.control.ui.components.edittext.CustomEditText;
import com.velrofen.heos.phone.R;

import java.util.Locale;

import unnamed.AddToQueue;
import unnamed.BindableItem;
import unnamed.ContentServiceWrapper;
import unnamed.DevicePlayer;
import unnamed.EntryItem;
import unnamed.HomeScreenStateHolder;
import unnamed.Logger4;
import unnamed.Navigation;
import unnamed.Page;
import unnamed.PandoraMediaSource;
import unnamed.PendingTasks;
import unnamed.ServiceProvider2;
import unnamed.SnackbarProvider;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.EventBus;
import unnamed.Tracker;

public class NewStationView extends BaseDataListView
    implements PandoraSearchPage.ChangeListener
{
    private CustomEditText searchEditText;
    private ImageView clearButton;
    
    public NewStationView(Context context)
    {
        super(context);
    }
    
    public NewStationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    public void onDetach()
    {
        // Unregisters from the page so the page stops calling back into a detached view; pairs
        // with setListener(this) in onAttach.
        getDataSet().setListener(null);
        super.onDetach();
    }
    
    @Override
    public PandoraSearchPage getDataSet()
    {
        // This view only works with a PandoraSearchPage; any other data set throws
        // ClassCastException here.
        return (PandoraSearchPage) super.getDataSet();
    }
    
    @Override
    public void onHide()
    {
        // Hands touch handling back to the host when hidden, undoing what onShow set.
        ViewHandlerProvider.hostConsumesTouch(false, searchEditText);
        super.onHide();
    }
    
    @Override
    public void onCancel()
    {
        // The field is dereferenced without a null check, unlike clearButton below, so onCancel
        // must follow initViews.
        searchEditText.removeTextChangedListener(debounceWatcher);
        searchEditText.setOnEditorActionListener(null);
        searchEditText.setOnFocusChangeListener(null);
        searchEditText = null;
        
        if (clearButton != null)
        {
            clearButton.setOnClickListener(null);
        }
        clearButton = null;
        
        super.onCancel();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long duration)
    {
        
        // Only EntryItem rows create a station; every other row goes to the base class's click
        // handling.
        final BindableItem bindable = (BindableItem) parent.getAdapter().getItem(position);
        if (bindable instanceof EntryItem)
        {
            final PandoraMediaSource pandora = ServiceProvider2.getPandora();
            // With no Pandora source the tap does nothing, and no progress tracker is shown.
            if (pandora != null)
            {
                // Touch capture is released from the search field before the station flow takes
                // over; tracker 16 is then shown with the creating message and dismissed in the
                // delayed runnable below.
                ViewHandlerProvider.hostConsumesTouch(false, searchEditText);
                Tracker.raise(new Tracker(16).setMessage(
                    StringResources.getString(R.string.creating_station)));
                // addStation2 returns a status at once, and the callbacks report the later
                // outcome; a non-success status is shown as an error after the call.
                final int pending = pandora
                    .addStation2((MediaEntry) ((EntryItem) bindable).getMedia(),
                        new ContentServiceWrapper.StationResultHandler()
                        {
                            @Override
                            public void onError(int errorCode)
                            {
                                EventBus.show(EventBus.fromError(errorCode, -10000));
                            }
                            
                            @Override
                            public void onStationReady(Station station)
                            {
                                // A null station means none came back, so the user gets a snackbar
                                // instead of an error dialog.
                                if (station != null)
                                {
                                    // Prefetch runs before any navigation, and its status decides
                                    // whether the station is played or an error is shown.
                                    final int pFetch = station.prefetch();
                                    Logger4.log("Pandora", String.format(Locale.US,
                                        "NewStationView.station{%s}.prefetch()=%d",
                                        station.getTitle(), pFetch));
                                    if (EventBus.isSuccess(pFetch))
                                    {
                                        // The task runs later, when "Job-OnNavigate" is processed,
                                        // so it reads the current station id at that time, not at
                                        // registration.
                                        PendingTasks.register("Job-OnNavigate",
                                            new PendingTasks.Task()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    String pid = PandoraMediaSource.getCurrentStationId();
                                                    String mid = station
                                                        .getMetadata(Media.MetadataKey.MD_ID);
                                                    // Plays the new station now only when its id is
                                                    // non-empty and differs from the current Pandora
                                                    // station. For example, ids "42" and "17" queue it
                                                    // with PLAY_NOW, while an equal or empty id just
                                                    // switches to the Now tab.
                                                    if (!StringUtils.areEqual(mid, pid)
                                                        && !StringUtils.isEmpty(mid))
                                                    {
                                                        AddToQueue.addToQueue(station,
                                                            DevicePlayer.AddAction.PLAY_NOW,
                                                            -10000);
                                                    }
                                                    else
                                                    {
                                                        ViewHandlerProvider
                                                            .selectTab(Navigation.NavigationScreen.Now);
                                                    }
                                                }
                                            });
                                        RootView.setPendingAutoPlay(true);
                                        
                                        // After 1000 ms the tracker shown above is dismissed, the
                                        // home sections are refreshed and the default view
                                        // replaces this screen.
                                        postDelayed(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                Tracker.dismiss(16);
                                                HomeScreenStateHolder.getInstance().refreshSections();
                                                ViewHandlerProvider.showDefaultView();
                                            }
                                        }, 1000);
                                    }
                                    else
                                    {
                                        EventBus.show(EventBus.fromError(pFetch, -10000));
                                    }
                                }
                                else
                                {
                                    SnackbarProvider.showInfo(
                                        StringResources.getString(R.string.station_unavailable));
                                }
                            }
                        });
                
                if (!EventBus.isSuccess(pending))
                {
                    EventBus.show(EventBus.fromError(pending, -10000));
                }
            }
        }
        else
        {
            super.onItemClick(parent, view, position, duration);
        }
    }
    
    @Override
    public void onAttach(Page page)
    {
        super.onAttach(page);
        // Registers for page changes before reading the hint and query, which both come from the
        // page.
        getDataSet().setListener(this);
        String hint = getDataSet().getSearchHint();
        // The field and its inner EditText are null-checked, so an attach without views set skips
        // the hint and text but still refreshes.
        CustomEditText searchEditText = this.searchEditText;
        if (searchEditText != null)
        {
            EditText editText = searchEditText.getEditText();
            if (editText != null)
            {
                // The hint size comes from an integer resource, and setHintText uses it as a size
                // in dp.
                setHintText(editText, hint,
                    StringResources.getResources().getInteger(R.integer.search_hint_text_size));
                // Restores the page's stored query; setting the text also fires both text
                // watchers.
                searchEditText.setText(getDataSet().getQuery());
            }
        }
        onRefresh();
    }
    
    public static void setHintText(EditText editText, String hint,
        int resIdDimen)
    {
        // An empty hint leaves the field's current hint unchanged.
        if (!StringUtils.isEmpty(hint))
        {
            SpannableString spannableContent = new SpannableString(hint);
            // The span covers the whole hint, and true makes the size count in density-independent
            // pixels, so 14 gives a 14 dp hint whatever the field's own text size.
            spannableContent
                .setSpan(new AbsoluteSizeSpan(resIdDimen, true), 0,
                    spannableContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // SpannedString copies the text and its span into an immutable value before it is set
            // as the hint.
            final SpannedString hintString = new SpannedString(
                spannableContent);
            editText.setHint(hintString);
        }
    }
    
    @Override
    public void initViews(int header_id)
    {
        super.initViews(header_id);
        searchEditText = findViewById(R.id.search_field);
        // This is the same watcher instance that onCancel removes, so it must be added by
        // reference rather than recreated.
        searchEditText.addTextChangedListener(debounceWatcher);
        searchEditText
            .setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event)
                {
                    // Only the keyboard's search action is handled: it searches at once with false
                    // for the hint argument, whereas typing passes true, and returns true so the
                    // action is consumed.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    {
                        requestSearch(false);
                        ViewHandlerProvider
                            .hostConsumesTouch(false, searchEditText);
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
            });
        // Lets the field take focus from a touch, with focus changes going to the base view's
        // listener.
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.setFocusable(true);
        searchEditText.setOnFocusChangeListener(getOnFocusChangeListener());
        
        clearButton = findViewById(R.id.clear_search);
        clearButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clearing the text fires the watchers, so the debounce watcher then empties the
                // list, at once or after the pause.
                searchEditText.setText("");
            }
        });
        
        searchEditText.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                int count)
            {
                // Visibility follows how many characters this change inserted, not the text
                // length: typing a letter (count 1) shows the button, and a backspace (count 0)
                // hides it.
                if (count > 0)
                {
                    clearButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    clearButton.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                int count, int after)
            {
                // NOP
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // NOP
            }
        });
        
        addMenuButton();
    }
    
    @Override
    public void onShow()
    {
        super.onShow();
        // While the view is shown, the host passes touches to the search field; onHide, an item
        // tap and the search action turn this off again.
        ViewHandlerProvider.hostConsumesTouch(true, searchEditText);
    }
    
    // Searches at once only when the previous edit was at least 100 ms ago, to limit searches; a
    // quicker edit is searched once typing pauses for 100 ms.
    private final TextWatcher debounceWatcher = new TextWatcher()
    {
        // Starts at 0 and is compared with elapsedRealtime, which counts from boot, so the first
        // edit searches at once.
        long lastEditTime;
        
        // Runs the watcher again on the field's text once typing has paused; clearing the edit time
        // lets it past the 100 ms check.
        final Runnable pauseSearch = new Runnable()
        {
            @Override
            public void run()
            {
                lastEditTime = 0;
                if (searchEditText != null)
                {
                    afterTextChanged(searchEditText.getText());
                }
            }
        };
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
            int after)
        {
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
            int count)
        {
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            // A detached view ignores the edit without updating lastEditTime.
            if (!isAttached())
            {
                return;
            }
            final long refTime = SystemClock.elapsedRealtime();
            // The time is updated on every edit, so fast typing suppresses immediate searches until
            // a pause, and the final edit of a quick burst is searched 100 ms after it. Example:
            // edits at 0, 50 and 120 ms search at 0 and 220 if 0 itself was at least 100 ms after
            // the one before it.
            removeCallbacks(pauseSearch);
            if ((refTime - lastEditTime) >= 100)
            {
                // Non-empty text starts a search; empty text clears the list and refreshes instead
                // of starting a load.
                if (s.length() > 0)
                {
                    requestSearch(true);
                }
                else
                {
                    clearItems();
                    onRefresh();
                }
            }
            else
            {
                postDelayed(pauseSearch, 100);
            }
            // Recorded after the decision, so the pause runnable's own pass also stamps the time,
            // and an edit within 100 ms of it is deferred again.
            lastEditTime = SystemClock.elapsedRealtime();
        }
    };
    
    private void performSearch(boolean hint)
    {
        // Reads the field when the search runs, so a deferred search uses the latest text; empty
        // text starts no load.
        String text = searchEditText.getText().toString();
        if (!StringUtils.isEmpty(text))
        {
            getDataSet().startLoad(text, hint);
        }
    }
    
    private void requestSearch(boolean hint)
    {
        // Both the keyboard search action and the debounce watcher reach performSearch through
        // here.
        performSearch(hint);
    }
}
