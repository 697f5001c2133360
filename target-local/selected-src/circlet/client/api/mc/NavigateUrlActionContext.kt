package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class NavigateUrlActionContext(
    val url: String,
    val withBackUrl: Boolean,
    val openInNewTab: Boolean
) : MCClientSideActionContext {
    override val actionId: String get() = "navigate-url"
}
