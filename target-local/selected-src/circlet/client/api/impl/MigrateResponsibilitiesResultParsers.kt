@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.MigrateResponsibilitiesResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue

// Reading and writing MigrateResponsibilitiesResult as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_MigrateResponsibilitiesResult(context: CallContext): MigrateResponsibilitiesResult =
    MigrateResponsibilitiesResult(
        migratedTopics = asObject()["migratedTopics"]!!.asValue().intValue()
    )
