package circlet.pipelines.api

/**
 * CPU is given in millicores and memory in bytes; volumeSizeBytes and namespace may be absent.
 */
data class K8sComputeResourceDTO(
    val id: String,
    val key: String,
    val name: String,
    val cpuMillis: Int,
    val memoryBytes: Long,
    val volumeSizeBytes: Long? = null,
    val suitableForCompute: Boolean,
    val suitableForRd: Boolean,
    val namespace: String?
)
