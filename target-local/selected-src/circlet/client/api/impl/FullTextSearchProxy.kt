package circlet.client.api.impl

import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.AdditionalType
import circlet.client.api.AdvancedSearchBatchWithTag
import circlet.client.api.EntityHit
import circlet.client.api.EntityType
import circlet.client.api.FTSQueryFilter
import circlet.client.api.FTS_Profile
import circlet.client.api.FullTextSearch
import circlet.client.api.GotoBatchWithTag
import circlet.client.api.SearchAreaModel
import circlet.client.api.search.EntityFields
import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchExpression
import circlet.client.api.search.SearchField
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import platform.common.CommonFlags

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for the FullTextSearch service. Each method builds a JSON object payload from
 * its arguments and sends it under the service name and method name shown in its call. The payload
 * keys must match the parameter names the server expects.
 */
@Suppress("UNCHECKED_CAST")
internal class FullTextSearchProxy(val __service: ApiService, val __decorator: ApiDecorator) : FullTextSearch {
    init {
        // Registers this interface's version identifier with the service once, when the proxy is
        // constructed, before any call is made through it.
        __service.registerVersion("FullTextSearch", "d4c97ad59af5af3430603ab639c396d39b39bf30")
    }

    override suspend fun additionalAdvancedSearchItems(
        query: String,
        types: List<AdditionalType>,
        queryFilter: List<FTSQueryFilter>?,
        quick: Boolean,
        allowEmptyQuery: Boolean,
    ): List<AdvancedSearchBatchWithTag> = __decorator.decorateApiCall {
        // The feature flag is checked before any payload is built, so a call gated off by the flag
        // fails without serializing anything.
        check(FullTextSearch.Flags.AdditionalAdvancedSearchItems, __service)
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        __ctx.put("query", query)
        val array_types = __ctx.__factory.arrayNode()!!
        // The array is attached to the payload before it is filled, so an empty types list still
        // sends "types": [] rather than dropping the key.
        __ctx.__node.set<JsonNode>("types", array_types)
        val arrayCtx_types = JsonArrayBuilderContext(array_types, __ctx.__factory, __ctx.__mapper)
        for (types_item in types) {
            // Each element gets its own slot from pushContext. It is serialized into a fresh
            // object node and then stored with nodeSetter, so list order is kept in the array.
            val ctx = arrayCtx_types.pushContext()
            val valueObject2 = ctx.factory.objectNode()!!
            val objectCtx2 = JsonBuilderContext(valueObject2, ctx.factory, ctx.mapper)
            types_item.jsonify_AdditionalType(objectCtx2, __service.registry)
            ctx.nodeSetter(valueObject2)
        }

        // A null filter list omits the "queryFilter" key entirely, while an empty list sends "[]".
        // The server can therefore tell "no filter given" apart from "empty filter".
        if (queryFilter != null) {
            val array_queryFilter = __ctx.__factory.arrayNode()!!
            __ctx.__node.set<JsonNode>("queryFilter", array_queryFilter)
            val arrayCtx_queryFilter = JsonArrayBuilderContext(array_queryFilter, __ctx.__factory, __ctx.__mapper)
            for (queryFilter_item in queryFilter) {
                val ctx = arrayCtx_queryFilter.pushContext()
                val valueObject2 = ctx.factory.objectNode()!!
                val objectCtx2 = JsonBuilderContext(valueObject2, ctx.factory, ctx.mapper)
                queryFilter_item.jsonify_FTSQueryFilter(objectCtx2, __service.registry)
                ctx.nodeSetter(valueObject2)
            }
        }

        __ctx.put("quick", quick)
        __ctx.put("allowEmptyQuery", allowEmptyQuery)
        val __p = JsonObjectWrapper(__payload)
        // Both names must match the server's service and method names exactly. makeCallNotNull
        // treats a missing result as an error instead of returning null.
        return@decorateApiCall __service.makeCallNotNull("FullTextSearch", "additionalAdvancedSearchItems", __p, true, null, ::additionalAdvancedSearchItemsResult)
    }


