@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.ExtensionActionRequest
import circlet.client.api.ExtensionActionResult
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing the extension action types as JSON: objects by field name.

suspend fun JsonElement.parse_ExtensionActionDefinition(context: CallContext): ExtensionActionDefinition =
    ExtensionActionDefinition(
        id = asObject()["id"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue()
    )

fun ExtensionActionRequest.jsonify_ExtensionActionRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("actionId", actionId)
    __builder.put("repository", repository)
    __builder.put("branch", branch)
    __builder.put("reviewId", reviewId)
}

suspend fun JsonElement.parse_ExtensionActionResult(context: CallContext): ExtensionActionResult =
    ExtensionActionResult(
        success = asObject()["success"]!!.asValue().boolValue(),
        message = asObject()["message"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
