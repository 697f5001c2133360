@file:JvmName("FullTextSearchProxyKt")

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
import circlet.client.api.GotoBatchWithTag
import circlet.client.api.SearchAreaModel
import circlet.client.api.search.EntityFields
import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchExpression
import circlet.client.api.search.SearchField
import circlet.platform.client.ApiDecorator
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

import circlet.client.api.FullTextSearch
import circlet.platform.client.ApiService

/**
 * Returns a new full-text search proxy using its own shared decorators.
 */
fun ApiService.fullTextSearch() : FullTextSearch =
    FullTextSearchProxy(this, FullTextSearchApiDecorators)

internal suspend fun additionalAdvancedSearchItemsResult(json: JsonElement, context: CallContext): List<AdvancedSearchBatchWithTag> = json.parse_List_AdvancedSearchBatchWithTag(context)

internal suspend fun additionalItemsResult(json: JsonElement, context: CallContext): List<GotoBatchWithTag> = json.parse_List_GotoBatchWithTag(context)

internal suspend fun advancedSearchResult(json: JsonElement, context: CallContext): Batch<EntityHit> = json.parse_Batch_EntityHit(context)

internal suspend fun entitiesResult(json: JsonElement, context: CallContext): List<EntityType> = json.parse_List_EntityType(context)

internal suspend fun entitySearchFieldsResult(json: JsonElement, context: CallContext): List<EntityFields> = json.parse_List_EntityFields(context)

internal suspend fun hitByIdResult(json: JsonElement, context: CallContext): EntityHit = json.parse_EntityHit(context)

internal suspend fun profilesResult(json: JsonElement, context: CallContext): Batch<EntityHit> = json.parse_Batch_EntityHit(context)

internal suspend fun searchAreasResult(json: JsonElement, context: CallContext): List<SearchAreaModel> = json.parse_List_SearchAreaModel(context)

internal suspend fun searchEntitiesResult(json: JsonElement, context: CallContext): Batch<SearchEntityModel> = json.parse_Batch_SearchEntityModel(context)

internal suspend fun searchFieldsResult(json: JsonElement, context: CallContext): List<SearchField> = json.parse_List_SearchField(context)

internal suspend fun searchProfilesResult(json: JsonElement, context: CallContext): Batch<FTS_Profile> = json.parse_Batch_FTS_Profile(context)

internal suspend fun searchResult(json: JsonElement, context: CallContext): Batch<EntityHit> = json.parse_Batch_EntityHit(context)
