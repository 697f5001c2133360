@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing AccessRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AccessRecord(context: CallContext): AccessRecord =
    AccessRecord(
        time = asObject()["time"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        address = asObject()["address"]!!.asValue().stringValue(),
        userAgent = asObject()["userAgent"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
