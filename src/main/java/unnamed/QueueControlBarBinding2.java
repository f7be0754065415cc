/*
 * Tracks which bound values changed as bits in dirtyFlags: setters and observer callbacks OR bits
 * in under the object's lock and request a rebind. executeBindings then takes and clears those
 * bits and calls only the getters whose bits are set. It pushes the results into the views and the
 * included transport binding, and binds that binding last. invalidateAll, run by the constructor,
 * forces one full pass. Four views report clicks through ClickCallback2 to onItemClick, which
 * calls confirm or cancel on the presenter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.QueueAdapter;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.QueueDialogViewModel;
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.QueueScreen;

import kotlinx.coroutines.flow.StateFlow;

/**
 * Binds the queue control bar to its QueueDialogViewModel and NowPlayingViewModel2. It also
 * forwards state to the included rowBinding binding.
 */
public class QueueControlBarBinding2 extends QueueControlBarBinding implements ClickCallback2.ClickHandler {

    /**
     * mapBindings fills 16 slots: slot 8 holds the included layout named here, and VIEW_IDS places
     * the id-only views in slots 9-15.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    static
    {
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // Layout index 8 is the included rowBinding layout, and it is exposed as the rowBinding
        // binding.
        INCLUDES.setIncludes(0, new String[] {"v3_now_playing_transport"}, new int[] {8}, new int[] {com.velrofen.heos.phone.AppResources.LayoutIds.v3_now_playing_transport});
        // The views in slots 9-15 are only passed to the superclass and never receive values in
        // executeBindings.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.velrofen.heos.phone.AppResources.ViewIds.K4, 9);
        VIEW_IDS.put(com.velrofen.heos.phone.AppResources.ViewIds.G4, 10);
        VIEW_IDS.put(com.velrofen.heos.phone.AppResources.ViewIds.H4, 11);
        VIEW_IDS.put(com.velrofen.heos.phone.AppResources.ViewIds.I4, 12);
        VIEW_IDS.put(com.velrofen.heos.phone.AppResources.ViewIds.J4, 13);
        VIEW_IDS.put(com.velrofen.heos.phone.AppResources.ViewIds.Z6, 14);
        VIEW_IDS.put(com.velrofen.heos.phone.AppResources.ViewIds.ma, 15);
    }
    
    // views
    private final QueueScreen queueScreen;
    private final androidx.appcompat.widget.AppCompatTextView titleView20;
    // variables
    private final android.view.View.OnClickListener clickListener4;
    private final android.view.View.OnClickListener clickListener2;
    private final android.view.View.OnClickListener clickListener3;

    private final android.view.View.OnClickListener clickListener1;

    /**
     * Bit 0x4000 means "rebind everything". Lower bits mark single presenter fields, and 0x2000
     * marks the rowBinding-hidden state.
     */
    private long dirtyFlags = -1L;

