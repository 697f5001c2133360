@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUnfurlDomain
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ApplicationUnfurlDomain as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ApplicationUnfurlDomain(context: CallContext): ApplicationUnfurlDomain =
    ApplicationUnfurlDomain(
        domain = asObject()["domain"]!!.asValue().stringValue(),
        approved = asObject()["approved"]!!.asValue().boolValue()
    )
