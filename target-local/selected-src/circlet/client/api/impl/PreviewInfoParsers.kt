@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.attachments.PreviewInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading and writing PreviewInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PreviewInfo(context: CallContext): PreviewInfo =
    PreviewInfo(
        doesPreviewExist = asObject()["doesPreviewExist"]!!.asValue().boolValue(),
        canCreatePreview = asObject()["canCreatePreview"]!!.asValue().boolValue()
    )
