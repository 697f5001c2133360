/*
 * Parses AuthModuleUsage from an object holding an auth module reference and a profiles count read
 * as an int, and both keys are required. The list form applies this parser to every array element.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthModuleUsage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map

// Reading and writing AuthModuleUsage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AuthModuleUsage(context: CallContext): AuthModuleUsage =
    AuthModuleUsage(
        authModule = asObject()["authModule"]!!.parse_Ref_ES_AuthModule(context),
        profiles = asObject()["profiles"]!!.asValue().intValue()
    )

/**
 * An empty array gives an empty list, and one bad element fails the whole list.
 */
suspend fun JsonElement.parse_List_AuthModuleUsage(context: CallContext): List<AuthModuleUsage> =
    asArray().map { it.parse_AuthModuleUsage(context) }
