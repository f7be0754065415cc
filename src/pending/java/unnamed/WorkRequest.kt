package unnamed

import androidx.work.ListenableWorker
import java.util.Objects
import java.util.UUID

/**
 * Base class of a work request.  Each work request has a [UUID], a work specification
 * and a set of tags.
 *
 * @constructor Creates a work request
 */
abstract class WorkRequest internal constructor(
    id: UUID,
    workSpec: WorkSpecification,
    tags: Set<String>,
) {
    /**
     * The work request [UUID]
     */
    open val id: UUID = id

    val workSpec: WorkSpecification = workSpec

    val tags: Set<String> = tags

    /**
     * Builds the work request
     */
    abstract class Builder<B : Builder<B, *>, W : WorkRequest>(
        private val workerClass: Class<out ListenableWorker>,
    ) {
        var workSpec: WorkSpecification
            private set

        /**
         * The set of tags associated with this work request.
         */
        val tags: MutableSet<String>
        var id: UUID
            private set

        var isBackoffApplied: Boolean = false
            private set

        /**
         * Creates a work request builder for the given worker class.
         *
         * @param workerClass The worker class used to configure the builder
         */
        init {
            // The id is set before the spec so the spec can carry the same id string.
            this.id = UUID.randomUUID()
            this.workSpec = WorkSpecification(
                Objects.requireNonNull(this.id.toString()),
                workerClass.name
            )
            // The worker class name is the first tag.
            this.tags = mutableSetOf(workerClass.name)
        }

        /**
         * Creates the concrete request; called by [build].
         */
        abstract fun buildInternal(): W

        /**
         * Creates a [WorkRequest] based on this `Builder`, then gives the builder a new [UUID].
         *
         * @return The instance of [WorkRequest] encapsulated in this `Builder`, or `null` if
         * the [WorkRequest] could not be created.
         */
        fun build(): W? {
            // The request is built before validation, so a rejected configuration still runs
            // buildInternal but returns null.
            val returnValue = buildInternal()
            val constraints: WorkConstraints = workSpec.constraints
            // Network and storage constraints are absent from this check, so expedited work may
            // still use them.
            val hasConstraints = constraints.hasContentUriTriggers() || constraints.requiresBatteryNotLow() ||
                constraints.requiresCharging() || constraints.requiresDeviceIdle()

            // Check for unsupported configurations
            if (workSpec.expedited && hasConstraints) {
                // Expedited work with these constraints is not supported.
                ErrorDisplay.report("Expedited jobs only support network and storage constraints")
                return null
            }
            if (workSpec.expedited && workSpec.initialDelay > 0) {
                // Expedited work must not be delayed.
                ErrorDisplay.report("Expedited jobs cannot be delayed")
                return null
            }

            // Only a missing tag is filled in; a tag already set is kept.
            if (workSpec.tag == null) {
                workSpec.tag = toShortTag(workSpec.workerClassName)
            }

            // A fresh id after each build keeps the next request from reusing this one's id.
            setId(UUID.randomUUID())
            return returnValue
        }

        abstract fun self(): B

        /**
         * Sets a particular work request [UUID] to use instead of the one automatically
         * generated.
         *
         * @param id A work request [UUID]
         * @return The current [Builder]
         */
        fun setId(id: UUID): B {
            this.id = id
            // The spec is rebuilt from the old one with the new id, so spec and builder id stay in
            // step.
            this.workSpec = WorkSpecification(Objects.requireNonNull(id.toString()), this.workSpec)
            return self()
        }
    }

    /**
     * Gets the string encoding for the [UUID].
     *
     * @return The `String` version of the [UUID]
     */
    val stringId: String
        get() = id.toString()

    companion object {
        /**
         * Returns the last part of a dotted class name, cut to at most 127 characters.
         */
        private fun toShortTag(s: String): String {
            // For "a.b.Worker" the tag is "Worker"; a name with no dots is used whole.
            val tokens = s.split(".")
            val shortTag: String
            if (tokens.size == 1) {
                shortTag = tokens.get(0)
            } else {
                shortTag = tokens.last()
            }
            // Tags are capped at 127 characters; a 200-character name keeps its first 127.
            if (shortTag.length <= 127) {
                return shortTag
            }
            return shortTag.take(127);
        }
    }
}
