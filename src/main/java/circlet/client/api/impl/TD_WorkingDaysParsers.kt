/*
 * Converts TD_WorkingDays to and from JSON, and reads Batch pages and lists of it. The writer and
 * the single-object parser share the same keys: id, optional dateStart and dateEnd, and a nested
 * workingDaysSpec handled by its own jsonify and parse functions.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing TD_WorkingDays as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_TD_WorkingDays(context: CallContext): Batch<TD_WorkingDays> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_TD_WorkingDays(context) }
    )

suspend fun JsonElement.parse_List_TD_WorkingDays(context: CallContext): List<TD_WorkingDays> =
    asArray().map { it.parse_TD_WorkingDays(context) }

fun TD_WorkingDays.jsonify_TD_WorkingDays(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    // A null date is left out, and the parser turns a missing key into null. A present date is
    // written as the text of its date property.
    dateStart?.let { __builder.put("dateStart", it.date.toString()) }
    dateEnd?.let { __builder.put("dateEnd", it.date.toString()) }
    // putValue with a value block writes the spec through jsonify_WorkingDaysSpec, which sets the
    // spec's own layout.
    __builder.putValue("workingDaysSpec") { value { workingDaysSpec.jsonify_WorkingDaysSpec(this, __registry) } }
}

/**
 * id and workingDaysSpec are required and throw when missing. dateStart and dateEnd become null
 * when missing or JSON null, so a record written without dateEnd reads back with dateEnd null.
 */
suspend fun JsonElement.parse_TD_WorkingDays(context: CallContext): TD_WorkingDays =
    TD_WorkingDays(
        id = asObject()["id"]!!.asValue().stringValue(),
        dateStart = asObject()["dateStart"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        dateEnd = asObject()["dateEnd"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        workingDaysSpec = asObject()["workingDaysSpec"]!!.parse_WorkingDaysSpec(context)
    )
