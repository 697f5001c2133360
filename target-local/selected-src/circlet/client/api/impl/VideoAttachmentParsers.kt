@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.VideoAttachment
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing VideoAttachment as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_VideoAttachment(context: CallContext): VideoAttachment =
    VideoAttachment(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        width = asObject()["width"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        height = asObject()["height"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        sizeBytes = asObject()["sizeBytes"]!!.asValue().longValue(),
        previewBytes = asObject()["previewBytes"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
