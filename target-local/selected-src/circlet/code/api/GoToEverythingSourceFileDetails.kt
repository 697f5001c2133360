package circlet.code.api

import circlet.client.api.AdvancedSearchAdditionalItemDetails
import circlet.client.api.EntityHitDetails
import circlet.client.api.FullTextSearch
import circlet.client.api.GitFile
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.ProjectKey
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

/**
 * Source file hit for quick and advanced search. The score is nullable, so callers must handle
 * results that carry no score.
 */
@ApiSerializable
@ApiFlagAnnotation(FullTextSearch.Flags.BasicAdvancedSearchFilters::class)
data class GoToEverythingSourceFileDetails(
    val projectKey: ProjectKey,
    val repository: String,
    val file: GitFile,
    val inExplicitContext: Boolean,
    val score: Long?,
) : GoToEverythingItemDetails, AdvancedSearchAdditionalItemDetails, EntityHitDetails
