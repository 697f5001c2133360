@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.QRCode
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing QRCode as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_QRCode(context: CallContext): QRCode =
    QRCode(
        text = asObject()["text"]!!.asValue().stringValue(),
        imageBase64 = asObject()["imageBase64"]!!.asValue().stringValue()
    )
