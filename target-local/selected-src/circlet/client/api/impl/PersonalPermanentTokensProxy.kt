package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.client.api.auth.permanentTokens.PersonalPermanentTokens
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

internal class PersonalPermanentTokensProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator,
) : PersonalPermanentTokens {
    init {
        // Registers this interface's name with the service once per proxy. Every call below passes
        // the same "PersonalPermanentTokens" string as interfaceName, so the two must stay in
        // sync.
        __service.registerVersion("PersonalPermanentTokens", "971299fd8dbc15a37c1d400450a4d9c48673006c")
    }

    /**
     * Sends profile, name, scope and optional expiry, and parses the reply into a token paired
     * with a string. makeCallNotNull is used because a reply is always expected here.
     */
    override suspend fun createPermanentToken(profile: ProfileIdentifier, name: String, scope: String, expires: KotlinXDateTime?): Pair<ES_PersonalToken, String>  = __decorator.decorateApiCall {
        // Each call builds its own Jackson tree. The false flag makes the factory not keep decimal
        // values exactly as given; none of the fields written here are decimals.
        val factory = JsonNodeFactory(false)
        val tree: ObjectNode = factory.objectNode()
        val context: JsonBuilderContext = JsonBuilderContext(tree, factory, jsonTreeParser)
        val profileContext: JsonValueBuilderContext = context.putContext("profile")
        val profileNode: ObjectNode = profileContext.factory.objectNode()
        // The nested context shares the parent's factory and mapper, so the profile object is
        // built the same way as the top-level tree.
        val profileObjectContext: JsonBuilderContext = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
        if (profile !== null) { profile.jsonify_ProfileIdentifier(profileObjectContext, __service.registry) }
        // The profile object is filled first and only then attached under "profile". If the
        // jsonify step writes nothing, an empty object is still sent.
        profileContext.nodeSetter(profileNode)
        context.put("name", name)
        context.put("scope", scope)
        // When expires is null the key is left out of the payload entirely. Otherwise it is sent
        // as epoch milliseconds.
        if (expires !== null) { context.put("expires", expires.millis) }
        val payload: JsonObject = JsonObjectWrapper(tree)
        // The interface and method names here must match what the service side dispatches on.
        val result = __service.makeCallNotNull("PersonalPermanentTokens", "createPermanentToken", payload, true) { json, registry -> json.parse_Pair_ES_PersonalToken_String(registry) }
        result
    }

    /**
     * Removes a token of the given profile by its id. No reply is parsed.
     */
    override suspend fun deletePermanentToken(profile: ProfileIdentifier, tokenId: String): Unit  = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val tree: ObjectNode = factory.objectNode()
        val context: JsonBuilderContext = JsonBuilderContext(tree, factory, jsonTreeParser)
        val profileContext: JsonValueBuilderContext = context.putContext("profile")
        val profileNode: ObjectNode = profileContext.factory.objectNode()
        val profileObjectContext: JsonBuilderContext = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
        if (profile !== null) { profile.jsonify_ProfileIdentifier(profileObjectContext, __service.registry) }
        profileContext.nodeSetter(profileNode)
        context.put("tokenId", tokenId)
        val payload: JsonObject = JsonObjectWrapper(tree)
        // makeCall is used rather than makeCallNotNull because there is no result to read.
        __service.makeCall("PersonalPermanentTokens", "deletePermanentToken", payload, true)
    }

    /**
     * The payload carries only the profile; no token id is sent.
     */
    override suspend fun deleteSelfPermanentToken(profile: ProfileIdentifier): Unit  = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val tree: ObjectNode = factory.objectNode()
        val context: JsonBuilderContext = JsonBuilderContext(tree, factory, jsonTreeParser)
        val profileContext: JsonValueBuilderContext = context.putContext("profile")
        val profileNode: ObjectNode = profileContext.factory.objectNode()
        val profileObjectContext: JsonBuilderContext = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
        if (profile !== null) { profile.jsonify_ProfileIdentifier(profileObjectContext, __service.registry) }
        profileContext.nodeSetter(profileNode)
        val payload: JsonObject = JsonObjectWrapper(tree)
        __service.makeCall("PersonalPermanentTokens", "deleteSelfPermanentToken", payload, true)
    }

    /**
     * Returns one page of tokens for the profile, with paging given by batchInfo.
     */
    override suspend fun permanentTokens(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<ES_PersonalToken>  = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val tree: ObjectNode = factory.objectNode()
        val context: JsonBuilderContext = JsonBuilderContext(tree, factory, jsonTreeParser)
        // Jackson's ObjectNode keeps insertion order, so "batchInfo" is written before "profile"
        // in the payload.
        val batchInfoContext: JsonValueBuilderContext = context.putContext("batchInfo")
        val batchInfoNode: ObjectNode = batchInfoContext.factory.objectNode()
        val batchInfoObjectContext: JsonBuilderContext = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
        if (batchInfo !== null) { batchInfo.jsonify_BatchInfo(batchInfoObjectContext, __service.registry) }
        batchInfoContext.nodeSetter(batchInfoNode)
        val profileContext: JsonValueBuilderContext = context.putContext("profile")
        val profileNode: ObjectNode = profileContext.factory.objectNode()
        val profileObjectContext: JsonBuilderContext = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
        if (profile !== null) { profile.jsonify_ProfileIdentifier(profileObjectContext, __service.registry) }
        profileContext.nodeSetter(profileNode)
        val payload: JsonObject = JsonObjectWrapper(tree)
        val result = __service.makeCallNotNull("PersonalPermanentTokens", "permanentTokens", payload, true) { json, registry -> json.parse_Batch_ES_PersonalToken(registry) }
        result
    }

    /**
     * Partial update of a token. The name and scope parameters are optional, and expires is
     * wrapped in KOption so it can be passed separately from them.
     */
    override suspend fun updatePermanentToken(profile: ProfileIdentifier, tokenId: String, name: String?, scope: String?, expires: KOption<KotlinXDateTime?>): Unit  = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val tree: ObjectNode = factory.objectNode()
        val context: JsonBuilderContext = JsonBuilderContext(tree, factory, jsonTreeParser)
        val profileContext: JsonValueBuilderContext = context.putContext("profile")
        val profileNode: ObjectNode = profileContext.factory.objectNode()
        val profileObjectContext: JsonBuilderContext = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
        if (profile !== null) { profile.jsonify_ProfileIdentifier(profileObjectContext, __service.registry) }
        profileContext.nodeSetter(profileNode)
        context.put("tokenId", tokenId)
        // A null name or scope is left out of the payload instead of being sent as a JSON null.
        if (name !== null) { context.put("name", name) }
        if (scope !== null) { context.put("scope", scope) }
        // Unlike name and scope, the "expires" key is always present. It holds an object filled by
        // jsonify_KOption_ADateTimeNullable, so a KOption wrapping null is still written through
        // that object.
        val expiresContext: JsonValueBuilderContext = context.putContext("expires")
        val expiresNode: ObjectNode = expiresContext.factory.objectNode()
        val expiresObjectContext: JsonBuilderContext = JsonBuilderContext(expiresNode, expiresContext.factory, expiresContext.mapper)
        if (expires !== null) { expires.jsonify_KOption_ADateTimeNullable(expiresObjectContext, __service.registry) }
        expiresContext.nodeSetter(expiresNode)
        val payload: JsonObject = JsonObjectWrapper(tree)
        __service.makeCall("PersonalPermanentTokens", "updatePermanentToken", payload, true)
    }
}
