package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CurrentJobRevisionDTO(
    val revisionId: String?,
    val branch: String,
    val declaredParameters: List<DeclaredParameterDTO>,
    val repoCheckoutEnabled: Boolean?,
    val additionalCheckoutRepositories: List<String>,
    val additionalCheckoutRepositories2: List<CheckoutRepositoryDTO>?,
    val order: Int?
)
