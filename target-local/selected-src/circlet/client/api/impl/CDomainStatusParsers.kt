@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CDomainStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing CDomainStatus as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_CDomainStatus(context: CallContext): CDomainStatus =
    CDomainStatus(
        domain = asObject()["domain"]!!.asValue().stringValue(),
        available = asObject()["available"]!!.asValue().boolValue()
    )
