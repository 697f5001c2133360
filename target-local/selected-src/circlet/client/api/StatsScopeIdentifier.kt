package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** Where document statistics are counted: a project's documents, or everything when [project] is null. */
@ApiSerializable
data class StatsScopeIdentifier(
    val project: ProjectIdentifier?
)
