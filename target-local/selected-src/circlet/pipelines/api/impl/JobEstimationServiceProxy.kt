package circlet.pipelines.api.impl

import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.CallContext
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client proxy for JobEstimationService; every call goes through the decorator, and the service
 * name is registered with its hash at construction.
 */
internal class JobEstimationServiceProxy(public val __service: circlet.platform.client.ApiService,
    public val __decorator: circlet.platform.client.ApiDecorator) : circlet.pipelines.api.JobEstimationService {
  init {
    __service.registerVersion("JobEstimationService", "1ec0ddecfdb80bfba1e655af7d159551a3ef4214")
  }

  public override suspend fun estimationChannel(lifetime: LifetimeSource, executionId: String):
      circlet.platform.api.InitializedChannel<circlet.pipelines.api.RemainTimeChangedEvent,
      List<circlet.pipelines.api.RemainTimeDTO>?> = __decorator.decorateApiCall {
    val __args: JsonObject = jsonObjectNode {
      put("executionId", executionId)
    }

    // Each call gets a fresh id from nextId, so concurrent channels never share one flux id.
    val __id = FluxId<circlet.pipelines.api.RemainTimeChangedEvent>("JobEstimationService::estimationChannel/" + __service.nextId())

    // The channel is opened before the initial call so updates sent right after the call are not
    // missed; it lives as long as the given lifetime.
    val __ch = channel(__id, __service, lifetime) { json -> json.parse_RemainTimeChangedEvent(this) }
    // The request carries the flux id so the server ties later events to this channel.
    val __initial = __service.makeCallNotNull("flux/JobEstimationService", "estimationChannel", __args, false, PacketMeta(null,
        __id.fluxId), { json, context -> json.parse_List_RemainTimeDTO(context) })
    InitializedChannel<circlet.pipelines.api.RemainTimeChangedEvent,
        List<circlet.pipelines.api.RemainTimeDTO>?>(__ch, __initial)
  }
}
