/*
 * Serializes an Action subtype by tagging it with its class name, then writing its fields through
 * the registry.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.Action
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writing Action as JSON: polymorphic, through the registry with its "className".

fun Action.jsonify_Action(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // simpleName!! throws for anonymous classes, which have no simple name.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}
