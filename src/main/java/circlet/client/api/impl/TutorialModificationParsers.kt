/*
 * Writes TutorialModification as a JSON object with the tutorial's enum constant name and the
 * boolean completed flag; this file defines no reader.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TutorialModification
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing TutorialModification as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TutorialModification.jsonify_TutorialModification(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The constant name is written rather than the ordinal, so reordering Tutorial constants
    // leaves the output unchanged.
    __builder.put("tutorial", tutorial.name)
    __builder.put("completed", completed)
}
