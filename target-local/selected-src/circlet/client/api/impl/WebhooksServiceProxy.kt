package circlet.client.api.impl

import circlet.client.api.EndpointAuthUpdateDTO
import circlet.client.api.ExternalEndpointUpdateDTO
import circlet.client.api.FullWebhookDTO
import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.CustomHttpHeaderDTO
import circlet.client.api.CustomizableHeader
import circlet.client.api.CustomizableHeaderUpdate
import circlet.client.api.EndpointAppLevelAuthForPing
import circlet.client.api.EndpointAuthCreateDTO
import circlet.client.api.EndpointCreateDTO
import circlet.client.api.SubscriptionDTO
import circlet.client.api.SubscriptionDefinition
import circlet.client.api.WebhookRecord
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser
import runtime.json.arrayElements
import runtime.json.asString

// Client-side proxy that serializes WebhooksService calls into JSON payloads
// and sends them through the API service.
internal class WebhooksServiceProxy(val __service: ApiService, val __decorator: circlet.platform.client.ApiDecorator) : WebhooksService {

    init {
        // The hash is passed verbatim to registerVersion under the "WebhooksService" name; it must
        // stay paired with the service name string used in every makeCall below.
        __service.registerVersion("WebhooksService", "0bc8634aac1d15526a8e8e59f5d93c9e01a2091c")
    }

    override suspend fun addSubscription(application: ApplicationIdentifier, webhookId: String, name: String, subscription: CustomGenericSubscriptionIn): SubscriptionDTO {
        // Wrapping in decorateApiCall lets the decorator apply shared handling around the whole
        // serialize-and-send step.
        return __decorator.decorateApiCall {
            run {
                // JsonNodeFactory(false) means decimals are not normalized to exact BigDecimal
                // form.
                val __factory = JsonNodeFactory(false)
                val __payload__ = run<ObjectNode> {
                    __factory.objectNode().apply {
                        val __inner1 = JsonBuilderContext(this, __factory, jsonTreeParser)
                        run {
                            val __child = __inner1.putContext("application")
                            val __sub = __child.factory.objectNode()
                            val __inner2 = JsonBuilderContext(__sub, __child.factory, __child.mapper)
                            if (application != null) {
                                // The nested object is created and attached even when
                                // serialization is skipped, so "application" is always present in
                                // the payload, as an empty object if nothing was written.
                                application.jsonify_ApplicationIdentifier(__inner2, __service.registry)
                            }
                            // nodeSetter attaches the finished child under the key reserved by
                            // putContext; building into a detached node first means the parent
                            // only sees the completed subtree.
                            __child.nodeSetter(__sub)
                        }
                        __inner1.put("webhookId", webhookId)
                        __inner1.put("name", name)
                        run {
                            val __child = __inner1.putContext("subscription")
                            val __sub = __child.factory.objectNode()
                            val __inner2 = JsonBuilderContext(__sub, __child.factory, __child.mapper)
                            if (subscription != null) {
                                subscription.jsonify_CustomGenericSubscriptionIn(__inner2, __service.registry)
                            }
                            __child.nodeSetter(__sub)
                        }
                    }
                }
                val __payload: JsonObject = JsonObjectWrapper(__payload__)
                // makeCallNotNull is used because the result must parse into a non-null
                // SubscriptionDTO; the callback receives the registry so nested types can be
                // resolved.
                __service.makeCallNotNull("WebhooksService", "addSubscription", __payload, true) { __json, __registry ->
                    __json.parse_SubscriptionDTO(__registry)
                }
            }
        }
    }

    override suspend fun archive(application: ApplicationIdentifier, webhookId: String) {
        __decorator.decorateApiCall {
            run {
                val __factory = JsonNodeFactory(false)
                val __payload__ = run<ObjectNode> {
                    __factory.objectNode().apply {
                        val __inner1 = JsonBuilderContext(this, __factory, jsonTreeParser)
                        run {
                            val __child = __inner1.putContext("application")
                            val __sub = __child.factory.objectNode()
                            val __inner2 = JsonBuilderContext(__sub, __child.factory, __child.mapper)
                            if (application != null) {
                                application.jsonify_ApplicationIdentifier(__inner2, __service.registry)
                            }
                            __child.nodeSetter(__sub)
                        }
                        __inner1.put("webhookId", webhookId)
                    }
                }
                val __payload: JsonObject = JsonObjectWrapper(__payload__)
                // archive returns Unit, so makeCall is used with no parser and any response body
                // is ignored.
                __service.makeCall("WebhooksService", "archive", __payload, true)
            }
        }
    }

