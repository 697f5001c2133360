@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.StatsScopeIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing StatsScopeIdentifier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun StatsScopeIdentifier.jsonify_StatsScopeIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    project?.let { project -> __builder.putValue("project") { value { project.jsonify_ProjectIdentifier(this, __registry) } } }
}
