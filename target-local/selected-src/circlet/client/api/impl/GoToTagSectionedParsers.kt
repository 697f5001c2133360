@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToTagSectioned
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

// Reading and writing GoToTagSectioned as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_GoToTagSectioned(context: CallContext): GoToTagSectioned =
    GoToTagSectioned(
        name = asObject()["name"]!!.asValue().stringValue(),
        sectionName = asObject()["sectionName"]!!.asValue().stringValue(),
        hangingOnStart = asObject()["hangingOnStart"]!!.asValue().boolValue(),
        expectedFeature = asObject()["expectedFeature"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        disabledInFeature = asObject()["disabledInFeature"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        weight = asObject()["weight"]!!.asValue().intValue(),
        waitOnContext = asObject()["waitOnContext"]!!.parse_List_String(context),
        prefix = asObject()["prefix"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_List_GoToTagSectioned(context: CallContext): List<GoToTagSectioned> =
    asArray().map { it.parse_GoToTagSectioned(context) }
