package unnamed

/** Thrown when the current mutation was interrupted. */
class MutationInterruptedException : BaseInterruptedException("Mutation interrupted")
