package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velrofen.heos.phone.R;

/**
 * The base its implementation TunerQueueBinding's super call and field uses name: the binding of
 * the tuner preset queue (layout v3_view_now_playing_tuner_preset_queue,
 * root TunerQueueScreen): its guidelines, the preset list, the divider and the included transport
 * row; its variables are the preset list's adapter and the now-playing view model.
 */
public abstract class TunerQueueScreenBinding extends ViewDataBinding {

    public final Guideline guidelineBottom;
    public final Guideline guidelineEnd;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineStart;
    public final Guideline guidelineTop;
    public final RecyclerView queueList;
    public final View queueDivider;
    public final ViewDataBindingBase transport;

    protected TunerQueueAdapter adapter;

    protected NowPlayingViewModel2 viewModel;

    protected TunerQueueScreenBinding(Object bindingComponent, View root, int localFieldCount,
            Guideline guidelineBottom, Guideline guidelineEnd, Guideline guidelineMiddle, Guideline guidelineStart,
            Guideline guidelineTop, RecyclerView queueList, View queueDivider, ViewDataBindingBase transport) {
        super(bindingComponent, root, localFieldCount);
        this.guidelineBottom = guidelineBottom;
        this.guidelineEnd = guidelineEnd;
        this.guidelineMiddle = guidelineMiddle;
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.queueList = queueList;
        this.queueDivider = queueDivider;
        this.transport = transport;
    }

    public TunerQueueAdapter getAdapter() {
        return adapter;
    }

    public NowPlayingViewModel2 getViewModel() {
        return viewModel;
    }

    public abstract void setAdapter(TunerQueueAdapter adapter);

    public abstract void setViewModel(NowPlayingViewModel2 viewModel);

    /** The ids the implementation notifies: 96 the adapter, 150 the view model. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 96) {
            setAdapter((TunerQueueAdapter) variable);
            return true;
        }
        if (variableId == 150) {
            setViewModel((NowPlayingViewModel2) variable);
            return true;
        }
        return false;
    }

    public static TunerQueueBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.v3_view_now_playing_tuner_preset_queue, root, attachToRoot, null);
    }
}
