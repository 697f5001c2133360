package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A link (or its whole host) whose previews are not shown, for the user or the whole organization.
 */
@ApiSerializable
data class UnfurlsBlockListEntry(val link: String, val wholeHost: Boolean, val organization: Boolean)
