package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** Limits a search to the hits whose [field] has one of [values]. */
@ApiSerializable
data class FTSQueryFilter(
    val field: String,
    val values: List<String>
)
