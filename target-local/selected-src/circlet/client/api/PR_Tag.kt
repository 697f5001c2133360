package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A project tag with the number of projects that use it. */
@ApiSerializable
data class PR_Tag(
    val tag: String,
    val projectsCount: Int
)