    override suspend fun createWebhook(application: ApplicationIdentifier, name: String, description: String?, endpoint: EndpointCreateDTO?, endpointAuth: EndpointAuthCreateDTO?, enabled: Boolean, acceptedHttpResponseCodes: List<Int>, doRetries: Boolean, payloadFields: String?, payloadTemplate: String?, subscriptions: List<SubscriptionDefinition>?): Ref<WebhookRecord> = __decorator.decorateApiCall {
        val rootNode: JsonObject = jsonObjectNode {
            "application".putValue {
                value {
                    // The parameter type is non-nullable, so this branch always runs and
                    // "application" is always written.
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(this, __service.registry)
                    }
                }
            }
            put("name", name)
            // Optional arguments that are null are left out of the body entirely rather than sent
            // as JSON null.
            if (description != null) {
                put("description", description)
            }
            if (endpoint != null) {
                "endpoint".putValue {
                    value {
                        endpoint.jsonify_EndpointCreateDTO(this, __service.registry)
                    }
                }
            }
            if (endpointAuth != null) {
                "endpointAuth".putValue {
                    value {
                        endpointAuth.jsonify_EndpointAuthCreateDTO(this, __service.registry)
                    }
                }
            }
            put("enabled", enabled)
            "acceptedHttpResponseCodes".putArray {
                acceptedHttpResponseCodes.forEach { push(it) }
            }
            put("doRetries", doRetries)
            if (payloadFields != null) {
                // Sending payloadFields first checks the PayloadFields flag against the service,
                // so a non-null value fails here instead of reaching the server.
                check(WebhooksService.Flags.PayloadFields, __service)
                put("payloadFields", payloadFields)
            }
            if (payloadTemplate != null) {
                check(WebhooksService.Flags.PayloadTemplates, __service)
                put("payloadTemplate", payloadTemplate)
            }
            if (subscriptions != null) {
                // Subscriptions are gated by the PayloadTemplates flag, the same one as
                // payloadTemplate, not by a flag of their own.
                check(WebhooksService.Flags.PayloadTemplates, __service)
                "subscriptions".putArray {
                    subscriptions.forEach {
                        pushValue {
                            value {
                                it.jsonify_SubscriptionDefinition(this, __service.registry)
                            }
                        }
                    }
                }
            }
        }
        val payload: JsonObject = rootNode
        // makeCallNotNull expects a non-null result, which is parsed into a Ref to the created
        // WebhookRecord.
        __service.makeCallNotNull("WebhooksService", "createWebhook", payload, true) { json, registry -> json.parse_Ref_WebhookRecord(registry) }
    }

    override suspend fun deleteSubscription(application: ApplicationIdentifier, webhookId: String, subscriptionId: String) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value {
                        // The null check cannot fail because the parameter type is non-null, so
                        // the "application" value is always written through
                        // jsonify_ApplicationIdentifier.
                        if (application != null) application.jsonify_ApplicationIdentifier(this, this@WebhooksServiceProxy.__service.registry)
                    }
                }
                // Field names must match the server's parameter names for deleteSubscription,
                // since the payload is keyed by them.
                put("webhookId", webhookId)
                put("subscriptionId", subscriptionId)
            }
            // No result parser is passed, so the response body is not read and only completion of
            // the call matters.
            this@WebhooksServiceProxy.__service.makeCall("WebhooksService", "deleteSubscription", _payload, true)
        }
    }

    override suspend fun getBearerToken(application: ApplicationIdentifier, webhookId: String): String {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) application.jsonify_ApplicationIdentifier(this, this@WebhooksServiceProxy.__service.registry)
                    }
                }
                put("webhookId", webhookId)
            }
            this@WebhooksServiceProxy.__service.makeCallNotNull("WebhooksService", "getBearerToken", _payload, true) { json, _ ->
                json.asString()
            }
        }
    }

    override suspend fun getCustomHeaders(application: ApplicationIdentifier, webhookId: String): List<CustomHttpHeaderDTO> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) application.jsonify_ApplicationIdentifier(this, this@WebhooksServiceProxy.__service.registry)
                    }
                }
                put("webhookId", webhookId)
            }
            // makeCallNotNull matches the non-null List return; each array element is parsed with
            // the registry that makeCall hands to the lambda.
            this@WebhooksServiceProxy.__service.makeCallNotNull("WebhooksService", "getCustomHeaders", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_CustomHttpHeaderDTO(registry) }
            }
        }
    }

    override suspend fun getLatestDeliveries(application: ApplicationIdentifier, webhookId: String, batchInfo: BatchInfo): Batch<AppMessageDeliveryDTO> {
        return __decorator.decorateApiCall({
            val __rootNode = JsonNodeFactory.instance.objectNode()
            val __rootDoc = JsonBuilderContext(__rootNode, JsonNodeFactory.instance, jsonTreeParser)
            run {
                val __childDoc = __rootDoc.putContext("application")
                val __childNode = __childDoc.factory.objectNode()
                val __childJsonBuilderContext = JsonBuilderContext(__childNode, __childDoc.factory, __childDoc.mapper)
                // The parameter type is non-null, so this check always passes; the child node is
                // attached either way, so "application" is present in the request even if nothing
                // is written into it.
                if (application != null) {
                    application.jsonify_ApplicationIdentifier(__childJsonBuilderContext, __service.registry)
                }
                // The child object is attached to the root under "application" only here, after it
                // has been filled, so the request carries the finished identifier.
                __childDoc.nodeSetter(__childNode)
            }
            run {
                __rootDoc.put("webhookId", webhookId)
            }
            run {
                val __childDoc = __rootDoc.putContext("batchInfo")
                val __childNode = __childDoc.factory.objectNode()
                val __childJsonBuilderContext = JsonBuilderContext(__childNode, __childDoc.factory, __childDoc.mapper)
                // As with "application", "batchInfo" is always written as an object, and the batch
                // parameters are nested inside it rather than placed on the root.
                if (batchInfo != null) {
                    batchInfo.jsonify_BatchInfo(__childJsonBuilderContext, __service.registry)
                }
                __childDoc.nodeSetter(__childNode)
            }
            val __request: JsonObject = JsonObjectWrapper(__rootNode)
            // The method name string must match the server-side name exactly. The response parser
            // is chosen per method, and a null response does not reach it.
            return@decorateApiCall __service.makeCallNotNull("WebhooksService", "getLatestDeliveries", __request, true) { __response, __registry ->
                __response.parse_Batch_AppMessageDeliveryDTO(__registry)
            }
        })
    }

    override suspend fun getMaxWebhooksCount(): Int {
        return __decorator.decorateApiCall({
            val __rootNode = JsonNodeFactory.instance.objectNode()
            // This context is never written to, so the request for this call is an empty JSON
            // object.
            val __rootDoc = JsonBuilderContext(__rootNode, JsonNodeFactory.instance, jsonTreeParser)
            val __request: JsonObject = JsonObjectWrapper(__rootNode)
            return@decorateApiCall __service.makeCallNotNull("WebhooksService", "getMaxWebhooksCount", __request, true) { __response, __registry ->
                __response.parse_Int(__registry)
            }
        })
    }

    override suspend fun getOverridableHeaders(application: ApplicationIdentifier, webhookId: String): List<CustomizableHeader> {
        return __decorator.decorateApiCall({
            val __rootNode = JsonNodeFactory.instance.objectNode()
            val __rootDoc = JsonBuilderContext(__rootNode, JsonNodeFactory.instance, jsonTreeParser)
            run {
                val __childDoc = __rootDoc.putContext("application")
                val __childNode = __childDoc.factory.objectNode()
                val __childJsonBuilderContext = JsonBuilderContext(__childNode, __childDoc.factory, __childDoc.mapper)
                if (application != null) {
                    application.jsonify_ApplicationIdentifier(__childJsonBuilderContext, __service.registry)
                }
                __childDoc.nodeSetter(__childNode)
            }
            run {
                __rootDoc.put("webhookId", webhookId)
            }
            val __request: JsonObject = JsonObjectWrapper(__rootNode)
            // The header list comes back in server order; no sorting or de-duplication happens
            // here.
            return@decorateApiCall __service.makeCallNotNull("WebhooksService", "getOverridableHeaders", __request, true) { __response, __registry ->
                __response.parse_List_CustomizableHeader(__registry)
            }
        })
    }

    override suspend fun getSigningKey(application: ApplicationIdentifier, webhookId: String): String = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            jsonObjectNode {
                val _application = application
                "application".putValue {
                    value {
                        // Parameter type is non-null, so this guard always passes and the value is
                        // always written. With a null the key would still be emitted with an empty
                        // value.
                        if (_application != null) {
                            _application.jsonify_ApplicationIdentifier(this, __service.registry)
                        }
                    }
                }

                // The key name must match the parameter name the server expects.
                put("webhookId", webhookId)
            }
        }
        // The method name string must match the server's WebhooksService operation. The result is
        // read as a plain JSON text value.
        __service.makeCallNotNull("WebhooksService", "getSigningKey", _payload, true) { json, _ -> json.asString() }
    }

    override suspend fun getSubscriptions(application: ApplicationIdentifier, webhookId: String): List<SubscriptionDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            jsonObjectNode {
                val _application = application
                "application".putValue {
                    value {
                        if (_application != null) {
                            _application.jsonify_ApplicationIdentifier(this, __service.registry)
                        }
                    }
                }

                put("webhookId", webhookId)
            }
        }
        // makeCallNotNull is used because the List return type cannot be null. Each array element
        // goes through parse_SubscriptionDTO with the registry supplied by the call.
        __service.makeCallNotNull("WebhooksService", "getSubscriptions", _payload, true) { json, registry ->
            json.arrayElements().map { it.parse_SubscriptionDTO(registry) }
        }
    }

    override suspend fun getVerificationToken(application: ApplicationIdentifier, webhookId: String): String = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            jsonObjectNode {
                val _application = application
                "application".putValue {
                    value {
                        if (_application != null) {
                            _application.jsonify_ApplicationIdentifier(this, __service.registry)
                        }
                    }
                }

                put("webhookId", webhookId)
            }
        }
        __service.makeCallNotNull("WebhooksService", "getVerificationToken", _payload, true) { json, _ -> json.asString() }
    }

    override suspend fun regenerateVerificationToken(application: ApplicationIdentifier, webhookId: String): Unit = __decorator.decorateApiCall {
        val application = application
        val webhookId = webhookId
        val _service = this@WebhooksServiceProxy
        // JsonNodeFactory(false) keeps BigDecimal values as given rather than normalizing them; a
        // fresh factory and tree are built per call, so calls share no payload state.
        val __factory: JsonNodeFactory = JsonNodeFactory(false);
        val __tree: ObjectNode = __factory.objectNode()
        val __builder = JsonBuilderContext(__tree, __factory, jsonTreeParser)
        run {
            val __p_0 = __builder.putContext("application")
            __p_0.nodeSetter(run {
                val __nested = __p_0.factory.objectNode();
                val __oBuilder = JsonBuilderContext(__nested, __p_0.factory, __p_0.mapper)
                (if ((application != null)) application.jsonify_ApplicationIdentifier(__oBuilder, _service.__service.registry) else __oBuilder)
                __nested
            })
        }
        __builder.put("webhookId", webhookId)
        val __payload: JsonObject = JsonObjectWrapper(__tree)
        // Arguments are sent as fields of one JSON object, so their order carries no meaning; the
        // last argument is passed as true for every method here.
        __service.makeCall("WebhooksService", "regenerateVerificationToken", __payload, true)
    }

    override suspend fun requestMissingRights(application: ApplicationIdentifier, webhookId: String, subscriptionId: String): Unit = __decorator.decorateApiCall {
        val application = application
        val webhookId = webhookId
        val subscriptionId = subscriptionId
        val _service = this@WebhooksServiceProxy
        val __factory: JsonNodeFactory = JsonNodeFactory(false);
        val __tree: ObjectNode = __factory.objectNode()
        val __builder = JsonBuilderContext(__tree, __factory, jsonTreeParser)
        run {
            val __p_0 = __builder.putContext("application")
            __p_0.nodeSetter(run {
                val __nested = __p_0.factory.objectNode();
                val __oBuilder = JsonBuilderContext(__nested, __p_0.factory, __p_0.mapper)
                (if ((application != null)) application.jsonify_ApplicationIdentifier(__oBuilder, _service.__service.registry) else __oBuilder)
                __nested
            })
        }
        __builder.put("webhookId", webhookId)
        // Both ids go in as plain strings with no validation here; an empty string is sent as is.
        __builder.put("subscriptionId", subscriptionId)
        val __payload: JsonObject = JsonObjectWrapper(__tree)
        __service.makeCall("WebhooksService", "requestMissingRights", __payload, true)
    }

    override suspend fun restore(application: ApplicationIdentifier, webhookId: String): Unit = __decorator.decorateApiCall {
        val application = application
        val webhookId = webhookId
        val _service = this@WebhooksServiceProxy
        val __factory: JsonNodeFactory = JsonNodeFactory(false);
        val __tree: ObjectNode = __factory.objectNode()
        val __builder = JsonBuilderContext(__tree, __factory, jsonTreeParser)
        run {
            val __p_0 = __builder.putContext("application")
            __p_0.nodeSetter(run {
                val __nested = __p_0.factory.objectNode();
                val __oBuilder = JsonBuilderContext(__nested, __p_0.factory, __p_0.mapper)
                (if ((application != null)) application.jsonify_ApplicationIdentifier(__oBuilder, _service.__service.registry) else __oBuilder)
                __nested
            })
        }
        __builder.put("webhookId", webhookId)
        val __payload: JsonObject = JsonObjectWrapper(__tree)
        __service.makeCall("WebhooksService", "restore", __payload, true)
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

    override suspend fun setCustomHeaders(application: ApplicationIdentifier, webhookId: kotlin.String, headers: kotlin.collections.List<CustomHttpHeaderDTO>) = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "application".putValue {
                value {
                    // Parameter type is non-null, so this check always passes and the application
                    // is always written.
                    if (application != null) application.jsonify_ApplicationIdentifier(this, __service.registry)
                }
            }
            put("webhookId", webhookId)
            "headers".putArray {
                // Header order in the list is kept in the JSON array; an empty list still sends an
                // empty "headers" array.
                headers.forEach {
                    pushValue {
                        value {
                            it.jsonify_CustomHttpHeaderDTO(this, __service.registry)
                        }
                    }
                }
            }
        }
        // Result is discarded; the method returns Unit, so only failures thrown by the call reach
        // the caller.
        __service.makeCall("WebhooksService", "setCustomHeaders", _payload, true)
        Unit
    }

    override suspend fun setOverridableHeaders(application: ApplicationIdentifier, webhookId: kotlin.String, headers: kotlin.collections.List<CustomizableHeaderUpdate>) = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "application".putValue {
                value {
                    if (application != null) application.jsonify_ApplicationIdentifier(this, __service.registry)
                }
            }
            put("webhookId", webhookId)
            "headers".putArray {
                headers.forEach {
                    pushValue {
                        value {
                            // Same payload shape as setCustomHeaders, but each element is a
                            // CustomizableHeaderUpdate.
                            it.jsonify_CustomizableHeaderUpdate(this, __service.registry)
                        }
                    }
                }
            }
        }
        __service.makeCall("WebhooksService", "setOverridableHeaders", _payload, true)
        Unit
    }

    override suspend fun updateSubscription(
        application: ApplicationIdentifier,
        webhookId: String,
        subscriptionId: String,
        name: KOption<String>,
        enabled: KOption<Boolean>,
        subscription: KOption<CustomGenericSubscriptionIn>
    ): SubscriptionDTO = __decorator.decorateApiCall {
        // Request body: every argument is written under its parameter name
        val _payload: JsonObject = jsonObjectNode {
            "application".putValue {
                value {
                    // The parameter types are non-nullable, so these null checks always pass and
                    // each key is written.
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(this, __service.registry)
                    }
                }
            }
            // Both ids are plain strings written as is, with no encoding of their own.
            put("webhookId", webhookId)
            put("subscriptionId", subscriptionId)
            "name".putValue {
                value {
                    // KOption arguments are serialized through their own jsonifier, so a KOption
                    // holding null is written differently from a non-null value.
                    if (name != null) {
                        name.jsonify_KOption_String(this, __service.registry)
                    }
                }
            }
            "enabled".putValue {
                value {
                    if (enabled != null) {
                        enabled.jsonify_KOption_Boolean(this, __service.registry)
                    }
                }
            }
            "subscription".putValue {
                value {
                    if (subscription != null) {
                        subscription.jsonify_KOption_CustomGenericSubscriptionIn(this, __service.registry)
                    }
                }
            }
        }
        // Sends the body as WebhooksService.updateSubscription and requires a non-null reply,
        // parsed into a SubscriptionDTO.
        __service.makeCallNotNull("WebhooksService", "updateSubscription", _payload, true) { json, registry ->
            json.parse_SubscriptionDTO(registry)
        }
    } as SubscriptionDTO

    // Checks the payload-templates flag, then sends the update call through the decorator.
    override suspend fun updateWebhookPayloadTemplate(application: ApplicationIdentifier, webhookId: String, payloadTemplate: String, force: Boolean) {
        __decorator.decorateApiCall {
            // The flag check runs before any JSON is built, so a service without payload templates
            // fails the call without building the request.
            check(WebhooksService.Flags.PayloadTemplates, __service)

            // Passing false to JsonNodeFactory keeps decimal values as given instead of
            // normalizing them.
            val jackson: JsonNodeFactory = JsonNodeFactory(false)

            val _root: ObjectNode = jackson.objectNode()
            val _rootJsonBuilder: JsonBuilderContext = JsonBuilderContext(_root, jackson, jsonTreeParser)
            with(_rootJsonBuilder) {
                putValue("application") {
                    value {
                        // The application parameter is non-null, so this branch always runs;
                        // "application" is always written.
                        if (application != null) {
                            application.jsonify_ApplicationIdentifier(this, __service.registry)
                        }
                    }
                }
                put("webhookId", webhookId)
                put("payloadTemplate", payloadTemplate)
                put("force", force)
            }

            val result: JsonObject = JsonObjectWrapper(_root)
            // The method and service names are passed as strings and must match what the server
            // registers for this call.
            __service.makeCall("WebhooksService", "updateWebhookPayloadTemplate", result, true)
        }
    }

    override suspend fun getWebhooks(application: ApplicationIdentifier, withArchived: Boolean, query: String, batchInfo: BatchInfo): Batch<FullWebhookDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "application".putValue { value { application.jsonify_ApplicationIdentifier(this, __service.registry) } }
            put("withArchived", withArchived)
            put("query", query)
            "batchInfo".putValue { value { batchInfo.jsonify_BatchInfo(this, __service.registry) } }
        }
        __service.makeCallNotNull("WebhooksService", "getWebhooks", _payload, true) { json, registry ->
            json.parse_Batch_FullWebhookDTO(registry)
        }
    }

    override suspend fun updateWebhook(
        application: ApplicationIdentifier,
        webhookId: String,
        name: KOption<String>,
        description: KOption<String>,
        enabled: KOption<Boolean>,
        endpoint: KOption<ExternalEndpointUpdateDTO>,
        endpointAuth: KOption<EndpointAuthUpdateDTO>,
        acceptedHttpResponseCodes: KOption<out List<Int>>,
        doRetries: KOption<Boolean>,
        payloadFields: KOption<String>,
        payloadTemplate: KOption<String>
    ): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "application".putValue { value { application.jsonify_ApplicationIdentifier(this, __service.registry) } }
            put("webhookId", webhookId)
            "name".putValue { value { name.jsonify_KOption_String(this, __service.registry) } }
            "description".putValue { value { description.jsonify_KOption_String(this, __service.registry) } }
            "enabled".putValue { value { enabled.jsonify_KOption_Boolean(this, __service.registry) } }
            "endpoint".putValue { value { endpoint.jsonify_KOption_ExternalEndpointUpdateDTO(this, __service.registry) } }
            "endpointAuth".putValue { value { endpointAuth.jsonify_KOption_EndpointAuthUpdateDTO(this, __service.registry) } }
            "acceptedHttpResponseCodes".putValue { value { acceptedHttpResponseCodes.jsonify_KOption_List_Int(this, __service.registry) } }
            "doRetries".putValue { value { doRetries.jsonify_KOption_Boolean(this, __service.registry) } }
            "payloadFields".putValue { value { payloadFields.jsonify_KOption_String(this, __service.registry) } }
            "payloadTemplate".putValue { value { payloadTemplate.jsonify_KOption_String(this, __service.registry) } }
        }
        __service.makeCall("WebhooksService", "updateWebhook", _payload, true)
    }

    override suspend fun regenerateSigningKey(application: ApplicationIdentifier, webhookId: String): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            "application".putValue { value { application.jsonify_ApplicationIdentifier(this, __service.registry) } }
            put("webhookId", webhookId)
        }
        __service.makeCall("WebhooksService", "regenerateSigningKey", _payload, true)
    }
}
