package circlet.client.api.impl

import circlet.client.api.EndpointAppLevelAuthForPing
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Builds the JSON payloads of the webhook ping calls and sends them through the API decorator.
internal class WebhooksServiceProxy : WebhooksService {
  private val __decorator: ApiDecorator

  public constructor(__decorator: ApiDecorator) {
    this.__decorator = __decorator
  }

  /**
   * Nullable arguments whose value is null are left out of the payload entirely rather than sent
   * as JSON null. Non-null flags and the code list are always written, even when false or empty.
   */
  override suspend fun sendCustomPing(
    application: ApplicationIdentifier,
    webhookId: String,
    useAppEndpointSettings: Boolean,
    url: String?,
    sslVerification: Boolean?,
    useAppEndpointAuthSettings: Boolean,
    appLevelAuth: EndpointAppLevelAuthForPing?,
    sslKeystoreAuth: String?,
    hasVerificationToken: Boolean?,
    acceptedHttpResponseCodes: List<Int>
  ): Unit = __decorator.decorateApiCall {
    // JsonNodeFactory(false) keeps the default Jackson handling of decimals, which does not strip
    // trailing zeros from BigDecimal values. A fresh factory and root object are built per call,
    // so requests share no tree state.
    val __factory: JsonNodeFactory = JsonNodeFactory(false)
    val __data: ObjectNode = __factory.objectNode()
    val __builder: JsonBuilderContext = JsonBuilderContext(__data, __factory, jsonTreeParser)
    __builder.putContext("application").let {
      val __value: ObjectNode = it.factory.objectNode()
      val __valueBuilder: JsonBuilderContext = JsonBuilderContext(__value, it.factory, it.mapper)
      // Application is non-nullable, so this check always passes, and "application" is always sent
      // as an object.
      if (application != null) {
        application.jsonify_ApplicationIdentifier(__valueBuilder, __service.registry)
      }
      it.nodeSetter(__value)
    }
    __builder.put("webhookId", webhookId)
    __builder.put("useAppEndpointSettings", useAppEndpointSettings)
    if (url != null) {
      __builder.put("url", url)
    }
    if (sslVerification != null) {
      __builder.put("sslVerification", sslVerification)
    }
    __builder.put("useAppEndpointAuthSettings", useAppEndpointAuthSettings)
    if (appLevelAuth != null) {
      __builder.putContext("appLevelAuth").let {
        val __value: ObjectNode = it.factory.objectNode()
        val __valueBuilder: JsonBuilderContext = JsonBuilderContext(__value, it.factory, it.mapper)
        appLevelAuth.jsonify_EndpointAppLevelAuthForPing(__valueBuilder, __service.registry)
        it.nodeSetter(__value)
      }
    }
    if (sslKeystoreAuth != null) {
      __builder.put("sslKeystoreAuth", sslKeystoreAuth)
    }
    if (hasVerificationToken != null) {
      __builder.put("hasVerificationToken", hasVerificationToken)
    }
    // An empty list still produces an empty "acceptedHttpResponseCodes" array, and the codes keep
    // their list order.
    with(__builder) {
      "acceptedHttpResponseCodes".putArray {
        for (item in acceptedHttpResponseCodes) {
          push(item)
        }
      }
    }
    // The payload is only sent after every field has been written into __data. The service and
    // method names passed here select the remote endpoint, so renaming them changes which call is
    // made.
    __service.makeCall("WebhooksService",
        "sendCustomPing",
        JsonObjectWrapper(__data),
        true)
  }

  override suspend fun sendPing(application: ApplicationIdentifier, webhookId: String): Unit =
      __decorator.decorateApiCall {
    val __factory: JsonNodeFactory = JsonNodeFactory(false)
    val __data: ObjectNode = __factory.objectNode()
    val __builder: JsonBuilderContext = JsonBuilderContext(__data, __factory, jsonTreeParser)
    // Same application object as in sendCustomPing, so both pings identify the application
    // identically.
    __builder.putContext("application").let {
      val __value: ObjectNode = it.factory.objectNode()
      val __valueBuilder: JsonBuilderContext = JsonBuilderContext(__value, it.factory, it.mapper)
      if (application != null) {
        application.jsonify_ApplicationIdentifier(__valueBuilder, __service.registry)
      }
      it.nodeSetter(__value)
    }
    __builder.put("webhookId", webhookId)
    __service.makeCall("WebhooksService",
        "sendPing",
        JsonObjectWrapper(__data),
        true)
  }
}
