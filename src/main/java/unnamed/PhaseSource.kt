package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Reads and sets one sub's phase for the sub phase page (SubPhasePage); SubPhaseUseCaseImpl is the
 * library-backed one.
 */
interface PhaseSource {
    /** The sub's current phase, as a result. */
    operator fun invoke(phaseCorrection: Int): Flow<Result<Phase>>

    /** Sets the phase; returns the library's result code. */
    fun setPhase(phaseCorrection: Phase): Int
}
