@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.tutorial.TutorialContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing TutorialContext as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TutorialContext.jsonify_TutorialContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("tutorial", tutorial.name)
    projectKey?.let { projectKey -> __builder.put("projectKey", projectKey) }
}
