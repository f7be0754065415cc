package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.queue.TunerQueueScreen
import com.velrofen.heos.phone.R

/**
 * The views of the tuner preset queue (v3_view_now_playing_tuner_preset_queue): its root, the
 * TunerQueueScreen, and the preset list (the layout's "binding_1" RecyclerView). The page sets
 * the now-playing model and lifecycle owner it is bound to; the screen hands it the preset
 * adapter and unbinds it when it is detached.
 *
 * Written by hand in place of the generated data binding (pending unnamed/TunerQueueBinding.java,
 * which needs its generated base TunerQueueScreenBinding): the layout binds no expressions the
 * screen reads, only the list.
 */
class TunerQueueBinding private constructor(
    val root: TunerQueueScreen,
    val queueList: RecyclerView?,
) {
    var viewModel: NowPlayingViewModel2? = null
    var lifecycleOwner: LifecycleOwner? = null

    /** Shows the presets in a vertical list. */
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        val list = queueList ?: return
        if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = adapter
    }

    /** Drops the adapter, the model and the lifecycle owner. */
    fun unbind() {
        queueList?.adapter = null
        viewModel = null
        lifecycleOwner = null
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TunerQueueBinding {
            val root = inflater.inflate(R.layout.v3_view_now_playing_tuner_preset_queue, parent, false) as TunerQueueScreen
            if (attachToParent) parent?.addView(root)
            val list = root.findViewWithTag<RecyclerView>("binding_1")
                ?: (0 until root.childCount).map { root.getChildAt(it) }.firstOrNull { it is RecyclerView } as? RecyclerView
            return TunerQueueBinding(root, list)
        }
    }
}
