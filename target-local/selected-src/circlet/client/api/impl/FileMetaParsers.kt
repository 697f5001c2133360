@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FileMeta
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing FileMeta as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_FileMeta(context: CallContext): FileMeta =
    FileMeta(
        path = asObject()["path"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.parse_GitEntryType(context)
    )
