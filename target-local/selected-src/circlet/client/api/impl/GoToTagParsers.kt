@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToTag
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing GoToTag as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GoToTag(context: CallContext): GoToTag =
    GoToTag(
        name = asObject()["name"]!!.asValue().stringValue(),
        sectionName = asObject()["sectionName"]!!.asValue().stringValue(),
        hangingOnStart = asObject()["hangingOnStart"]!!.asValue().boolValue(),
        expectedFeature = asObject()["expectedFeature"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        disabledInFeature = asObject()["disabledInFeature"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        weight = asObject()["weight"]!!.asValue().intValue(),
        waitOnContext = asObject()["waitOnContext"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_List_GoToTag(context: CallContext): List<GoToTag> =
    asArray().map { it.parse_GoToTag(context) }
