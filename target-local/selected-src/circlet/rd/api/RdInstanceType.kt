package circlet.rd.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * Sizes are whole units: memory in MB, volume in GB.
 */
@ApiSerializable
data class RdInstanceType(
    val id: String,
    val name: String,
    val vcpus: Int,
    val memMb: Int,
    val volumeGb: Int,
    val enabled: Boolean
)
