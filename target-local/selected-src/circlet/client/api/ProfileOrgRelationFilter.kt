package circlet.client.api

import circlet.client.api.search.SearchFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProfileOrgRelationFilter(val relation: ProfileOrgRelation) : SearchFilter
