package circlet.client.api.impl

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client-side proxy that serializes WebhooksService calls into JSON payloads
// and sends them through the API service.
private class WebhooksServiceProxy(val __service: ApiService, val __decorator: circlet.platform.client.ApiDecorator) : WebhooksService {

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

}
