/*
 * Builds an ApplicableTutorial from a JSON object, parsing the nested tutorial through
 * parse_Tutorial and reading the completed and skipped flags as booleans. All three keys are
 * required, so a missing one fails at its !!. The list parser applies this parser to each array
 * element.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ApplicableTutorial
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map

// Reading and writing ApplicableTutorial as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ApplicableTutorial(context: CallContext): ApplicableTutorial =
    ApplicableTutorial(
        tutorial = asObject()["tutorial"]!!.parse_Tutorial(context),
        completed = asObject()["completed"]!!.asValue().boolValue(),
        skipped = asObject()["skipped"]!!.asValue().boolValue()
    )

/**
 * Parses each array element in order, and an empty array gives an empty list.
 */
suspend fun JsonElement.parse_List_ApplicableTutorial(context: CallContext): List<ApplicableTutorial> =
    asArray().map { it.parse_ApplicableTutorial(context) }
