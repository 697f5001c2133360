package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The profiles whose rights are asked for in one permission context.
 */
@ApiSerializable
data class ContextProfileRightsIn(val context: PermissionContextIdentifier, val profiles: List<String>)
