package circlet.pipelines.api

/**
 * One connection check outcome: whether it passed, its name, and a description.
 */
data class K8sConnectionResultDTO(val success: Boolean, val checkName: String, val description: String)
