@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.settings.ApiFlags
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.fieldNames
import runtime.json.get
import runtime.json.intValue
import runtime.json.map

// Reading and writing ApiFlags as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ApiFlags(context: CallContext): ApiFlags =
    asObject()["flags"]!!.asObject().let { flags ->
        ApiFlags(flags.fieldNames().associateWith { name -> flags[name]!!.asArray().map { it.asValue().intValue() } })
    }
