package unnamed;

/**
 * Which low-pass (crossover) setting a subwoofer's low-pass page edits. The device hub picks it
 * per model: a wireless subwoofer's low pass, or LFE / LFE tuned for a group when the bass unit
 * is a group member. PlayerView uses LFE_OPTIMIZED, LFE and WIRELESS_LOWPASS;
 * CrossoversUseCaseImpl and InRoomGroupControlUseCase name the same six values as CrossoverType.
 */
public enum LowPassMode {
    WIRED_LOWPASS,
    WIRELESS_LOWPASS,
    LFE_OPTIMIZED,
    LFE,
    CROSSOVER,
    CROSSOVER_LSAVR;

    /**
     * The frequencies the crossover page offers for this mode (CrossoversUseCaseImpl's choices).
     * The low-pass modes offer 40-120 Hz (the classic low-pass page's range), LFE adds full
     * range (its default), the speaker crossovers offer every frequency but the optimized value.
     */
    public java.util.List<CrossoverFrequency> supportedFrequencies() {
        java.util.List<CrossoverFrequency> result = new java.util.ArrayList<>();
        for (CrossoverFrequency f : CrossoverFrequency.values()) {
            boolean lowPass = f.getHz() >= 40 && f.getHz() <= 120;
            if (this == CROSSOVER || this == CROSSOVER_LSAVR ? f != CrossoverFrequency.OPTIMIZED
                    : lowPass || (this == LFE && f == CrossoverFrequency.FULL_RANGE)) {
                result.add(f);
            }
        }
        return result;
    }
}
