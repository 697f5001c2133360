package circlet.rd.api.impl

import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.rd.api.RdLimitsInfoDTO
import circlet.rd.api.RdLimitsService
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.jsonObject

// Code is generated. DO NOT EDIT.

internal class RdLimitsServiceProxy(val __service : ApiService, val __decorator : ApiDecorator) : RdLimitsService {
    init {
        __service.registerVersion("RdLimitsService", "7316fbdc103f1888377a9f7bb03bfcd46dbc2746")
    }

    
    override suspend fun getLimitsInfo(lifetime: LifetimeSource) : InitializedChannel<RdLimitsInfoDTO, RdLimitsInfoDTO> = __decorator.decorateApiCall {
        val _payload = jsonObject { }
        val _flux = FluxId<RdLimitsInfoDTO>("RdLimitsService::getLimitsInfo/" + __service.nextId())
        // Updates pushed on the flux after the initial value
        val _channel = channel(_flux, __service, lifetime) { json -> json.parse_RdLimitsInfoDTO(this) }
        val response = __service.makeCallNotNull<RdLimitsInfoDTO>("flux/RdLimitsService", "getLimitsInfo", _payload, false, PacketMeta(fluxId = _flux.fluxId), { json, registry -> json.parse_RdLimitsInfoDTO(registry) })
        return@decorateApiCall InitializedChannel(_channel, response)
    }

    
}

/** Generated entry point for [RdLimitsService] */
fun ApiService.rdLimitsService(): RdLimitsService = RdLimitsServiceProxy(this, RdLimitsServiceApiDecorators)
