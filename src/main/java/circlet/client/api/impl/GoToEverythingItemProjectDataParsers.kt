/*
 * Builds three GoTo Everything item types from JSON objects, each field read by name. Project data
 * needs a "project" reference and the three booleans "keyMatch", "nameMatch" and "starred". Every
 * key read with !! is required, so a missing one throws NullPointerException.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToEverythingApplicationData
import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.GoToEverythingSpaceNewsChannel
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get

// Reading GoToEverythingItemProjectData, GoToEverythingApplicationData and GoToEverythingSpaceNewsChannel as JSON:
// objects by field name, references by selector.

suspend fun JsonElement.parse_GoToEverythingItemProjectData(context: CallContext): GoToEverythingItemProjectData =
    GoToEverythingItemProjectData(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        keyMatch = asObject()["keyMatch"]!!.asValue().boolValue(),
        nameMatch = asObject()["nameMatch"]!!.asValue().boolValue(),
        starred = asObject()["starred"]!!.asValue().boolValue()
    )

/**
 * Both "app", read as an ES_App reference, and the boolean "hasChatBot" must be present.
 */
suspend fun JsonElement.parse_GoToEverythingApplicationData(context: CallContext): GoToEverythingApplicationData =
    GoToEverythingApplicationData(
        app = asObject()["app"]!!.parse_Ref_ES_App(context),
        hasChatBot = asObject()["hasChatBot"]!!.asValue().boolValue()
    )

/**
 * The type carries no fields, so the input and context are ignored and a fresh instance comes back
 * for any JSON. The function needs no suspend because it calls no parser.
 */
@Suppress("UnusedReceiverParameter", "UNUSED_PARAMETER")
fun JsonElement.parse_GoToEverythingSpaceNewsChannel(context: CallContext): GoToEverythingSpaceNewsChannel =
    GoToEverythingSpaceNewsChannel()
