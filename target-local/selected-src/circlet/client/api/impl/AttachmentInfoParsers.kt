@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AttachmentInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing AttachmentInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AttachmentInfo(context: CallContext): AttachmentInfo =
    AttachmentInfo(
        details = asObject()["details"]?.parse_AttachmentNullable(context)
    )

suspend fun JsonElement.parse_List_AttachmentInfo(context: CallContext): List<AttachmentInfo> =
    asArray().map { it.parse_AttachmentInfo(context) }
