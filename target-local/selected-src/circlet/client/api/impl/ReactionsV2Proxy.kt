package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.EmojiReaction
import circlet.client.api.ReactionItemIdentifier
import circlet.client.api.ReactionsGroup
import circlet.client.api.ReactionsV2
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.arrayElements
import runtime.json.jsonTreeParser

@Suppress("DEPRECATION", "DEPRECATION_ERROR", "RedundantVisibilityModifier")
internal class ReactionsV2Proxy(
    public val __service: ApiService,
    public val __decorator: ApiDecorator
) : ReactionsV2 {
    /**
     * Registers this interface's contract hash with the service once per proxy, so calls can be
     * matched against the server's version of ReactionsV2.
     */
    init {
        __service.registerVersion("ReactionsV2", "b2f8b62b90c43085f756424a87e8bb6862566d76")
    }

    override suspend fun addReaction(item: ReactionItemIdentifier, emoji: String) {
        __decorator.decorateApiCall<kotlin.Unit> {
            // Each call builds its own factory and root object, so concurrent calls never share a
            // parameter tree.
            val _paramsFactory = JsonNodeFactory(false)
            val _params: ObjectNode = _paramsFactory.objectNode()
            val _builder = JsonBuilderContext(_params, _paramsFactory, jsonTreeParser)
            run {
                val fieldContext = _builder.putContext("item")
                val _inner = fieldContext.factory.objectNode()
                val _innerBuilder = JsonBuilderContext(_inner, fieldContext.factory, fieldContext.mapper)
                // The parameter type is non-null, so this check always passes; the nested object
                // is built and attached either way, and an absent item would still send an empty
                // object.
                if (item != null) {
                    item.jsonify_ReactionItemIdentifier(_innerBuilder, __service.registry)
                }
                // The inner object is filled first and attached afterwards, so nothing written to
                // _innerBuilder after this line would reach the payload.
                fieldContext.nodeSetter(_inner)
            }
            run {
                _builder.put("emoji", emoji)
            }
            val _payload: JsonObject = JsonObjectWrapper(_params)
            // The response carries no value for this method; the empty let discards whatever
            // makeCall returns so the lambda yields Unit.
            return@decorateApiCall __service.makeCall("ReactionsV2", "addReaction", _payload, true).let {
            }
        }
    }

    /**
     * Identifies the target by a tid string plus a ReactionsGroup, unlike addReaction, which takes
     * a structured ReactionItemIdentifier.
     */
    override suspend fun addReactionToItem(itemTid: String, emoji: String, group: ReactionsGroup) {
        __decorator.decorateApiCall<kotlin.Unit> {
            val _paramsFactory = JsonNodeFactory(false)
            val _params: ObjectNode = _paramsFactory.objectNode()
            val _builder = JsonBuilderContext(_params, _paramsFactory, jsonTreeParser)
            run {
                _builder.put("itemTid", itemTid)
            }
            run {
                _builder.put("emoji", emoji)
            }
            run {
                val fieldContext = _builder.putContext("group")
                val _inner = fieldContext.factory.objectNode()
                val _innerBuilder = JsonBuilderContext(_inner, fieldContext.factory, fieldContext.mapper)
                // As with item above, group is non-null by type, so "group" is always sent as an
                // object, possibly empty.
                if (group != null) {
                    group.jsonify_ReactionsGroup(_innerBuilder, __service.registry)
                }
                fieldContext.nodeSetter(_inner)
            }
            val _payload: JsonObject = JsonObjectWrapper(_params)
            return@decorateApiCall __service.makeCall("ReactionsV2", "addReactionToItem", _payload, true).let {
            }
        }
    }

    override suspend fun getReactedPrincipals(itemTid: String, emoji: String, group: ReactionsGroup): List<CPrincipal> {
        return __decorator.decorateApiCall<List<CPrincipal>> {
            val _paramsFactory = JsonNodeFactory(false)
            val _params: ObjectNode = _paramsFactory.objectNode()
            val _builder = JsonBuilderContext(_params, _paramsFactory, jsonTreeParser)
            run {
                _builder.put("itemTid", itemTid)
            }
            run {
                _builder.put("emoji", emoji)
            }
            run {
                val fieldContext = _builder.putContext("group")
                val _inner = fieldContext.factory.objectNode()
                val _innerBuilder = JsonBuilderContext(_inner, fieldContext.factory, fieldContext.mapper)
                if (group != null) {
                    group.jsonify_ReactionsGroup(_innerBuilder, __service.registry)
                }
                fieldContext.nodeSetter(_inner)
            }
            val _payload: JsonObject = JsonObjectWrapper(_params)
            // makeCallNotNull requires a response body; the body is read as a JSON array and each
            // element parsed as a CPrincipal in order, so an empty array gives an empty list.
            return@decorateApiCall __service.makeCallNotNull("ReactionsV2", "getReactedPrincipals", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_CPrincipal(registry) }
            }
        }
    }

    /**
     * Same lookup as getReactedPrincipals but keyed by a ReactionItemIdentifier instead of itemTid
     * and group.
     */
    override suspend fun getReactedPrincipals2(item: ReactionItemIdentifier, emoji: String): List<CPrincipal> {
        return __decorator.decorateApiCall<List<CPrincipal>> {
            val _paramsFactory = JsonNodeFactory(false)
            val _params: ObjectNode = _paramsFactory.objectNode()
            val _builder = JsonBuilderContext(_params, _paramsFactory, jsonTreeParser)
            run {
                val fieldContext = _builder.putContext("item")
                val _inner = fieldContext.factory.objectNode()
                val _innerBuilder = JsonBuilderContext(_inner, fieldContext.factory, fieldContext.mapper)
                if (item != null) {
                    item.jsonify_ReactionItemIdentifier(_innerBuilder, __service.registry)
                }
                fieldContext.nodeSetter(_inner)
            }
            run {
                _builder.put("emoji", emoji)
            }
            val _payload: JsonObject = JsonObjectWrapper(_params)
            return@decorateApiCall __service.makeCallNotNull("ReactionsV2", "getReactedPrincipals2", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_CPrincipal(registry) }
            }
        }
    }

    /**
     * Returns one EmojiReaction per element of the response array, keeping server order; an item
     * with no reactions yields an empty list.
     */
    override suspend fun getReactions(item: ReactionItemIdentifier): List<EmojiReaction> {
        return __decorator.decorateApiCall<List<EmojiReaction>> {
            val _paramsFactory = JsonNodeFactory(false)
            val _params: ObjectNode = _paramsFactory.objectNode()
            val _builder = JsonBuilderContext(_params, _paramsFactory, jsonTreeParser)
            run {
                val fieldContext = _builder.putContext("item")
                val _inner = fieldContext.factory.objectNode()
                val _innerBuilder = JsonBuilderContext(_inner, fieldContext.factory, fieldContext.mapper)
                if (item != null) {
                    item.jsonify_ReactionItemIdentifier(_innerBuilder, __service.registry)
                }
                fieldContext.nodeSetter(_inner)
            }
            val _payload: JsonObject = JsonObjectWrapper(_params)
            return@decorateApiCall __service.makeCallNotNull("ReactionsV2", "getReactions", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_EmojiReaction(registry) }
            }
        }
    }

    /**
     * Mirror of addReaction: the payload has the same "item" and "emoji" fields, and only the
     * method name differs.
     */
    override suspend fun removeReaction(item: ReactionItemIdentifier, emoji: String) {
        __decorator.decorateApiCall<kotlin.Unit> {
            val _paramsFactory = JsonNodeFactory(false)
            val _params: ObjectNode = _paramsFactory.objectNode()
            val _builder = JsonBuilderContext(_params, _paramsFactory, jsonTreeParser)
            run {
                val fieldContext = _builder.putContext("item")
                val _inner = fieldContext.factory.objectNode()
                val _innerBuilder = JsonBuilderContext(_inner, fieldContext.factory, fieldContext.mapper)
                if (item != null) {
                    item.jsonify_ReactionItemIdentifier(_innerBuilder, __service.registry)
                }
                fieldContext.nodeSetter(_inner)
            }
            run {
                _builder.put("emoji", emoji)
            }
            val _payload: JsonObject = JsonObjectWrapper(_params)
            return@decorateApiCall __service.makeCall("ReactionsV2", "removeReaction", _payload, true).let {
            }
        }
    }

    /**
     * Mirror of addReactionToItem: the same "itemTid", "emoji" and "group" fields, sent to
     * removeReactionFromItem.
     */
    override suspend fun removeReactionFromItem(itemTid: String, emoji: String, group: ReactionsGroup) {
        __decorator.decorateApiCall<kotlin.Unit> {
            val _paramsFactory = JsonNodeFactory(false)
            val _params: ObjectNode = _paramsFactory.objectNode()
            val _builder = JsonBuilderContext(_params, _paramsFactory, jsonTreeParser)
            run {
                _builder.put("itemTid", itemTid)
            }
            run {
                _builder.put("emoji", emoji)
            }
            run {
                val fieldContext = _builder.putContext("group")
                val _inner = fieldContext.factory.objectNode()
                val _innerBuilder = JsonBuilderContext(_inner, fieldContext.factory, fieldContext.mapper)
                if (group != null) {
                    group.jsonify_ReactionsGroup(_innerBuilder, __service.registry)
                }
                fieldContext.nodeSetter(_inner)
            }
            val _payload: JsonObject = JsonObjectWrapper(_params)
            // The trailing true matches every other call in this class; the method and interface
            // names must match the names the server registers, or the call goes to the wrong
            // handler.
            return@decorateApiCall __service.makeCall("ReactionsV2", "removeReactionFromItem", _payload, true).let {
            }
        }
    }

}
