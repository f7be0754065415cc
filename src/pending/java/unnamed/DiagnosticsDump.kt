package unnamed

/**
 * Tab-separated text table of players for logging. An empty list gives only the header line.
 */
public object DiagnosticsDump {
    @JvmStatic
    public val TAG: String = LogTags.prefixed("DiagnosticsWrkr")

    @JvmStatic
    public fun dumpWorkers(
        workerSource: WorkerSource,
        associationStore: AssociationStore,
        jobRegistry: JobRegistry,
        list: List<Player>,
    ): String {
        return buildDump(workerSource, associationStore, jobRegistry, list)
    }

    private fun formatRow(
        player: Player,
        tags: String,
        jobId: Int?,
        uniqueName: String,
    ): String {
        // Each row starts with a newline. A missing job id prints as "null".
        return "\n" + player.id + "\t " + player.className + "\t " + jobId + "\t " +
            player.state.name + "\t " + tags + "\t " + uniqueName + "\t"
    }

    private fun buildDump(
        workerSource: WorkerSource,
        associationStore: AssociationStore,
        jobRegistry: JobRegistry,
        list: List<Player>,
    ): String {
        val builder = StringBuilder()
        builder.append("\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t")
        for (player in list) {
            // The result is null when the registry has no entry for this player.
            val info = jobRegistry.find(WorkKeys.keyOf(player))
            val jobId = info?.jobId
            // Multiple values are joined with commas. With none, the field is empty.
            val tagsText: CharSequence = workerSource.tagsFor(player.id).joinToString(",")
            val uniqueNameText: CharSequence = associationStore.uniqueNamesFor(player.id).joinToString(",")
            builder.append(formatRow(player, tagsText.toString(), jobId, uniqueNameText.toString()))
        }
        return builder.toString()
    }
}
