package circlet.rd.api.spaceport

/**
 * Wraps a single image choice; every container carries exactly one.
 */
data class RdDevContainer(
    val image: RdDevContainerImage
)
