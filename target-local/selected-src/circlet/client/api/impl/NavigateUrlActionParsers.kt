@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.NavigateUrlAction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing NavigateUrlAction as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_NavigateUrlAction(context: CallContext): NavigateUrlAction =
    NavigateUrlAction(
        url = asObject()["url"]!!.asValue().stringValue(),
        withBackUrl = asObject()["withBackUrl"]!!.asValue().boolValue(),
        openInNewTab = asObject()["openInNewTab"]!!.asValue().boolValue()
    )
