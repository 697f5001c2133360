/*
 * Encodes ExtendedTypeScope as a JSON object tagged by className, adding projectId only for
 * Project. The reader switches on that tag.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import circlet.platform.api.CallContext

// Reading and writing ExtendedTypeScope as JSON: objects by field name, references by selector, enums by name,
// the scope by its "className" ("Org", or "Project" with its projectId).

fun ExtendedTypeScope.jsonify_ExtendedTypeScope(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The tag is the runtime simple name, so renaming Org or Project breaks reading it back.
    __builder.put("className", this::class.simpleName!!)
    // Org writes only the tag.
    if (this is ExtendedTypeScope.Project) __builder.put("projectId", projectId)
}

/**
 * A missing or unknown className throws via error; for example, a missing tag gives "Unknown
 * ExtendedTypeScope: null".
 */
suspend fun JsonElement.parse_ExtendedTypeScope(context: CallContext): ExtendedTypeScope =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "Org" -> ExtendedTypeScope.Org
        "Project" -> ExtendedTypeScope.Project(asObject()["projectId"]!!.asValue().stringValue())
        else -> error("Unknown ExtendedTypeScope: $className")
    }
