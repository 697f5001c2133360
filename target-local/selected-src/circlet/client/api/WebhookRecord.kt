package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Serializable API record for a webhook owned by an app. Flagged fields are exposed only when
 * their flag is on, and arenaId defaults to WebhooksArena.prefix.
 */
@ApiSerializable
data class WebhookRecord(
    override val id: String,
    override val archived: Boolean,
    val app: Ref<ES_App>,
    val subscriptions: List<SubscriptionDTO>,
    val name: String,
    val description: String?,
    val useAppEndpoint: Boolean,
    val endpoint: EndpointDTO,
    val useAppEndpointAuth: Boolean,
    val endpointAuth: EndpointAuthDTO,
    val enabled: Boolean,
    val acceptedHttpResponseCodes: List<Int>,
    val doRetries: Boolean,
    @property:ApiFlagAnnotation(cls = WebhooksService.Flags.PayloadFields::class) val payloadFields: String?,
    @property:ApiFlagAnnotation(cls = WebhooksService.Flags.PayloadTemplates::class) val payloadTemplate: String?,
    override val arenaId: String = WebhooksArena.prefix
) : ARecord {
    /**
     * Only this class can assign temporaryId. It stays outside the constructor, so equals,
     * hashCode and copy ignore it.
     */
    override var temporaryId: String? = null
        private set
}
