package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EntityFields(val entity: String, val fields: List<SearchField>)

@ApiSerializable
data class SearchEntityModel(val key: String, val title: String, val fields: List<SearchField>)
