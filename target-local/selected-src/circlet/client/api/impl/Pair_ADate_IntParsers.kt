@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map

// Reading and writing Pair_ADate_Int as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_Pair_ADate_Int(context: CallContext): List<Pair<KotlinXDate, Int>> =
    asArray().map { it.parse_Pair_ADate_Int(context) }

suspend fun JsonElement.parse_Pair_ADate_Int(context: CallContext): Pair<KotlinXDate, Int> =
    Pair(asObject()["first"]!!.parse_ADate(context), asObject()["second"]!!.asValue().intValue())
