package unnamed;

/**
 * Which low-pass (crossover) setting a subwoofer's low-pass page edits. The device hub picks it
 * per model: a wireless subwoofer's low pass, or LFE / LFE tuned for a group when the bass unit
 * is a group member. Written from its callers: PlayerView (LFE_OPTIMIZED, LFE, WIRELESS_LOWPASS)
 * and the pending CrossoversUseCaseImpl / InRoomGroupControlUseCase, which name the same six
 * values as CrossoverType.
 */
public enum LowPassMode {
    WIRED_LOWPASS,
    WIRELESS_LOWPASS,
    LFE_OPTIMIZED,
    LFE,
    CROSSOVER,
    CROSSOVER_LSAVR
}
