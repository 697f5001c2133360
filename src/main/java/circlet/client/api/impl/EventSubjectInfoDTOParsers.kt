/*
 * Builds EventSubjectInfoDTO from a JSON object, nesting a list of EventTypeInfoDTO under events
 * and a list of SubscriptionFilter under defaultFilters, each read by its own list parser. code,
 * name and events are required. featureFlag and parentCode become null when absent or JSON null,
 * while defaultFilters falls back to an empty list in that case.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EventSubjectInfoDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing EventSubjectInfoDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_EventSubjectInfoDTO(context: CallContext): EventSubjectInfoDTO =
    EventSubjectInfoDTO(
        code = asObject()["code"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        featureFlag = asObject()["featureFlag"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        events = asObject()["events"]!!.parse_List_EventTypeInfoDTO(context),
        parentCode = asObject()["parentCode"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        defaultFilters = asObject()["defaultFilters"]?.takeUnless { unwrap(it).isNull }?.parse_List_SubscriptionFilter(context) ?: emptyList()
    )

/**
 * Parses each array element in order with parse_EventSubjectInfoDTO.
 */
suspend fun JsonElement.parse_List_EventSubjectInfoDTO(context: CallContext): List<EventSubjectInfoDTO> =
    asArray().map { it.parse_EventSubjectInfoDTO(context) }
