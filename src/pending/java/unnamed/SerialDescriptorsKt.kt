package unnamed

/**
 * Creates a primitive descriptor; a blank [serialName] is rejected.
 */
fun createSerialDescriptor(serialName: String, kind: PrimitiveKind): SerialDescriptor? = if (!serialName.isBlank()) PrimitiveSerialDescriptors.create(serialName, kind) else run {
    // A blank name is reported and yields null instead of throwing.
    ErrorDisplay.show("Blank serial names are prohibited")
    null
}

/**
 * Builds a descriptor of kind [StructureKind.CLASS]; a blank [serialName] is rejected.
 */
fun buildClassSerialDescriptor(serialName: String, vararg typeParameters: SerialDescriptor, builder: (SerialDescriptorBuilder) -> Unit): SerialDescriptor? = if (!serialName.isBlank()) with(SerialDescriptorBuilder(serialName)) {
    builder(this)
    // The element count comes from the descriptors the builder added.
    SerialDescriptorImpl(serialName, StructureKind.CLASS, descriptors.size, typeParameters.toList(), this)
} else run {
    ErrorDisplay.show("Blank serial names are prohibited")
    null
}

/**
 * Builds a descriptor of the given [kind]; a blank [serialName] or [StructureKind.CLASS] is rejected.
 */
fun buildSerialDescriptor(serialName: String, kind: SerialKind, vararg typeParameters: SerialDescriptor, builder: (SerialDescriptorBuilder) -> Unit = {}): SerialDescriptor? = if (!serialName.isBlank()) {
    // CLASS is refused here; class descriptors must be built with buildClassSerialDescriptor.
    if(kind != StructureKind.CLASS) {
            with(SerialDescriptorBuilder(serialName)) {
                builder(this)
                SerialDescriptorImpl(serialName, kind, descriptors.size, typeParameters.toList(), this)
            }
        } else {
        ErrorDisplay.show("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
        null
    }
} else run {
    ErrorDisplay.show("Blank serial names are prohibited")
    null
}