    override suspend fun additionalItems(
        query: String,
        types: List<AdditionalType>,
        queryFilter: List<FTSQueryFilter>?,
        quick: Boolean,
        allowEmptyQuery: Boolean,
    ): List<GotoBatchWithTag> = __decorator.decorateApiCall {
        // This method runs no flag check, unlike additionalAdvancedSearchItems, so it is sent
        // whatever flags are set.
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        __ctx.put("query", query)
        val array_types = __ctx.__factory.arrayNode()!!
        __ctx.__node.set<JsonNode>("types", array_types)
        val arrayCtx_types = JsonArrayBuilderContext(array_types, __ctx.__factory, __ctx.__mapper)
        for (types_item in types) {
            val ctx = arrayCtx_types.pushContext()
            val valueObject2 = ctx.factory.objectNode()!!
            val objectCtx2 = JsonBuilderContext(valueObject2, ctx.factory, ctx.mapper)
            types_item.jsonify_AdditionalType(objectCtx2, __service.registry)
            ctx.nodeSetter(valueObject2)
        }

        if (queryFilter != null) {
            val array_queryFilter = __ctx.__factory.arrayNode()!!
            __ctx.__node.set<JsonNode>("queryFilter", array_queryFilter)
            val arrayCtx_queryFilter = JsonArrayBuilderContext(array_queryFilter, __ctx.__factory, __ctx.__mapper)
            for (queryFilter_item in queryFilter) {
                val ctx = arrayCtx_queryFilter.pushContext()
                val valueObject2 = ctx.factory.objectNode()!!
                val objectCtx2 = JsonBuilderContext(valueObject2, ctx.factory, ctx.mapper)
                queryFilter_item.jsonify_FTSQueryFilter(objectCtx2, __service.registry)
                ctx.nodeSetter(valueObject2)
            }
        }

        __ctx.put("quick", quick)
        __ctx.put("allowEmptyQuery", allowEmptyQuery)
        val __p = JsonObjectWrapper(__payload)
        return@decorateApiCall __service.makeCallNotNull("FullTextSearch", "additionalItems", __p, true, null, ::additionalItemsResult)
    }


    override suspend fun advancedSearch(
        key: String,
        pattern: String,
        batchInfo: BatchInfo,
        expression: SearchExpression?,
        allowEmptyQuery: Boolean,
    ): Batch<EntityHit> = __decorator.decorateApiCall {
        // Gated on the obsolete_v2023_1 common flag, checked before the payload is built.
        check(CommonFlags.obsolete_v2023_1, __service)
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        __ctx.put("key", key)
        __ctx.put("pattern", pattern)
        run {
            // "batchInfo" is always written as an object. Its fields are filled by
            // jsonify_BatchInfo before nodeSetter stores the finished node under the key.
            val valueObject2 = __ctx.putContext("batchInfo")
            val valueObject1 = valueObject2.factory.objectNode()!!
            val objectCtx2 = JsonBuilderContext(valueObject1, valueObject2.factory, valueObject2.mapper)
            if (batchInfo != null) {
                batchInfo.jsonify_BatchInfo(objectCtx2, __service.registry)
            }

            valueObject2.nodeSetter(valueObject1)
        }

        // A null expression leaves the "expression" key out of the payload rather than sending
        // null.
        if (expression != null) {
            run {
                val valueObject2 = __ctx.putContext("expression")
                val valueObject1 = valueObject2.factory.objectNode()!!
                val objectCtx2 = JsonBuilderContext(valueObject1, valueObject2.factory, valueObject2.mapper)
                expression.jsonify_SearchExpression(objectCtx2, __service.registry)
                valueObject2.nodeSetter(valueObject1)
            }

        }

        // allowEmptyQuery is written after the optional expression, so key order in the payload
        // differs depending on whether expression is present.
        __ctx.put("allowEmptyQuery", allowEmptyQuery)
        val __p = JsonObjectWrapper(__payload)
        return@decorateApiCall __service.makeCallNotNull("FullTextSearch", "advancedSearch", __p, true, null, ::advancedSearchResult)
    }


