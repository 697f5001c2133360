/*
 * Writes the polymorphic IdeStatePartIn only: the output gets className from the runtime class's
 * simple name, and then the registry writes the concrete subclass.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ide.IdeStatePartIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing IdeStatePartIn as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun IdeStatePartIn.jsonify_IdeStatePartIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The !! throws for anonymous classes, whose simpleName is null.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}
