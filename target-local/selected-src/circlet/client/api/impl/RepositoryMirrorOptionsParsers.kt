@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RepositoryMirrorOptions
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing RepositoryMirrorOptions as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun RepositoryMirrorOptions.jsonify_RepositoryMirrorOptions(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    refSpecs.let { refSpecs -> __builder.putArray("refSpecs") { refSpecs.forEach { push(it) } } }
}
