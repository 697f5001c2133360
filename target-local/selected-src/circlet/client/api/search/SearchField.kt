package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

/**
 * A searchable field of an entity, by the entity's key and the field's key.
 */
interface SearchField {
    val entity: String
    val key: String
}

@ApiSerializable
data class BooleanSearchField(override val entity: String, override val key: String, val title: String, val description: String) : SearchField

@ApiSerializable
data class ChannelSearchField(override val entity: String, override val key: String) : SearchField

@ApiSerializable
data class FTSEntitySearchField(override val entity: String, override val key: String, val targetField: String) : SearchField

@ApiSerializable
data class ProfileOrgRelationSearchField(override val entity: String, override val key: String) : SearchField
