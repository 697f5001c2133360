@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PersonalDocumentContainerInfoIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing PersonalDocumentContainerInfoIn as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PersonalDocumentContainerInfoIn(context: CallContext): PersonalDocumentContainerInfoIn =
    PersonalDocumentContainerInfoIn(
        profile = asObject()["profile"]!!.parse_ProfileIdentifier(context)
    )
