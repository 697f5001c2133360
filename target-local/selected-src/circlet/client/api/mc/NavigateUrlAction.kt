package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class NavigateUrlAction(val url: String, val withBackUrl: Boolean = false, val openInNewTab: Boolean = false) : MessageAction
