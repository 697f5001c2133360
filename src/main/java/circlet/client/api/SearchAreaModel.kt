/*
 * A search area with its key, optional filter and feature names. subAreas nests further areas and
 * defaults to null.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SearchAreaModel(
    val key: String,
    val displayName: String?,
    val filter: FTSQueryFilter?,
    val enabledFeatureName: String?,
    val disabledFeatureName: String?,
    val subAreas: List<SearchAreaModel>? = null
)