    public QueueControlBarBinding2(DataBindingComponent bindingComponent, View root)
    {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 16, INCLUDES, VIEW_IDS));
    }
    
    private QueueControlBarBinding2( DataBindingComponent bindingComponent, View root, Object[] bindings )
    {
        // The 4 is the count of observed local fields, matching ids 0-3 in onFieldChange.
        super( bindingComponent, root, 4, ( androidx.appcompat.widget.AppCompatImageButton )bindings[4], ( androidx.appcompat.widget.AppCompatImageButton )bindings[1], ( androidx.appcompat.widget.AppCompatTextView )bindings[3], ( androidx.appcompat.widget.AppCompatTextView )bindings[2], ( androidx.appcompat.widget.LinearLayoutCompat )bindings[6], ( androidx.constraintlayout.widget.Guideline )bindings[10], ( androidx.constraintlayout.widget.Guideline )bindings[11], ( androidx.constraintlayout.widget.Guideline )bindings[12], ( androidx.constraintlayout.widget.Guideline )bindings[13], ( androidx.constraintlayout.widget.Guideline )bindings[9], ( androidx.recyclerview.widget.RecyclerView )bindings[5], ( android.widget.FrameLayout )bindings[14], ( android.view.View )bindings[15], ( ViewDataBindingBase )bindings[8] );
        leftButton.setTag( null );
        rightButton.setTag( null );
        titleView.setTag( null );
        subtitleView.setTag( null );
        containerLayout.setTag( null );
        queueList.setTag( null );
        // bindings[0]
        this.queueScreen = ( QueueScreen )bindings[0];
        this.queueScreen.setTag( null );
        // bindings[7]
        this.titleView20 = ( androidx.appcompat.widget.AppCompatTextView )bindings[7];
        this.titleView20.setTag( null );
        // Makes rowBinding route its rebind requests to this binding, which then binds it at the
        // end of executeBindings.
        setContainedBinding( rowBinding );
        // view listeners
        setRootTag( root );
        // Each listener carries the callback id that onItemClick switches on.
        clickListener4 = new ClickCallback2( this, 4 );
        clickListener2 = new ClickCallback2( this, 2 );
        clickListener3 = new ClickCallback2( this, 3 );
        clickListener1 = new ClickCallback2( this, 1 );
        // Replaces the initial -1 flags with 0x4000, so the first pass sets every view and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
	public boolean hasPendingBindings()
    {
        synchronized( this )
        {
            // Only this binding's own flags are read under its lock; rowBinding is checked after
            // the lock is released.
            if( dirtyFlags != 0 )
            {
                return true;
            }
        }
        // The binding also reports pending work while the included rowBinding has unbound changes.
        if( rowBinding.hasPendingBindings() )
        {
            return true;
        }
        return false;
    }

    @Override
	public void invalidateAll()
    {
        synchronized( this )
        {
            // Assigns instead of OR-ing: 0x4000 is in every mask executeBindings tests, so it
            // already covers any pending bit.
            this.dirtyFlags = 0x4000L;
        }
        rowBinding.invalidateAll();
        requestRebind();
    }

    @Override
	protected boolean onFieldChange( int localFieldId, Object object, int fieldId )
    {
        // localFieldId is the slot given at registration: 0 the presenter, 1 the now-playing
        // StateFlow, 2 viewModel, 3 rowBinding. Returning true reports that a dirty bit was set.
        switch( localFieldId )
        {
            case 0:
                return onQueueControllerChanged( ( QueueDialogViewModel ) object, fieldId );
            case 1:
                return onItemsChanged( ( StateFlow<NowPlayingUiModel> ) object, fieldId );
            case 2:
                return onNowPlayingChanged( ( NowPlayingViewModel2 ) object, fieldId );
            case 3:
                return onTransportChanged( ( ViewDataBindingBase ) object, fieldId );
        }
        return false;
    }
    /**
     * fieldId 0 (the whole presenter) sets 0x1, which every presenter mask includes. Each other id
     * refreshes one view: 104 the right button icon, 103 the subtitle color, 38 the title text, 36
     * the title color, 37 the left button icon, 68 queueList visibility, 62 containerLayout
     * visibility and 61 titleView20 text.
     */
    private boolean onQueueControllerChanged( QueueDialogViewModel QueueDialogViewModel, int fieldId )
    {
        if( fieldId == 0 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if( fieldId == 104 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        else if( fieldId == 103 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if( fieldId == 38 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if( fieldId == 36 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if( fieldId == 37 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if( fieldId == 68 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if( fieldId == 62 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if( fieldId == 61 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only fieldId 0, a change of the whole included binding, is handled; it sets 0x8.
     */
    private boolean onTransportChanged( ViewDataBindingBase ViewDataBindingBase, int fieldId )
    {
        if( fieldId == 0 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * fieldId 0 sets 0x4, which refreshes the StateFlow registration and rowBinding's view model.
     * fieldId 1 sets 0x2000, which through the 0x6004 mask only recomputes rowBinding's
     * visibility.
     */
    private boolean onNowPlayingChanged( NowPlayingViewModel2 NowPlayingViewModel2, int fieldId )
    {
        if( fieldId == 0 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if( fieldId == 1 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * An emission from the flow sets 0x2, so the 0x4006 block reads its new value.
     */
    private boolean onItemsChanged( StateFlow<NowPlayingUiModel> StateFlow, int fieldId )
    {
        if( fieldId == 0 )
        {
            synchronized( this )
            {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner( LifecycleOwner lifecycleOwner )
    {
        // Forwarded so rowBinding observes its lifecycle-aware sources under the same owner as
        // this binding.
        super.setLifecycleOwner( lifecycleOwner );
        rowBinding.setLifecycleOwner( lifecycleOwner );
    }

    /** In the generated form: the ids its setters notify, 137 the presenter, 150 the view model, 96 the adapter. */
    @Override
    public boolean setVariable( int variableId, Object variable )
    {
        // Ids not listed here return false, so the caller knows this layout has no such variable.
        if( variableId == 137 )
        {
            setQueuePresenter( ( QueueDialogViewModel ) variable );
            return true;
        }
        if( variableId == 150 )
        {
            setViewModel( ( NowPlayingViewModel2 ) variable );
            return true;
        }
        if( variableId == 96 )
        {
            setQueueItem( ( QueueAdapter ) variable );
            return true;
        }
        return false;
    }

    @Override
	public void setQueuePresenter( QueueDialogViewModel QueuePresenter )
    {
        // Moves slot 0's observer from the old presenter to the new one before storing it; bit 0x1
        // then refreshes every presenter-derived value.
        updateRegistration( 0, QueuePresenter );
        this.queuePresenter = QueuePresenter;
        synchronized( this )
        {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( 137 );
        super.requestRebind();
    }
    @Override
	public void setViewModel( NowPlayingViewModel2 NowPlayingViewModel2 )
    {
        updateRegistration( 2, NowPlayingViewModel2 );
        this.viewModel = NowPlayingViewModel2;
        synchronized( this )
        {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged( 150 );
        super.requestRebind();
    }
    @Override
	public void setQueueItem( QueueAdapter QueueAdapter )
    {
        // The adapter gets no updateRegistration, so changes inside it are not observed; only
        // calling this setter again rebinds queueList, through bit 0x10.
        this.queueItem = QueueAdapter;
        synchronized( this )
        {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged( 96 );
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags = 0;
        int queueDescriptionIcon = 0;
        int queueIcon = 0;
        NowPlayingUiModel item = null;
        NowPlayingUiModel transportInfo = null;
        int androidQueueVisible = 0;
        int queueItemClickEnable = 0;
        StateFlow<NowPlayingUiModel> items = null;
        int queueItemDescriptionColor = 0;
        String queueItemDescription = null;
        int removeFromQueueEnable = 0;
        QueueDialogViewModel presenter = this.queuePresenter;
        NowPlayingViewModel2 nowPlaying = this.viewModel;
        QueueAdapter adapter = this.queueItem;
        int viewDataBindingBaseBinderGet = 0;

        synchronized( this )
        {
            // Flags are copied and cleared under the lock, so bits set after this point stay for
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String queueRemoveAllDescription = null;
        if( ( dirtyFlags & 0x5FE1L ) != 0 )
        {
            // With a null presenter no getter runs and each value keeps its default: 0 for icons
            // and colors, null for text, and 0 for the visibilities, which is View.VISIBLE.
            if( ( dirtyFlags & 0x4021L ) != 0 )
            {
                if( presenter != null )
                {
                    queueIcon = presenter.getFirstActionIcon();
                }
            }
            if( ( dirtyFlags & 0x5001L ) != 0 )
            {
                if( presenter != null )
                {
                    queueRemoveAllDescription = presenter.getEmptyMessage();
                }
            }
            if( ( dirtyFlags & 0x4201L ) != 0 )
            {
                if( presenter != null )
                {
                    queueDescriptionIcon = presenter.getSecondActionIcon();
                }
            }
            if( ( dirtyFlags & 0x4081L ) != 0 )
            {
                if( presenter != null )
                {
                    queueItemDescription = presenter.getDeleteLabel();
                }
            }
            if( ( dirtyFlags & 0x4801L ) != 0 )
            {
                if( presenter != null )
                {
                    androidQueueVisible = presenter.getVisibility();
                }
            }
            if( ( dirtyFlags & 0x4101L ) != 0 )
            {
                if( presenter != null )
                {
                    // getDeleteColor feeds titleView's text color, not a click setting.
                    queueItemClickEnable = presenter.getDeleteColor();
                }
            }
            if( ( dirtyFlags & 0x4401L ) != 0 )
            {
                if( presenter != null )
                {
                    // getListVisibility feeds queueList's visibility.
                    removeFromQueueEnable = presenter.getListVisibility();
                }
            }
            if( ( dirtyFlags & 0x4041L ) != 0 )
            {
                if( presenter != null )
                {
                    queueItemDescriptionColor = presenter.getSaveColor();
                }
            }
        }
        // 0x6006 joins the flow emission (0x2), the view model (0x4) and the radio-station flag
        // (0x2000).
        if( ( dirtyFlags & 0x6006L ) != 0 )
        {
            if( ( dirtyFlags & 0x4006L ) != 0 )
            {
                if( nowPlaying != null )
                {
                    items = nowPlaying.getNpUiState();
                }
                // Re-registered whenever the view model or the flow changes, so slot 1 observes
                // the flow of the current view model; a null view model passes null here.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration( this, 1, items );
                if( items != null )
                {
                    item = items.getValue();
                }
                if( item != null )
                {
                    // transportInfo stays null when the flow or its value is null, and rowBinding
                    // then receives null.
                    transportInfo = item;
                }
            }
            if( ( dirtyFlags & 0x6004L ) != 0 )
            {
                boolean transportHidden = false;
                if( nowPlaying != null )
                {
                    transportHidden = nowPlaying.isRadioStation();
                }
                if( ( dirtyFlags & 0x6004L ) != 0 )
                {
                    if( transportHidden )
                    {
                        dirtyFlags |= 0x10000L;
                    }
                    else
                    {
                        dirtyFlags |= 0x8000L;
                    }
                }
                // A radio station hides the transport row with GONE; otherwise, and with a null
                // view model, it is VISIBLE.
                viewDataBindingBaseBinderGet = transportHidden ? View.GONE : View.VISIBLE;
            }
        }
        // Listeners are final, so attaching them on a full pass is enough.
        if( ( dirtyFlags & 0x4000L ) != 0 )
        {
            // leftButton (callback 4) and titleView (3) call cancel; rightButton (1) and
            // subtitleView (2) call confirm.
            leftButton.setOnClickListener( clickListener4 );
            rightButton.setOnClickListener( clickListener1 );
            titleView.setOnClickListener( clickListener3 );
            subtitleView.setOnClickListener( clickListener2 );
        }
        if( ( dirtyFlags & 0x4201L ) != 0 )
        {
            BindingAdapters.setImageResource( leftButton, queueDescriptionIcon );
        }
        if( ( dirtyFlags & 0x4021L ) != 0 )
        {
            BindingAdapters.setImageResource( rightButton, queueIcon );
        }
        if( ( dirtyFlags & 0x4081L ) != 0 )
        {
            TextViewBindingAdapter.setText( titleView, queueItemDescription );
        }
        if( ( dirtyFlags & 0x4101L ) != 0 )
        {
            titleView.setTextColor( queueItemClickEnable );
        }
        if( ( dirtyFlags & 0x4041L ) != 0 )
        {
            subtitleView.setTextColor( queueItemDescriptionColor );
        }
        if( ( dirtyFlags & 0x4801L ) != 0 )
        {
            containerLayout.setVisibility( androidQueueVisible );
        }
        if( ( dirtyFlags & 0x4010L ) != 0 )
        {
            queueList.setAdapter( adapter );
        }
        if( ( dirtyFlags & 0x4401L ) != 0 )
        {
            queueList.setVisibility( removeFromQueueEnable );
        }
        if( ( dirtyFlags & 0x5001L ) != 0 )
        {
            TextViewBindingAdapter.setText( this.titleView20, queueRemoveAllDescription );
        }
        if( ( dirtyFlags & 0x4004L ) != 0 )
        {
            rowBinding.setPlayerViewModel( nowPlaying );
        }
        if( ( dirtyFlags & 0x4006L ) != 0 )
        {
            rowBinding.setNowPlayingViewModel( transportInfo );
        }
        if( ( dirtyFlags & 0x6004L ) != 0 )
        {
            rowBinding.getRoot().setVisibility( viewDataBindingBaseBinderGet );
        }
        // The included rowBinding is bound synchronously at the end of this pass, so it sees the
        // values just set.
        androidx.databinding.ViewDataBinding.executeBindingsOn( rowBinding );
    }

    /**
     * Ids 1 and 2 call confirm, 3 and 4 call cancel, and any other id is ignored. A null presenter
     * turns the click into a no-op.
     */
    @Override
	public final void onItemClick( int _internal_callback_id, View callbackArg_0 )
    {
        // localize variables for thread safety
        // queuePresenter
        QueueDialogViewModel queuePresenter = this.queuePresenter;
        // queuePresenter != null
        boolean queuePresenterJavaLangObjectNullQueuePresenter = false;



        switch( _internal_callback_id )
        {
            case 1:
                {
                    // queuePresenter != null
                    queuePresenterJavaLangObjectNullQueuePresenter = ( queuePresenter ) != ( null );
                    if( queuePresenterJavaLangObjectNullQueuePresenter )
                    {
                        // queuePresenter.onFirstActionClick()
                        queuePresenter.confirm();
                    }
                    break;
                }
            case 2:
                {
                    // queuePresenter != null
                    queuePresenterJavaLangObjectNullQueuePresenter = ( queuePresenter ) != ( null );
                    if( queuePresenterJavaLangObjectNullQueuePresenter )
                    {
                        // queuePresenter.onFirstActionClick()
                        queuePresenter.confirm();
                    }
                    break;
                }
            case 3:
                {
                    // queuePresenter != null
                    queuePresenterJavaLangObjectNullQueuePresenter = ( queuePresenter ) != ( null );
                    if( queuePresenterJavaLangObjectNullQueuePresenter )
                    {
                        // queuePresenter.onSecondActionClick()
                        queuePresenter.cancel();
                    }
                    break;
                }
            case 4:
                {
                    // queuePresenter != null
                    queuePresenterJavaLangObjectNullQueuePresenter = ( queuePresenter ) != ( null );
                    if( queuePresenterJavaLangObjectNullQueuePresenter )
                    {
                        // queuePresenter.onSecondActionClick()
                        queuePresenter.cancel();
                    }
                    break;
                }
        }
    }
}
