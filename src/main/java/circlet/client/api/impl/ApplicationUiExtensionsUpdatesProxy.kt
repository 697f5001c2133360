/*
 * Client-side proxy for ApplicationUiExtensionsUpdates that turns each interface call into a JSON
 * call on ApiService, run inside the decorator's decorateApiCall. currentUiExtensions sends an
 * empty payload and parses the reply into a list. uiExtensionsUpdates opens a receive channel
 * keyed by a new flux id, then asks the server to stream to that id.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.apps.AppUiExtensionUpdate
import circlet.client.api.apps.ApplicationUiExtensionsUpdates
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.jsonObjectNode

internal class ApplicationUiExtensionsUpdatesProxy constructor(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ApplicationUiExtensionsUpdates {
    init {
        // Each construction registers this version string under the interface name with the
        // service.
        __service.registerVersion("ApplicationUiExtensionsUpdates", "10148310ff3b2204a3a8dfd13e0f806448e63461")
    }

    override suspend fun currentUiExtensions(): List<AppUiExtensionInternal> = __decorator.decorateApiCall {
        val __callPayload = jsonObjectNode {
        }
        // The reply JSON is parsed into the result list, with the service passed along to the
        // parser.
        __service.makeCallNotNull("ApplicationUiExtensionsUpdates", "currentUiExtensions", __callPayload, true) { __json, __svc ->
            __json.parse_List_AppUiExtensionInternal(__svc)
        }
    }

    override suspend fun uiExtensionsUpdates(lifetime: LifetimeSource): ReceiveChannel<AppUiExtensionUpdate> = __decorator.decorateApiCall {
        val __callPayload = jsonObjectNode {
        }
        // Appending __service.nextId() gives each subscription call its own id string under the
        // same interface::method prefix.
        val __fluxId = FluxId<AppUiExtensionUpdate>("ApplicationUiExtensionsUpdates::uiExtensionsUpdates/${__service.nextId()}")
        // The channel is opened first, then the flux subscription is requested from the server
        circlet.platform.client.channel<circlet.client.api.apps.AppUiExtensionUpdate>(__fluxId, __service, lifetime) { __json ->
            __json.parse_AppUiExtensionUpdate(this)
        }
            .also {
                // PacketMeta carries the same flux id string as the channel, linking the server
                // stream to it; also returns that channel.
                val __packetMeta = PacketMeta(fluxId = __fluxId.fluxId)
                __service.makeCall("flux/ApplicationUiExtensionsUpdates", "uiExtensionsUpdates", __callPayload, false, __packetMeta)
            }
    }
}
