package unnamed

/**
 * The steps of an in-room group setup (CreateGroupPathway), in the order the setup takes them (the
 * pathway compares their ordinals): create the group, assign its channels, a first subwoofer and
 * its low-pass crossover, a second subwoofer and its crossover, the high-pass crossover, the
 * group's name, room EQ, done.
 */
enum class PathwayStep {
    CREATE,
    CHANNELS,
    SUBWOOFER,
    CROSSOVERS_LPF,
    SUBWOOFER_2,
    CROSSOVERS_LPF_2,
    CROSSOVERS_HPF,
    NAME,
    ROOM_EQ,
    COMPLETE,
}

/**
 * The steps each kind of setup goes through (CreateGroupPathway.computeNextPage), by the
 * steps' names and the pathway's rules (a second subwoofer is
 * followed by its crossover, a subwoofer added to a speaker or group has no create step).
 */
enum class SubStepOrder(val steps: List<PathwayStep>) {
    SURROUND(
        listOf(
            PathwayStep.CREATE, PathwayStep.CHANNELS, PathwayStep.SUBWOOFER, PathwayStep.CROSSOVERS_LPF,
            PathwayStep.SUBWOOFER_2, PathwayStep.CROSSOVERS_LPF_2, PathwayStep.CROSSOVERS_HPF, PathwayStep.NAME,
            PathwayStep.ROOM_EQ, PathwayStep.COMPLETE,
        )
    ),
    STEREO_PAIR(
        listOf(
            PathwayStep.CREATE, PathwayStep.CHANNELS, PathwayStep.SUBWOOFER, PathwayStep.CROSSOVERS_LPF,
            PathwayStep.SUBWOOFER_2, PathwayStep.CROSSOVERS_LPF_2, PathwayStep.NAME, PathwayStep.COMPLETE,
        )
    ),
    OTHER(
        listOf(
            PathwayStep.CREATE, PathwayStep.SUBWOOFER, PathwayStep.CROSSOVERS_LPF, PathwayStep.SUBWOOFER_2,
            PathwayStep.CROSSOVERS_LPF_2, PathwayStep.NAME, PathwayStep.COMPLETE,
        )
    ),
    SUBWOOFER_ONLY(
        listOf(
            PathwayStep.SUBWOOFER, PathwayStep.CROSSOVERS_LPF, PathwayStep.SUBWOOFER_2, PathwayStep.CROSSOVERS_LPF_2,
            PathwayStep.COMPLETE,
        )
    ),
    SEC_SUBWOOFER_ONLY(listOf(PathwayStep.SUBWOOFER_2, PathwayStep.CROSSOVERS_LPF_2, PathwayStep.COMPLETE)),
}
