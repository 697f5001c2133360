@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.MCButton
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MCButton as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MCButton(context: CallContext): MCButton =
    MCButton(
        text = asObject()["text"]!!.asValue().stringValue(),
        style = asObject()["style"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageStyle(context) },
        action = asObject()["action"]!!.parse_MCAction(context),
        disabled = asObject()["disabled"]!!.asValue().boolValue()
    )
