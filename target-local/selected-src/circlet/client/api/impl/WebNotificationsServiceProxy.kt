package circlet.client.api.impl

import circlet.client.api.DTO_WebNotificationEvent
import circlet.client.api.WebNotificationEvent
import circlet.client.api.WebNotificationsService
import circlet.client.api.WebNotificationsServiceFlags
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class WebNotificationsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : WebNotificationsService {
  init {
    // Registers the service name with a fixed version string before any call through this proxy is
    // made.
    __service.registerVersion("WebNotificationsService", "39d37e0d48af858c74243fc307875056788ab0e6")
  }
  override suspend fun awaitReadEvent(lifetime: LifetimeSource, id: String): InitializedChannel<Boolean, Boolean> = __decorator.decorateApiCall {
    val _payload: JsonObject = jsonObjectNode {
      put("id", id)
    }
    // The update channel is opened before the initial value is requested
    val fluxId = FluxId<Boolean>("WebNotificationsService::awaitReadEvent/" + __service.nextId())
    // The channel is created before the initial call so that updates pushed for this fluxId after
    // the server starts the subscription have a listener; they are parsed as the same type as the
    // initial value.
    val channel = channel(fluxId, __service, lifetime) { json -> json.parse_Boolean(this) }
    val meta = PacketMeta(fluxId = fluxId.fluxId)
    // The initial value goes through the flux endpoint with meta carrying the fluxId, which ties
    // later pushes to the channel; makeCallNotNull means a missing value is not returned as null.
    val initial = __service.makeCallNotNull("flux/WebNotificationsService", "awaitReadEvent", _payload, false, meta) { json, context -> json.parse_Boolean(context) }
    InitializedChannel(channel, initial)
  }

  override suspend fun read(id: String): Unit = __decorator.decorateApiCall {
    val _payload: JsonObject = jsonObjectNode {
      put("id", id)
    }
    // Unlike the flux calls, this passes true and expects no response value.
    __service.makeCall("WebNotificationsService", "read", _payload, true)
  }

  override suspend fun subscribe(lifetime: LifetimeSource): InitializedChannel<List<WebNotificationEvent>, List<WebNotificationEvent>> = __decorator.decorateApiCall {
    val _payload: JsonObject = jsonObjectNode { }
    val fluxId = FluxId<List<WebNotificationEvent>>("WebNotificationsService::subscribe/" + __service.nextId())
    val channel = channel(fluxId, __service, lifetime) { json -> json.parse_List_WebNotificationEvent(this) }
    val meta = PacketMeta(fluxId = fluxId.fluxId)
    val initial = __service.makeCallNotNull("flux/WebNotificationsService", "subscribe", _payload, false, meta) { json, context -> json.parse_List_WebNotificationEvent(context) }
    InitializedChannel(channel, initial)
  }

  override suspend fun subscribeForEvents(lifetime: LifetimeSource): InitializedChannel<List<DTO_WebNotificationEvent>,
      List<DTO_WebNotificationEvent>> = __decorator.decorateApiCall {
    // Checked before any id is taken or channel opened, so a server without the DtoForEvent flag
    // fails the call without leaving a channel behind.
    check(WebNotificationsServiceFlags.DtoForEvent, __service)
    val _payload: JsonObject = jsonObjectNode { }
    val fluxId = FluxId<List<DTO_WebNotificationEvent>>("WebNotificationsService::subscribeForEvents/" + __service.nextId())
    val channel = channel(fluxId, __service, lifetime) { json -> json.parse_List_DTO_WebNotificationEvent(this) }
    val meta = PacketMeta(fluxId = fluxId.fluxId)
    val initial = __service.makeCallNotNull("flux/WebNotificationsService", "subscribeForEvents", _payload, false, meta) { json, context -> json.parse_List_DTO_WebNotificationEvent(context) }
    InitializedChannel(channel, initial)
  }

}
