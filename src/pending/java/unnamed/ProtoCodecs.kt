/*
 * Converts a few option and mode types to and from a plain encoded form. Mode types become their
 * Int value, and the two options types become two-element lists that hold a Boolean flag and a
 * mode encoded by its own adapter. Each encode and decode pair is wrapped once into a stored
 * adapter, which the getters return, so nested modes reuse the same adapter. The two options types
 * order their fields differently, and decoding fails when a required field is absent.
 */
package unnamed

object ProtoCodecs {
    /**
     * The encode and decode functions look up the mode adapters when they are called rather than
     * capturing them here.
     */
    private val paragraphOptionsAdapter: ProtoAdapter<ParagraphOptions, Any> =
        ProtoAdapters.create(encode = ::encodeParagraphOptions, decode = ::decodeParagraphOptions)
    private val paragraphModeAdapter: ProtoAdapter<ParagraphMode, Any> =
        ProtoAdapters.create(encode = ::encodeParagraphMode, decode = ::decodeParagraphMode)
    private val breakConfigAdapter: ProtoAdapter<BreakConfig, Any> =
        ProtoAdapters.create(encode = ::encodeBreakConfig, decode = ::decodeBreakConfig)
    private val renderOptionsAdapter: ProtoAdapter<RenderOptions, Any> =
        ProtoAdapters.create(encode = ::encodeRenderOptions, decode = ::decodeRenderOptions)
    private val renderModeAdapter: ProtoAdapter<RenderOptions.Mode, Any> =
        ProtoAdapters.create(encode = ::encodeRenderMode, decode = ::decodeRenderMode)

    /**
     * The flag goes at index 0 and the mode at index 1, and decodeParagraphOptions reads the same
     * positions, so both must change together.
     */
    fun encodeParagraphOptions(externalExtension: ValuePredicate, message: ParagraphOptions): Any {
        return listOf(
            ProtoFields.save(message.enabled),
            ProtoFields.saveWith(
                message.mode,
                getParagraphModeAdapter(ParagraphMode),
                externalExtension
            )
        )
    }

    fun decodeParagraphOptions(encodedMessage: Any): ParagraphOptions {
        val fields = encodedMessage as List<*>
        val any = fields[0]
        // A null flag fails at the !! and a non-Boolean flag fails at the cast.
        val enabled = (if (any != null) (any as Boolean) else null)!!
        val encodedMode = fields[1]
        val modeAdapter = getParagraphModeAdapter(ParagraphMode)
        // A stored false stands for "no value" unless the adapter never yields null
        val mode = (if ((encodedMode == false && modeAdapter !is NonNullAdapter) || encodedMode == null) {
            // Taking this branch always ends in a NullPointerException at the !! below, so a mode
            // is required.
            null
        } else {
            modeAdapter.restore(encodedMode)
        })!!
        return ParagraphOptions(mode, enabled)
    }

    fun encodeParagraphMode(externalExtension: ValuePredicate, message: ParagraphMode): Any {
        // The predicate is not consulted, and the raw Int round-trips, so value 2 decodes back to
        // ParagraphMode(2).
        return message.value
    }

    fun decodeParagraphMode(encodedMessage: Any): ParagraphMode {
        return ParagraphMode(encodedMessage as Int)
    }

    fun encodeBreakConfig(externalExtension: ValuePredicate, message: BreakConfig): Any {
        return message.value
    }

    fun decodeBreakConfig(encodedMessage: Any): BreakConfig {
        return BreakConfig(encodedMessage as Int)
    }

    fun encodeRenderOptions(externalExtension: ValuePredicate, message: RenderOptions): Any {
        // Here the mode is at index 0 and the flag at index 1, the reverse of paragraph options.
        return listOf(
            ProtoFields.saveWith(
                message.mode,
                getRenderModeAdapter(RenderOptions.Mode),
                externalExtension
            ),
            ProtoFields.save(message.enabled)
        )
    }

    fun decodeRenderOptions(encodedMessage: Any): RenderOptions {
        val fields = encodedMessage as List<*>
        val encodedMode = fields[0]
        val modeAdapter = getRenderModeAdapter(RenderOptions.Mode)
        // A stored false stands for "no value" unless the adapter never yields null
        val mode = (if ((encodedMode == false && modeAdapter !is NonNullAdapter) || encodedMode == null) {
            // As with paragraph options, taking this branch throws at the !!, so a render mode is
            // required.
            null
        } else {
            modeAdapter.restore(encodedMode)
        })!!
        val any = fields[1]
        // A null flag fails at the !! and a non-Boolean flag fails at the cast.
        val enabled = (if (any != null) (any as Boolean) else null)!!
        return RenderOptions(mode, enabled)
    }

    fun encodeRenderMode(externalExtension: ValuePredicate, message: RenderOptions.Mode): Any {
        return message.value
    }

    fun decodeRenderMode(encodedMessage: Any): RenderOptions.Mode {
        return RenderOptions.Mode(encodedMessage as Int)
    }

    /**
     * The companion argument only selects the getter by type, and the same stored adapter is
     * returned on every call.
     */
    fun getParagraphModeAdapter(type: ParagraphMode.Companion): ProtoAdapter<ParagraphMode, Any> {
        return paragraphModeAdapter
    }

    fun getBreakConfigAdapter(type: BreakConfig.Companion): ProtoAdapter<BreakConfig, Any> {
        return breakConfigAdapter
    }

    fun getParagraphOptionsAdapter(type: ParagraphOptions.Companion): ProtoAdapter<ParagraphOptions, Any> {
        return paragraphOptionsAdapter
    }

    fun getRenderOptionsAdapter(type: RenderOptions.Companion): ProtoAdapter<RenderOptions, Any> {
        return renderOptionsAdapter
    }

    /**
     * This is private and is used only by the render options encode and decode functions.
     */
    private fun getRenderModeAdapter(type: RenderOptions.Mode.Companion): ProtoAdapter<RenderOptions.Mode, Any> {
        return renderModeAdapter
    }
}
