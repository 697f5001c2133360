/*
 * Implements ApplicationUnfurls as a client proxy: each suspend method turns its arguments into a
 * Jackson ObjectNode, wraps it in JsonObjectWrapper and sends it through ApiService under the
 * service name "ApplicationUnfurls" with the method's own name. Each body runs inside
 * ApiDecorator.decorateApiCall, so whatever the decorator adds covers the whole build-and-send
 * step. Nested identifiers and objects are written by jsonify_* extensions into a child object
 * node, which nodeSetter then attaches; lists become array nodes filled through
 * JsonArrayBuilderContext. Methods that return data call makeCallNotNull with a lambda that reads
 * the response as an array and parses each element, while the rest call makeCall and return Unit.
 */
package circlet.client.api.impl

import runtime.json.map
import runtime.json.getArray
import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationUnfurl
import circlet.client.api.apps.ApplicationUnfurlContent
import circlet.client.api.apps.ApplicationUnfurlDomain
import circlet.client.api.apps.ApplicationUnfurlPattern
import circlet.client.api.apps.ApplicationUnfurlPatternRequest
import circlet.client.api.apps.ApplicationUnfurlQueueItem
import circlet.client.api.apps.ApplicationUnfurls
import circlet.client.api.apps.PostUnfurlContentResult
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class ApplicationUnfurlsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator): ApplicationUnfurls {
    /**
     * Runs once per proxy instance, before any call can be made, so the service knows which
     * interface version this proxy serializes for.
     */
    init {
        __service.registerVersion("ApplicationUnfurls", "fce3007d43cf8b972ac93608e950a9ceb157a93b")
    }
    /**
     * Sends an object of the form {"application": {...}, "domains": [...], "approve": bool}; for
     * example, domains ["a.com", "b.com"] with approve = true gives "domains": ["a.com", "b.com"],
     * "approve": true.
     */
    override suspend fun authorizeUnfurlDomains(application: ApplicationIdentifier, domains: List<String>, approve: Boolean): Unit =
        __decorator.decorateApiCall {
            val root = JsonNodeFactory.instance.objectNode()
            val  ctx  = JsonBuilderContext(root, JsonNodeFactory.instance, jsonTreeParser)
            // putContext reserves the "application" key; the identifier's fields are written into
            // a separate object node through __sub1, and nodeSetter places that node under the
            // reserved key.
            val __sub0 = ctx.putContext("application")
            val __node0 = __sub0.factory.objectNode()
            val __sub1 = JsonBuilderContext(__node0, __sub0.factory, __sub0.mapper)
            if (application != null) {
                application.jsonify_ApplicationIdentifier(__sub1, __service.registry)
            }
            __sub0.nodeSetter(__node0)
            // The array is attached to the root before it is filled; Jackson's set stores the node
            // reference, so the strings pushed afterwards still appear in the payload.
            val __node1 = ctx.__factory.arrayNode()
            ctx.__node.set<com.fasterxml.jackson.databind.JsonNode>("domains", __node1)
            val __node1Arr =  JsonArrayBuilderContext(__node1, ctx.__factory, ctx.__mapper)
            // An empty list still sends "domains": [], not a missing key.
            for (i in domains) {
                __node1Arr.push(i)
            }
            // Written after the array, so the payload keys follow the order application, domains,
            // approve.
            ctx.put("approve", approve)
            val payload = JsonObjectWrapper(root)
            __service.makeCall("ApplicationUnfurls", "authorizeUnfurlDomains", payload, true)
        }
    
    /**
     * Builds the same shape as authorizeUnfurlDomains, with the strings under "patterns" instead
     * of "domains".
     */
    override suspend fun authorizeUnfurlPatterns(application: ApplicationIdentifier, patterns: List<String>, approve: Boolean): Unit =
        __decorator.decorateApiCall {
            val root = JsonNodeFactory.instance.objectNode()
            val  ctx  = JsonBuilderContext(root, JsonNodeFactory.instance, jsonTreeParser)
            val __sub0 = ctx.putContext("application")
            val __node0 = __sub0.factory.objectNode()
            val __sub1 = JsonBuilderContext(__node0, __sub0.factory, __sub0.mapper)
            if (application != null) {
                application.jsonify_ApplicationIdentifier(__sub1, __service.registry)
            }
            __sub0.nodeSetter(__node0)
            val __node1 = ctx.__factory.arrayNode()
            ctx.__node.set<com.fasterxml.jackson.databind.JsonNode>("patterns", __node1)
            val __node1Arr =  JsonArrayBuilderContext(__node1, ctx.__factory, ctx.__mapper)
            for (i in patterns) {
                __node1Arr.push(i)
            }
            ctx.put("approve", approve)
            val payload = JsonObjectWrapper(root)
            __service.makeCall("ApplicationUnfurls", "authorizeUnfurlPatterns", payload, true)
        }
    
    /**
     * Sends only the application identifier, then builds the result list from the response array,
     * one ApplicationUnfurlDomain for each element, in response order.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getUnfurlDomains(application: ApplicationIdentifier): List<ApplicationUnfurlDomain> =
        __decorator.decorateApiCall {
            val root = JsonNodeFactory.instance.objectNode()
            val  ctx  = JsonBuilderContext(root, JsonNodeFactory.instance, jsonTreeParser)
            val __sub0 = ctx.putContext("application")
            val __node0 = __sub0.factory.objectNode()
            val __sub1 = JsonBuilderContext(__node0, __sub0.factory, __sub0.mapper)
            if (application != null) {
                application.jsonify_ApplicationIdentifier(__sub1, __service.registry)
            }
            __sub0.nodeSetter(__node0)
            val payload = JsonObjectWrapper(root)
            // parses the response array into domain entries
            __service.makeCallNotNull("ApplicationUnfurls", "getUnfurlDomains", payload, true) { json, registry ->
                json.getArray().map { it.parse_ApplicationUnfurlDomain(registry) }
            }
        }
    
    /**
     * Same request shape as getUnfurlDomains; only the service method name and the per-element
     * parser differ.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getUnfurlPatterns(application: ApplicationIdentifier): List<ApplicationUnfurlPattern> =
        __decorator.decorateApiCall {
            val root = JsonNodeFactory.instance.objectNode()
            val  ctx  = JsonBuilderContext(root, JsonNodeFactory.instance, jsonTreeParser)
            val __sub0 = ctx.putContext("application")
            val __node0 = __sub0.factory.objectNode()
            val __sub1 = JsonBuilderContext(__node0, __sub0.factory, __sub0.mapper)
            if (application != null) {
                application.jsonify_ApplicationIdentifier(__sub1, __service.registry)
            }
            __sub0.nodeSetter(__node0)
            val payload = JsonObjectWrapper(root)
            // parses the response array into pattern entries
            __service.makeCallNotNull("ApplicationUnfurls", "getUnfurlPatterns", payload, true) { json, registry ->
                json.getArray().map { it.parse_ApplicationUnfurlPattern(registry) }
            }
        }
    
    /**
     * Pages through the unfurl queue: fromEtag gives the starting point and batchSize the page
     * size.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun getUnfurlQueueItems(fromEtag: Long?, batchSize: Int): List<ApplicationUnfurlQueueItem> =
        __decorator.decorateApiCall {
            val root = JsonNodeFactory.instance.objectNode()
            val  ctx  = JsonBuilderContext(root, JsonNodeFactory.instance, jsonTreeParser)
            // A null fromEtag leaves the key out entirely rather than sending JSON null, so
            // fromEtag = null with batchSize = 50 sends {"batchSize": 50}, while fromEtag = 10
            // sends {"fromEtag": 10, "batchSize": 50}.
            if (fromEtag != null) {
                ctx.put("fromEtag", fromEtag)
            }
            ctx.put("batchSize", batchSize)
            val payload = JsonObjectWrapper(root)
            // parses the response array into queue items
            __service.makeCallNotNull("ApplicationUnfurls", "getUnfurlQueueItems", payload, true) { json, registry ->
                json.getArray().map { it.parse_ApplicationUnfurlQueueItem(registry) }
            }
        }
    
    /**
     * Sends all unfurls in a single call, as an "unfurls" array with one object per input item,
     * and returns the parsed response array.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun postUnfurlsContent(unfurls: List<ApplicationUnfurl>): List<PostUnfurlContentResult> =
        __decorator.decorateApiCall {
            val root = JsonNodeFactory.instance.objectNode()
            val  ctx  = JsonBuilderContext(root, JsonNodeFactory.instance, jsonTreeParser)
            val __node0 = ctx.__factory.arrayNode()
            ctx.__node.set<com.fasterxml.jackson.databind.JsonNode>("unfurls", __node0)
            val __node0Arr =  JsonArrayBuilderContext(__node0, ctx.__factory, ctx.__mapper)
            for (i in unfurls) {
                // pushContext reserves the next array slot before the element is built, so array
                // elements keep the order of the input list.
                val __sub0 = __node0Arr.pushContext()
                val __node1 = __sub0.factory.objectNode()
                val __sub1 = JsonBuilderContext(__node1, __sub0.factory, __sub0.mapper)

                // No null check here: each list element is serialized directly by its
                // jsonify_ApplicationUnfurl extension.
                i.jsonify_ApplicationUnfurl(__sub1, __service.registry)
                // Each element node is complete before it is stored in its reserved slot, and a
                // fresh node is made for every item.
                __sub0.nodeSetter(__node1)
            }
            val payload = JsonObjectWrapper(root)
            // parses the response array into per-unfurl results
            __service.makeCallNotNull("ApplicationUnfurls", "postUnfurlsContent", payload, true) { json, registry ->
                json.getArray().map { it.parse_PostUnfurlContentResult(registry) }
            }
        }
    
    /**
     * Sends the queue item id as a plain string and the message as a nested object under
     * "message".
     */
    override suspend fun requestExternalAuth(queueItemId: String, message: ApplicationUnfurlContent.Message): Unit =
        __decorator.decorateApiCall {
            val root = JsonNodeFactory.instance.objectNode()
            val  ctx  = JsonBuilderContext(root, JsonNodeFactory.instance, jsonTreeParser)
            // Written before the message, so "queueItemId" comes first in the payload object.
            ctx.put("queueItemId", queueItemId)
            val __sub0 = ctx.putContext("message")
            val __node0 = __sub0.factory.objectNode()
            val __sub1 = JsonBuilderContext(__node0, __sub0.factory, __sub0.mapper)
            // Serialized with jsonify_ApplicationUnfurlContent, as the nested Message type of
            // ApplicationUnfurlContent.
            if (message != null) {
                message.jsonify_ApplicationUnfurlContent(__sub1, __service.registry)
            }
            __sub0.nodeSetter(__node0)
            val payload = JsonObjectWrapper(root)
            __service.makeCall("ApplicationUnfurls", "requestExternalAuth", payload, true)
        }
    
    /**
     * The only argument is the profile identifier, which jsonify_ProfileIdentifier writes into an
     * object under "userId".
     */
    override suspend fun resetExternalAuthRequests(userId: ProfileIdentifier): Unit =
        __decorator.decorateApiCall {
            val root = JsonNodeFactory.instance.objectNode()
            val  ctx  = JsonBuilderContext(root, JsonNodeFactory.instance, jsonTreeParser)
            val __sub0 = ctx.putContext("userId")
            val __node0 = __sub0.factory.objectNode()
            val __sub1 = JsonBuilderContext(__node0, __sub0.factory, __sub0.mapper)
            if (userId != null) {
                userId.jsonify_ProfileIdentifier(__sub1, __service.registry)
            }
            __sub0.nodeSetter(__node0)
            val payload = JsonObjectWrapper(root)
            __service.makeCall("ApplicationUnfurls", "resetExternalAuthRequests", payload, true)
        }
    
    /**
     * Unlike authorizeUnfurlDomains, no application or approve flag is sent; the payload is only
     * {"domains": [...]}, so an empty list sends "domains": [].
     */
    override suspend fun updateUnfurlDomains(domains: List<String>): Unit =
        __decorator.decorateApiCall {
            val root = JsonNodeFactory.instance.objectNode()
            val  ctx  = JsonBuilderContext(root, JsonNodeFactory.instance, jsonTreeParser)
            val __node0 = ctx.__factory.arrayNode()
            ctx.__node.set<com.fasterxml.jackson.databind.JsonNode>("domains", __node0)
            val __node0Arr =  JsonArrayBuilderContext(__node0, ctx.__factory, ctx.__mapper)
            for (i in domains) {
                __node0Arr.push(i)
            }
            val payload = JsonObjectWrapper(root)
            __service.makeCall("ApplicationUnfurls", "updateUnfurlDomains", payload, true)
        }
    
    /**
     * Unlike authorizeUnfurlPatterns, which sends plain strings, each
     * ApplicationUnfurlPatternRequest here becomes a full object element built the same way as the
     * unfurls in postUnfurlsContent.
     */
    override suspend fun updateUnfurlPatterns(patterns: List<ApplicationUnfurlPatternRequest>): Unit =
        __decorator.decorateApiCall {
            val root = JsonNodeFactory.instance.objectNode()
            val  ctx  = JsonBuilderContext(root, JsonNodeFactory.instance, jsonTreeParser)
            val __node0 = ctx.__factory.arrayNode()
            ctx.__node.set<com.fasterxml.jackson.databind.JsonNode>("patterns", __node0)
            val __node0Arr =  JsonArrayBuilderContext(__node0, ctx.__factory, ctx.__mapper)
            for (i in patterns) {
                val __sub0 = __node0Arr.pushContext()
                val __node1 = __sub0.factory.objectNode()
                val __sub1 = JsonBuilderContext(__node1, __sub0.factory, __sub0.mapper)

                // Each request writes its own fields through
                // jsonify_ApplicationUnfurlPatternRequest, using the service registry as the other
                // serializers do.
                i.jsonify_ApplicationUnfurlPatternRequest(__sub1, __service.registry)
                __sub0.nodeSetter(__node1)
            }
            val payload = JsonObjectWrapper(root)
            // Returns Unit and has no response parser; makeCall is used instead of
            // makeCallNotNull.
            __service.makeCall("ApplicationUnfurls", "updateUnfurlPatterns", payload, true)
        }
    
}
