@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FileAttachment
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

// Reading and writing FileAttachment as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FileAttachment(context: CallContext): FileAttachment =
    FileAttachment(
        id = asObject()["id"]!!.asValue().stringValue(),
        sizeBytes = asObject()["sizeBytes"]!!.asValue().longValue(),
        filename = asObject()["filename"]!!.asValue().stringValue()
    )
