package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** Number of commits touching the path, one entry per tick of the requested interval. */
@ApiSerializable
data class PathStatistics(
    val commits: List<Int>
)