    /**
     * Takes no arguments. An empty JSON object is still sent as the payload.
     */
    override suspend fun entities(): List<EntityType> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        val __p = JsonObjectWrapper(__payload)
        return@decorateApiCall __service.makeCallNotNull("FullTextSearch", "entities", __p, true, null, ::entitiesResult)
    }


    override suspend fun entitySearchFields(): List<EntityFields> = __decorator.decorateApiCall {
        // Gated on the BasicAdvancedSearchFilters flag before the request is made.
        check(FullTextSearch.Flags.BasicAdvancedSearchFilters, __service)
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        val __p = JsonObjectWrapper(__payload)
        return@decorateApiCall __service.makeCallNotNull("FullTextSearch", "entitySearchFields", __p, true, null, ::entitySearchFieldsResult)
    }


    override suspend fun hitById(
        entityKey: String,
        id: String,
    ): EntityHit? = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        __ctx.put("entityKey", entityKey)
        __ctx.put("id", id)
        val __p = JsonObjectWrapper(__payload)
        // Uses makeCall rather than makeCallNotNull, so a missing hit comes back as null instead
        // of an error. This matches the nullable EntityHit return type.
        return@decorateApiCall __service.makeCall("FullTextSearch", "hitById", __p, true, null, ::hitByIdResult)
    }


    override suspend fun profiles(
        batchInfo: BatchInfo,
        query: String,
    ): Batch<EntityHit> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        // Same batchInfo encoding as advancedSearch, so paging arguments are sent identically
        // across these calls.
        run {
            val valueObject2 = __ctx.putContext("batchInfo")
            val valueObject1 = valueObject2.factory.objectNode()!!
            val objectCtx2 = JsonBuilderContext(valueObject1, valueObject2.factory, valueObject2.mapper)
            if (batchInfo != null) {
                batchInfo.jsonify_BatchInfo(objectCtx2, __service.registry)
            }

            valueObject2.nodeSetter(valueObject1)
        }

        __ctx.put("query", query)
        val __p = JsonObjectWrapper(__payload)
        return@decorateApiCall __service.makeCallNotNull("FullTextSearch", "profiles", __p, true, null, ::profilesResult)
    }


    override suspend fun search(
        batchInfo: BatchInfo,
        query: String,
        quick: Boolean,
        allowEmptyQuery: Boolean,
        keys: List<String>,
        queryFilter: List<FTSQueryFilter>?,
    ): Batch<EntityHit> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        run {
            val valueObject2 = __ctx.putContext("batchInfo")
            val valueObject1 = valueObject2.factory.objectNode()!!
            val objectCtx2 = JsonBuilderContext(valueObject1, valueObject2.factory, valueObject2.mapper)
            if (batchInfo != null) {
                batchInfo.jsonify_BatchInfo(objectCtx2, __service.registry)
            }

            valueObject2.nodeSetter(valueObject1)
        }

        __ctx.put("query", query)
        __ctx.put("quick", quick)
        __ctx.put("allowEmptyQuery", allowEmptyQuery)
        val array_keys = __ctx.__factory.arrayNode()!!
        __ctx.__node.set<JsonNode>("keys", array_keys)
        val arrayCtx_keys = JsonArrayBuilderContext(array_keys, __ctx.__factory, __ctx.__mapper)
        // Keys are pushed as plain JSON strings in list order. An empty list sends "keys": [].
        for (keys_item in keys) {
            arrayCtx_keys.push(keys_item)
        }

        // As in the other search calls, a null filter list omits the key and an empty list sends
        // an empty array.
        if (queryFilter != null) {
            val array_queryFilter = __ctx.__factory.arrayNode()!!
            __ctx.__node.set<JsonNode>("queryFilter", array_queryFilter)
            val arrayCtx_queryFilter = JsonArrayBuilderContext(array_queryFilter, __ctx.__factory, __ctx.__mapper)
            for (queryFilter_item in queryFilter) {
                val ctx = arrayCtx_queryFilter.pushContext()
                val valueObject2 = ctx.factory.objectNode()!!
                val objectCtx2 = JsonBuilderContext(valueObject2, ctx.factory, ctx.mapper)
                queryFilter_item.jsonify_FTSQueryFilter(objectCtx2, __service.registry)
                ctx.nodeSetter(valueObject2)
            }
        }

        val __p = JsonObjectWrapper(__payload)
        return@decorateApiCall __service.makeCallNotNull("FullTextSearch", "search", __p, true, null, ::searchResult)
    }


    override suspend fun searchAreas(): List<SearchAreaModel> = __decorator.decorateApiCall {
        // Gated on the obsolete_v2023_1 common flag, like advancedSearch.
        check(CommonFlags.obsolete_v2023_1, __service)
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        val __p = JsonObjectWrapper(__payload)
        return@decorateApiCall __service.makeCallNotNull("FullTextSearch", "searchAreas", __p, true, null, ::searchAreasResult)
    }


    /**
     * Returns a Batch even though no batchInfo is sent, so paging is decided entirely by the
     * server.
     */
    override suspend fun searchEntities(): Batch<SearchEntityModel> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        val __p = JsonObjectWrapper(__payload)
        return@decorateApiCall __service.makeCallNotNull("FullTextSearch", "searchEntities", __p, true, null, ::searchEntitiesResult)
    }


    override suspend fun searchFields(entityKey: String): List<SearchField> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        // The entity key is sent as given, with no local check, and an empty string is forwarded
        // unchanged.
        __ctx.put("entityKey", entityKey)
        val __p = JsonObjectWrapper(__payload)
        return@decorateApiCall __service.makeCallNotNull("FullTextSearch", "searchFields", __p, true, null, ::searchFieldsResult)
    }


    /**
     * Same payload shape as profiles, but the result is decoded as FTS_Profile items instead of
     * EntityHit.
     */
    override suspend fun searchProfiles(
        batchInfo: BatchInfo,
        query: String,
    ): Batch<FTS_Profile> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __payload = __factory.objectNode()!!
        val __ctx = JsonBuilderContext(__payload, __factory, jsonTreeParser)
        run {
            val valueObject2 = __ctx.putContext("batchInfo")
            val valueObject1 = valueObject2.factory.objectNode()!!
            val objectCtx2 = JsonBuilderContext(valueObject1, valueObject2.factory, valueObject2.mapper)
            if (batchInfo != null) {
                batchInfo.jsonify_BatchInfo(objectCtx2, __service.registry)
            }

            valueObject2.nodeSetter(valueObject1)
        }

        __ctx.put("query", query)
        val __p = JsonObjectWrapper(__payload)
        return@decorateApiCall __service.makeCallNotNull("FullTextSearch", "searchProfiles", __p, true, null, ::searchProfilesResult)
    }


}
