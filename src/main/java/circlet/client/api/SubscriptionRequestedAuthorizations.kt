package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The rights a subscription's application asked for to deliver its events, and the permission context they apply in.
 */
@ApiSerializable
data class SubscriptionRequestedAuthorizations(val permissionContext: PermissionContextApi?, val rightCodes: List<String>)
