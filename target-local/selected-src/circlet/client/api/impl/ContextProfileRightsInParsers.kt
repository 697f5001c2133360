@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ContextProfileRightsIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing ContextProfileRightsIn as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ContextProfileRightsIn.jsonify_ContextProfileRightsIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    context.let { context -> __builder.putValue("context") { value { context.jsonify_PermissionContextIdentifier(this, __registry) } } }
    profiles.let { profiles -> __builder.putArray("profiles") { profiles.forEach { push(it) } } }
}
