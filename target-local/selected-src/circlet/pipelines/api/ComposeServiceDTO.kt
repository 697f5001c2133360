package circlet.pipelines.api

data class ComposeServiceDTO(
    val id: String,
    val serviceExecutionId: String,
    val name: String,
    val image: String?,
    val environment: List<Pair<String, String>>,
    val entryPoint: String?,
    val essential: Boolean,
    val volumes: List<String>?
) : ServiceContainerDTO(null), Comparable<ComposeServiceDTO> {
    /**
     * Orders by name, then image, then entry point; a null image or entry point sorts before any
     * non-null one. Other fields such as id and environment are ignored, so distinct services can
     * compare as 0.
     */
    override fun compareTo(other: ComposeServiceDTO): Int {
        val nameComp = name.compareTo(other.name)
        if (nameComp != 0) return nameComp

        val imageComp = when {
            image != null && other.image != null -> image.compareTo(other.image)
            image == null && other.image == null -> 0
            // Only one side is null here, so the null one sorts first.
            image == null -> -1
            else -> 1
        }
        if (imageComp != 0) return imageComp

        return when {
            entryPoint != null && other.entryPoint != null -> entryPoint.compareTo(other.entryPoint)
            entryPoint == null && other.entryPoint == null -> 0
            entryPoint == null -> -1
            else -> 1
        }
    }
}
