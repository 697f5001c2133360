/*
 * Implements the ApplicationUiExtensions client interface by turning each suspend call into a
 * remote call. The arguments are serialized into a Jackson JSON object tree, wrapped as a
 * JsonObject payload, and passed to ApiService.makeCall or makeCallNotNull with the service name
 * "ApplicationUiExtensions" and the method name. Every call runs inside
 * ApiDecorator.decorateApiCall, so the decorator covers each call from payload building to
 * response. The two chat bot methods run a flag check against the service before building
 * anything. The init block registers a version string for the service name, and all methods share
 * the same ApiService and its registry for serialization and transport.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.apps.AppUiExtensionApi
import circlet.client.api.apps.AppUiExtensionIn
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationUiExtensions
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import platform.common.ApiFlag
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

/**
 * Keeps no state beyond the ApiService and ApiDecorator, so separate calls share nothing except
 * these two objects.
 */
internal class ApplicationUiExtensionsProxy(
    __service: ApiService,
    val __decorator: ApiDecorator
) : ApplicationUiExtensions {
    /**
     * Declared without an initializer and assigned from the constructor parameter of the same name
     * in init. The parameter is not a property itself, so this field is what the methods use,
     * including its registry for every jsonify and parse step.
     */
    val __service: ApiService

    /**
     * Sends {"application": {...}} to addChatBot. The call has no result, so decorateApiCall is
     * given Unit.
     */
    override suspend fun addChatBot(application: ApplicationIdentifier) {
        __decorator.decorateApiCall<Unit> {
            // Both chat bot methods check AddRemoveChatBot before building the payload, so nothing
            // is serialized or sent until check(flag, __service) returns. What happens when the
            // flag is off is decided inside check.
            val flag: ApiFlag = ApplicationUiExtensions.Flags.AddRemoveChatBot
            check(flag, __service)
            var rootNode: ObjectNode
            var rootContext: JsonBuilderContext
            run {
                // A fresh factory per call keeps each payload tree separate. The false argument is
                // Jackson's bigDecimalExact setting, so decimal values are not kept at their exact
                // scale.
                val factory: JsonNodeFactory = JsonNodeFactory(false)
                rootNode = factory.objectNode()
                rootContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        // putContext reserves the "application" key on the root and returns a
                        // value context whose factory and mapper the nested builder reuses. The
                        // child ObjectNode is filled first and attached afterwards.
                        __jsonValue = rootContext.putContext("application")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    // jsonify writes the identifier's fields into the child node through
                    // __context, using the service registry. If nothing is written, the key still
                    // gets an empty object {} because nodeSetter below runs either way.
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(__context, __service.registry)
                    }
                    // This step links the filled child into the root. It must come after jsonify
                    // and before the payload is wrapped, or "application" would be missing from
                    // what is sent.
                    __jsonValue.nodeSetter(__contextNode)
                }
            }
            // The wrapper is built after all nodeSetter calls, so it sees the finished tree. For
            // example, addChatBot yields {"application": {...identifier fields...}}.
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Sends the payload under service "ApplicationUiExtensions" and method "addChatBot".
            // The fourth argument is passed as true in every method of this class.
            __service.makeCall("ApplicationUiExtensions", "addChatBot", _payload, true)
        }
    }

    /**
     * Has the same two-key shape as enableAppUi and the two ForMe methods; they differ only in the
     * method name passed to makeCall. Example payload: {"application": {...}, "contextIdentifier":
     * {...}}, with keys in that order because the root ObjectNode keeps insertion order.
     */
    override suspend fun disableAppUi(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier) {
        __decorator.decorateApiCall<Unit> {
            var rootNode: ObjectNode
            var rootContext: JsonBuilderContext
            run {
                val factory: JsonNodeFactory = JsonNodeFactory(false)
                rootNode = factory.objectNode()
                rootContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        __jsonValue = rootContext.putContext("application")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        // The second parameter follows the same reserve, fill, attach sequence
                        // under its own key. It uses fresh local variables, so nothing from the
                        // "application" block is reused.
                        __jsonValue = rootContext.putContext("contextIdentifier")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (contextIdentifier != null) {
                        contextIdentifier.jsonify_PermissionContextIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("ApplicationUiExtensions", "disableAppUi", _payload, true)
        }
    }

    /**
     * Sends the same payload as disableAppUi, named "disableAppUiForMe". Which of the two applies
     * depends only on the method the caller invokes, not on any field in the payload.
     */
    override suspend fun disableAppUiForMe(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier) {
        __decorator.decorateApiCall<Unit> {
            var rootNode: ObjectNode
            var rootContext: JsonBuilderContext
            run {
                val factory: JsonNodeFactory = JsonNodeFactory(false)
                rootNode = factory.objectNode()
                rootContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        __jsonValue = rootContext.putContext("application")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        __jsonValue = rootContext.putContext("contextIdentifier")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (contextIdentifier != null) {
                        contextIdentifier.jsonify_PermissionContextIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("ApplicationUiExtensions", "disableAppUiForMe", _payload, true)
        }
    }

    /**
     * Builds the same application plus contextIdentifier payload and sends it as "enableAppUi". No
     * result is parsed.
     */
    override suspend fun enableAppUi(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier) {
        __decorator.decorateApiCall<Unit> {
            var rootNode: ObjectNode
            var rootContext: JsonBuilderContext
            run {
                val factory: JsonNodeFactory = JsonNodeFactory(false)
                rootNode = factory.objectNode()
                rootContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        __jsonValue = rootContext.putContext("application")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        __jsonValue = rootContext.putContext("contextIdentifier")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (contextIdentifier != null) {
                        contextIdentifier.jsonify_PermissionContextIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("ApplicationUiExtensions", "enableAppUi", _payload, true)
        }
    }

    /**
     * Sends a payload identical to enableAppUi, named "enableAppUiForMe".
     */
    override suspend fun enableAppUiForMe(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier) {
        __decorator.decorateApiCall<Unit> {
            var rootNode: ObjectNode
            var rootContext: JsonBuilderContext
            run {
                val factory: JsonNodeFactory = JsonNodeFactory(false)
                rootNode = factory.objectNode()
                rootContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        __jsonValue = rootContext.putContext("application")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        __jsonValue = rootContext.putContext("contextIdentifier")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (contextIdentifier != null) {
                        contextIdentifier.jsonify_PermissionContextIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("ApplicationUiExtensions", "enableAppUiForMe", _payload, true)
        }
    }

    /**
     * This is the only method here that returns data. The decorated block's value is the parsed
     * list, and return passes it out of the suspend function.
     */
    override suspend fun getUiExtensions(application: ApplicationIdentifier, contextIdentifier: PermissionContextIdentifier): List<AppUiExtensionApi> {
        return __decorator.decorateApiCall<List<AppUiExtensionApi>> {
            var rootNode: ObjectNode
            var rootContext: JsonBuilderContext
            run {
                val factory: JsonNodeFactory = JsonNodeFactory(false)
                rootNode = factory.objectNode()
                rootContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        __jsonValue = rootContext.putContext("application")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        __jsonValue = rootContext.putContext("contextIdentifier")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (contextIdentifier != null) {
                        contextIdentifier.jsonify_PermissionContextIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
            }
            // Unlike the Unit methods, this payload goes to makeCallNotNull, which hands the
            // response JSON and the registry to the trailing lambda. parse_List_AppUiExtensionApi
            // turns that JSON into the returned list.
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // the trailing lambda parses the response into the result list
            return@decorateApiCall __service.makeCallNotNull("ApplicationUiExtensions", "getUiExtensions", _payload, true) { __json, __registry ->
                __json.parse_List_AppUiExtensionApi(__registry)
            }
        }
    }

    /**
     * Mirrors addChatBot, with the same flag check and single "application" key, and is sent as
     * "removeChatBot".
     */
    override suspend fun removeChatBot(application: ApplicationIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val flag: ApiFlag = ApplicationUiExtensions.Flags.AddRemoveChatBot
            check(flag, __service)
            var rootNode: ObjectNode
            var rootContext: JsonBuilderContext
            run {
                val factory: JsonNodeFactory = JsonNodeFactory(false)
                rootNode = factory.objectNode()
                rootContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        __jsonValue = rootContext.putContext("application")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("ApplicationUiExtensions", "removeChatBot", _payload, true)
        }
    }

    /**
     * Builds {"contextIdentifier": {...}, "extensions": [...]}, where each list element becomes
     * one object in the array, in list order.
     */
    override suspend fun setUiExtensions(contextIdentifier: PermissionContextIdentifier, extensions: List<AppUiExtensionIn>) {
        __decorator.decorateApiCall<Unit> {
            var rootNode: ObjectNode
            var rootContext: JsonBuilderContext
            run {
                val factory: JsonNodeFactory = JsonNodeFactory(false)
                rootNode = factory.objectNode()
                rootContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                run {
                    var __jsonValue: JsonValueBuilderContext
                    var __context: JsonBuilderContext
                    var __contextNode: ObjectNode
                    run {
                        __jsonValue = rootContext.putContext("contextIdentifier")
                        __contextNode = __jsonValue.factory.objectNode()
                        __context = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                    }
                    if (contextIdentifier != null) {
                        contextIdentifier.jsonify_PermissionContextIdentifier(__context, __service.registry)
                    }
                    __jsonValue.nodeSetter(__contextNode)
                }
                run {
                    var __context: JsonArrayBuilderContext
                    var __contextNode: ArrayNode
                    run {
                        // The array is created and set on the root's node directly, before any
                        // items exist. Because the root holds a reference to this ArrayNode, items
                        // pushed afterwards appear in the payload without a final setter call.
                        __contextNode = rootContext.__factory.arrayNode()
                        rootContext.__node.set<JsonNode>("extensions", __contextNode)
                        __context = JsonArrayBuilderContext(__contextNode, rootContext.__factory, rootContext.__mapper)
                    }
                    // An empty list leaves "extensions": [] in the payload. A list of two
                    // extensions gives two objects, with the first element at index 0.
                    extensions.forEach { _item ->
                        run {
                            // pushContext opens a new slot at the end of the array. The inner
                            // __context shadows the array context, so jsonify writes into this
                            // item's object rather than into the array.
                            val __jsonValue: JsonValueBuilderContext = __context.pushContext()
                            val __contextNode: ObjectNode = __jsonValue.factory.objectNode()
                            val __context: JsonBuilderContext = runtime.json.JsonBuilderContext(__contextNode, __jsonValue.factory, __jsonValue.mapper)
                            _item.jsonify_AppUiExtensionIn(__context, __service.registry)
                            // Fills the pushed slot with the item's object. Without this call the
                            // serialized item would be dropped even though jsonify ran.
                            __jsonValue.nodeSetter(__contextNode)
                        }
                    }
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("ApplicationUiExtensions", "setUiExtensions", _payload, true)
        }
    }

    /**
     * Runs once per construction, so __service is set before the version is registered and before
     * any method can use it.
     */
    init {
        this.__service = __service
        // Registers the fixed string under the same service name that every makeCall here uses.
        __service.registerVersion("ApplicationUiExtensions", "2245c5977d8f9eaf81de76ab2eadbf4943c1c6ef")
    }
}
