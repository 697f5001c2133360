/*
 * Parses SearchAreaModel trees. A list parse maps each array element in order, and each model may
 * hold subAreas that recurse through the same list parser. Only key is required, and the other
 * keys are optional.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SearchAreaModel
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing SearchAreaModel as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_SearchAreaModel(context: CallContext): List<SearchAreaModel> =
    asArray().map { it.parse_SearchAreaModel(context) }

/**
 * An optional key that is absent or JSON null becomes null, so a leaf area has subAreas = null
 * rather than an empty list. The recursion goes as deep as the JSON nests.
 */
suspend fun JsonElement.parse_SearchAreaModel(context: CallContext): SearchAreaModel =
    SearchAreaModel(
        key = asObject()["key"]!!.asValue().stringValue(),
        displayName = asObject()["displayName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        filter = asObject()["filter"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FTSQueryFilter(context) },
        enabledFeatureName = asObject()["enabledFeatureName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        disabledFeatureName = asObject()["disabledFeatureName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        subAreas = asObject()["subAreas"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_SearchAreaModel(context) }
    )
