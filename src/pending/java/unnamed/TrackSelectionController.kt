/*
 * Tracks at most one pending TrackItem and one pending InputChange, starting playback when list
 * updates offer something selectable and stopping or dropping it when later updates invalidate it.
 * onDataChanged and onItemsChanged act on Main-stage updates by picking the first candidate or
 * re-checking the pending one, and on Final-stage updates drop the pending item when another item
 * failed. Playback uses the new or old path according to PlaybackFlags.useNewPlayback and runs
 * only while attached. onStop clears the media slot and onPause the track slot.
 */
package unnamed

import android.view.KeyEvent

open class TrackSelectionController(
    i: InteractionHost, fj: SelectionModel, z: Boolean, z1: Boolean,
    s: String, fv: Options, ng: () -> Unit
) : BaseTrackSelection(i, fj, z, z1, s, fv, ng) {

    private var pendingTrack: TrackItem? = null
    private var pendingMedia: InputChange? = null

    /**
     * z picks the slot: true clears the track, false the media; clearSelected gets the same flag.
     */
    private fun clearPending(z: Boolean) {
        if (z) pendingTrack = null else pendingMedia = null
        clearSelected(z)
    }

    /**
     * Drops the pending track when any other item failed; a failure of the pending track itself is
     * ignored.
     */
    private fun checkFinalTracks(gj: TrackList) {
        val track = pendingTrack ?: return
        for (jj in gj.getItems()) {
            if (jj.isFailed() && jj != track) {
                clearPending(true)
                return
            }
        }
    }

    private fun checkFinalMedia(jm: MediaList) {
        val media = pendingMedia ?: return
        for (ym in jm.getItems()) {
            if (ym.isFailed() && ym != media) {
                clearPending(false)
                return
            }
        }
    }

    /**
     * The pending track is recorded even while detached, so later updates still re-check it; only
     * playback waits for attachment.
     */
    private fun selectTrack(s0: TrackItem) {
        s0.refresh()
        pendingTrack = s0
        if (!isAttached()) return
        if (PlaybackFlags.useNewPlayback) {
            playTrackItem(s0)
        } else {
            playPosition(s0.getPosition(), true)
        }
    }

    private fun selectMedia(r0: InputChange) {
        r0.refresh()
        pendingMedia = r0
        if (!isAttached()) return
        if (PlaybackFlags.useNewPlayback) {
            playMediaItem(r0)
        } else {
            playPosition(r0.getPosition(), false)
        }
    }

    /**
     * Clears the track when any item failed or moved farther than the threshold from the pending
     * position; with a threshold of 8, a distance of 10 gives 8 < 10, so the selection is cleared.
     * Reached only while pendingTrack is set.
     */
    private fun updateTrackSelection(gj: TrackList) {
        val h = ThresholdFactory.create(this, ConfigLocals.viewConfig()).getThreshold()
        var z: Boolean
        for (jj in gj.getItems()) {
            val c = jj.getPosition()
            val s0 = pendingTrack
            z = h < kotlin.math.abs(toFloat(minus(c, s0!!.getPosition())))
            if (!jj.isFailed() && !z) continue
            clearPending(true)
            return
        }
    }

    /**
     * Clears the media when any item failed or MediaUtils.isInRange places it between l and
     * computeOffset(l).
     */
    private fun updateMediaSelection(jm: MediaList, l: Long) {
        val l1 = computeOffset(l)
        var z: Boolean
        for (ym in jm.getItems()) {
            z = ym.isFailed() || MediaUtils.isInRange(ym, l, l1)
            if (!z) continue
            clearPending(false)
            return
        }
    }

    /**
     * The argument is only refreshed; the stop uses the pending track's position.
     */
    private fun releaseTrack(jj: TrackItem) {
        jj.refresh()
        if (isAttached()) {
            val s0 = pendingTrack
            stopPosition(s0!!.getPosition(), true)
            getPlayer().stop()
        }
        pendingTrack = null
    }

    private fun releaseMedia(ym: InputChange) {
        ym.refresh()
        if (isAttached()) {
            val r0 = pendingMedia
            stopPosition(r0!!.getPosition(), false)
            getPlayer().stop()
        }
        pendingMedia = null
    }

    override fun onStop() {
        super.onStop()
        clearPending(false)
    }

    override fun onDataChanged(gj: TrackList, lm: UpdateStage) {
        super.onDataChanged(gj, lm)
        if (lm === UpdateStage.Main) {
            if (pendingTrack == null) {
                for (jj in gj.getItems()) {
                    if (TrackUtils.isPlayable(jj)) {
                        // Starts the first playable item.
                        selectTrack(jj)
                        return
                    }
                }
            } else {
                val it = gj.getItems().iterator()
                while (it.hasNext()) {
                    // Any item that is not clickable leads to a re-check of the pending track; if
                    // all are clickable, the pending track is released.
                    if (!isClickable(it.next())) {
                        updateTrackSelection(gj)
                        return
                    }
                }
                releaseTrack(gj.getItems().get(0))
                return
            }
        } else if (lm === UpdateStage.Final) {
            checkFinalTracks(gj)
        }
    }

    /**
     * Key down is never consumed; key up always stops the player and reports the event handled.
     */
    final override fun consumeKeyDown(event: KeyEvent): Boolean {
        return false
    }

    final override fun handleKeyUp(event: KeyEvent): Boolean {
        getPlayer().stop()
        return true
    }

    override fun onPause() {
        clearPending(true)
    }

    override fun onItemsChanged(jm: MediaList, lm: UpdateStage, l: Long) {
        super.onItemsChanged(jm, lm, l)
        if (lm === UpdateStage.Main) {
            if (pendingMedia != null) {
                val it = jm.getItems().iterator()
                while (it.hasNext()) {
                    if (!MediaUtils.isSelectable(it.next())) {
                        updateMediaSelection(jm, l)
                        return
                    }
                }
                releaseMedia(jm.getItems().get(0))
            } else if (MediaChecks.isReady(jm, child = true)) {
                selectMedia(jm.getItems().get(0))
            }
        } else if (lm === UpdateStage.Final) {
            checkFinalMedia(jm)
        }
    }

    /**
     * Forwards to initialize with the same arguments; the pending track and media are left as they
     * are.
     */
    fun reinitialize(i: InteractionHost, fj: SelectionModel, z: Boolean,
                     z1: Boolean, s: String, fv: Options, ng: () -> Unit) {
        initialize(i, fj, z, z1, s, fv, ng)
    }
}
