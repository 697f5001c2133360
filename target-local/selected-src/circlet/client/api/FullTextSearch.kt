package circlet.client.api

import circlet.client.api.search.EntityFields
import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchExpression
import circlet.client.api.search.SearchField
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.CommonFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Full-text search API. Some calls are gated by flags below. Deprecated calls are kept for
 * compatibility, and their replacements are named in the annotations.
 */
interface FullTextSearch : Api {
    /**
     * Returns the searchable fields for one entity kind, chosen by entityKey.
     */
    suspend fun searchFields(entityKey: String): List<SearchField>?

    @ApiFlagAnnotation(Flags.BasicAdvancedSearchFilters::class)
    suspend fun entitySearchFields(): List<EntityFields>?

    @Deprecated("Left for compatibility. Use `searchAreas` instead", ReplaceWith("searchAreas()"))
    suspend fun entities(): List<EntityType>?

    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    suspend fun searchAreas(): List<SearchAreaModel>?

    suspend fun searchEntities(): Batch<SearchEntityModel>?

    suspend fun hitById(entityKey: String, id: String): EntityHit?

    @Deprecated("Left for compatibility. Use search function instead", ReplaceWith("profiles(batchInfo, query)"))
    suspend fun searchProfiles(batchInfo: BatchInfo, query: String): Batch<FTS_Profile>?

    suspend fun profiles(batchInfo: BatchInfo, query: String): Batch<EntityHit>?

    suspend fun search(batchInfo: BatchInfo, query: String, quick: Boolean = false, allowEmptyQuery: Boolean = false, keys: List<String> = emptyList(), queryFilter: List<FTSQueryFilter>? = null): Batch<EntityHit>?

    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_1::class)
    suspend fun advancedSearch(key: String, pattern: String, batchInfo: BatchInfo, expression: SearchExpression?, allowEmptyQuery: Boolean = false): Batch<EntityHit>?

    @Deprecated("Left for compatibility. Use `additionalAdvancedSearchItems` instead", ReplaceWith("additionalAdvancedSearchItems(query, types, queryFilter, quick, allowEmptyQuery)"))
    suspend fun additionalItems(query: String, types: List<AdditionalType>, queryFilter: List<FTSQueryFilter>?, quick: Boolean, allowEmptyQuery: Boolean): List<GotoBatchWithTag>?

    @ApiFlagAnnotation(Flags.AdditionalAdvancedSearchItems::class)
    suspend fun additionalAdvancedSearchItems(query: String, types: List<AdditionalType>, queryFilter: List<FTSQueryFilter>?, quick: Boolean, allowEmptyQuery: Boolean): List<AdvancedSearchBatchWithTag>?

    object Flags : ApiFlags("fts") {
        // Flag numbers must stay unique within the "fts" group. This one gates
        // additionalAdvancedSearchItems.
        object AdditionalAdvancedSearchItems : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        // Gates entitySearchFields and ties it to the listed on-premise version.
        object BasicAdvancedSearchFilters : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
    }
}
