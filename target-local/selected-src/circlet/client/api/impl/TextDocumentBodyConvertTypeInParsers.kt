@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TextDocumentBodyConvertTypeIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing TextDocumentBodyConvertTypeIn as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TextDocumentBodyConvertTypeIn(context: CallContext): TextDocumentBodyConvertTypeIn =
    TextDocumentBodyConvertTypeIn(
        type = asObject()["type"]!!.parse_DraftDocumentType(context)
    )
