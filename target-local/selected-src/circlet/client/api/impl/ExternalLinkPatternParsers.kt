@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ExternalLinkPattern
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ExternalLinkPattern as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ExternalLinkPattern(context: CallContext): ExternalLinkPattern =
    ExternalLinkPattern(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        pattern = asObject()["pattern"]!!.asValue().stringValue(),
        linkReplacement = asObject()["linkReplacement"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
