@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FeedbackStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing FeedbackStatus as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FeedbackStatus(context: CallContext): FeedbackStatus =
    FeedbackStatus(
        success = asObject()["success"]!!.asValue().boolValue(),
        message = asObject()["message"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
