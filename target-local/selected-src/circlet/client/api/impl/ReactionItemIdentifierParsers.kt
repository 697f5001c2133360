@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ReactionItemIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing ReactionItemIdentifier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ReactionItemIdentifier.jsonify_ReactionItemIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("itemTid", itemTid)
    group.let { group -> __builder.putValue("group") { value { group.jsonify_ReactionsGroup(this, __registry) } } }
}
