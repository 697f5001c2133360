@file:Suppress("UNCHECKED_CAST", "DuplicatedCode", "RedundantSuppression", "RedundantNullableReturnType", "UselessCallOnNotNull", "RemoveRedundantQualifierName")

package circlet.code.api.compat.impl

import circlet.client.api.EntityMention
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.isArray
import runtime.json.map

// Parses each array element as an entity mention; returns null when the element is not a JSON array.
internal suspend fun JsonElement.parse_ListNullable_EntityMention(context: CallContext): kotlin.collections.List<EntityMention>? {
    val raw = this@parse_ListNullable_EntityMention
    if (!raw.isArray()) return null

    // An empty array gives an empty list, not null, so callers can tell it apart from a non-array
    // value.
    return raw.asArray().map { elem ->
        elem.parse_EntityMention(context)
    }
}
