package circlet.pipelines.api.impl

import circlet.pipelines.api.AutomationCreditsInfoDTO
import circlet.pipelines.api.AutomationCreditsService
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

private class AutomationCreditsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : AutomationCreditsService {
    init {
        __service.registerVersion("AutomationCreditsService", "6c261f994f190903f2a42c84ad0a9524afa45945")
    }
    /**
     * The lifetime bounds the update channel; ending it stops further updates.
     */
    override suspend fun getCreditsInfo(lifetime: LifetimeSource): InitializedChannel<AutomationCreditsInfoDTO, AutomationCreditsInfoDTO> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
            }
            // updates arrive on the flux channel, the call itself returns the initial value
            val _fluxId = FluxId<AutomationCreditsInfoDTO>("AutomationCreditsService::getCreditsInfo/${__service.nextId()}")
            // The channel is opened before the call so updates sent right after the reply are not
            // lost.
            val _channel = channel(_fluxId, __service, lifetime) { json -> json.parse_AutomationCreditsInfoDTO(this) }
            // Not retried because the call opens a subscription; fluxId in the meta ties
            // server pushes to this channel.
            __service.makeCallNotNull("flux/AutomationCreditsService", "getCreditsInfo", _payload, withRetry = false, meta = PacketMeta(fluxId = _fluxId.fluxId), parse = { json, registry -> json.parse_AutomationCreditsInfoDTO(registry) }).let {
                InitializedChannel(_channel, it)
            }
        }
    }
}

fun ApiService.automationCreditsService(): AutomationCreditsService = AutomationCreditsServiceProxy(this, AutomationCreditsServiceApiDecorators)
