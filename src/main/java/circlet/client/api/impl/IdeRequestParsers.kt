@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ide.IdeRequest
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing IdeRequest as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_IdeRequest(context: CallContext): IdeRequest =
    IdeRequest(
        requestId = asObject()["requestId"]!!.asValue().stringValue(),
        body = asObject()["body"]!!.parse_IdeRequestBody(context)
    )
