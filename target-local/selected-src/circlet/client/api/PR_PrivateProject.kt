package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** A project the current user may not open: only its key is shown. */
@ApiSerializable
data class PR_PrivateProject(
    val key: ProjectKey
)
