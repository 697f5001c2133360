package circlet.code.api

import circlet.client.api.AdvancedSearchAdditionalItemDetails
import circlet.client.api.EntityHitDetails
import circlet.client.api.FullTextSearch
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Repository hit shared by quick and advanced search. The flag annotation ties it to basic
 * advanced search filters, and starred defaults to false.
 */
@ApiSerializable
@ApiFlagAnnotation(FullTextSearch.Flags.BasicAdvancedSearchFilters::class)
data class GoToEverythingItemRepositoryDetails(
    val projectKey: ProjectKey,
    val repository: String,
    val starred: Boolean = false
) : GoToEverythingItemDetails, AdvancedSearchAdditionalItemDetails, EntityHitDetails
