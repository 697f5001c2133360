package circlet.pipelines.types

public data class MatchResourcesInfoDTO(
    val matchCpu: Boolean,
    val matchMemory: Boolean,
    val matchVolumeSize: Boolean
) {
    /**
     * True only when CPU, memory and volume size all match.
     */
    public fun allMatch(): Boolean =
        matchCpu && matchMemory && matchVolumeSize
}
