@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileOrgRelationFilter
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ProfileOrgRelationFilter as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProfileOrgRelationFilter(context: CallContext): ProfileOrgRelationFilter =
    ProfileOrgRelationFilter(
        relation = asObject()["relation"]!!.parse_ProfileOrgRelation(context)
    )
