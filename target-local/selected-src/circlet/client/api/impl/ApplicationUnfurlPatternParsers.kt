@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlPattern
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ApplicationUnfurlPattern as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ApplicationUnfurlPattern(context: CallContext): ApplicationUnfurlPattern =
    ApplicationUnfurlPattern(
        prefix = asObject()["prefix"]!!.asValue().stringValue(),
        linkReplacement = asObject()["linkReplacement"]!!.asValue().stringValue(),
        approved = asObject()["approved"]!!.asValue().boolValue()
    )
