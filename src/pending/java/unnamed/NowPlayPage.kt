package unnamed

import android.content.res.Configuration
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintSet
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.control.ui.v3.nowplaying.controlbar.nowplay.NowPlayScreen
import com.velrofen.heos.phone.R

class NowPlayPage : BasePage() {
    private var binding: NowPlayBinding? = null
    override fun getView(): PageView {
        val inflater: LayoutInflater = ViewHandlerProvider.getInflater()
        // A new binding is inflated on each call, replacing the previous one.
        binding = NowPlayBinding.inflate(inflater, null, false)
        if (binding != null) {
            binding!!.setViewModel(NowPlayingViewModel2.instance())
            // Ties binding updates to the activity's lifecycle.
            binding!!.setLifecycleOwner(getActivity())
        }
        // The root must be a NowPlayScreen; the cast throws otherwise, and also when binding is
        // null.
        val screen = binding?.root as NowPlayScreen
        screen.bindViews()
        return screen
    }

    fun getBinding(): NowPlayBinding? {
        return binding
    }

    override fun getTitle(): String {
        return AppResources.getString(R.string.now_playing_title)
    }

    /**
     * Relies on getView having run first; with no binding the cast throws.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        val constraintSet = ConstraintSet()
        constraintSet.o(binding?.root as NowPlayScreen)
        // The dimension is looked up again so its value follows the new configuration.
        constraintSet.s(
            R.id.seekbar,
            AppResources.getResources().getDimensionPixelSize(R.dimen.artwork_left_padding)
        )
        constraintSet.i(binding?.root as NowPlayScreen)
    }
}
