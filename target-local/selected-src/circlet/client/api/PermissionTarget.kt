package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What a permission is checked on: a context (global, project, channel ...) and, for all but the global one, its id.
 */
@ApiSerializable
data class PermissionTarget(val contextType: String, val contextId: String?)
