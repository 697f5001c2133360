@file:JvmName("FindEverythingProxyKt")

package circlet.client.api.impl

import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.GoToChannelDataMatch
import circlet.client.api.GoToChannelsQuerySettings
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.GoToEverythingChannelReaderData
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.GoToProfileData
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.GoToTag
import circlet.client.api.GoToTagSectioned
import circlet.client.api.GotoBatchWithTag
import circlet.client.api.GotoContext
import circlet.client.api.GotoType
import circlet.client.api.GotoTypeBatchInfo
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.search.SearchExpression
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

import circlet.client.api.FindEverything
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service and the shared decorators.
 */
fun ApiService.findEverything() : FindEverything = FindEverythingProxy(this, FindEverythingApiDecorators)

internal fun allResultHandler(): suspend (JsonElement, CallContext) -> List<GotoBatchWithTag>? = { json, context -> json.parse_List_GotoBatchWithTag(context) }

internal fun chatRecentPublicChannelsResultHandler(): suspend (JsonElement, CallContext) -> Batch<GoToEverythingChannelData>? = { json, context -> json.parse_Batch_GoToEverythingChannelData(context) }

internal fun emailsResultHandler(): suspend (JsonElement, CallContext) -> Batch<GoToProfileEmailData>? = { json, context -> json.parse_Batch_GoToProfileEmailData(context) }

internal fun findChannelsResultHandler(): suspend (JsonElement, CallContext) -> Batch<GoToChannelDataMatch>? = { json, context -> json.parse_Batch_GoToChannelDataMatch(context) }

internal fun findTeamsResultHandler(): suspend (JsonElement, CallContext) -> Batch<GoToEverythingTeamData>? = { json, context -> json.parse_Batch_GoToEverythingTeamData(context) }

internal fun gotoEmailsResultHandler(): suspend (JsonElement, CallContext) -> Batch<GoToProfileEmailData>? = { json, context -> json.parse_Batch_GoToProfileEmailData(context) }

internal fun gotoProfileResultHandler(): suspend (JsonElement, CallContext) -> Batch<GoToEverythingProfileData>? = { json, context -> json.parse_Batch_GoToEverythingProfileData(context) }

internal fun gotoProfilesResultHandler(): suspend (JsonElement, CallContext) -> Batch<GoToEverythingProfileData>? = { json, context -> json.parse_Batch_GoToEverythingProfileData(context) }

internal fun gotoTeamsResultHandler(): suspend (JsonElement, CallContext) -> Batch<GoToEverythingTeamData>? = { json, context -> json.parse_Batch_GoToEverythingTeamData(context) }

internal fun optionTagsResultHandler(): suspend (JsonElement, CallContext) -> List<GoToTag>? = { json, context -> json.parse_List_GoToTag(context) }

internal fun optionTagsSectionsResultHandler(): suspend (JsonElement, CallContext) -> List<GoToTagSectioned>? = { json, context -> json.parse_List_GoToTagSectioned(context) }

internal fun optionsResultHandler(): suspend (JsonElement, CallContext) -> List<GotoBatchWithTag>? = { json, context -> json.parse_List_GotoBatchWithTag(context) }

internal fun profilesResultHandler(): suspend (JsonElement, CallContext) -> Batch<GoToProfileData>? = { json, context -> json.parse_Batch_GoToProfileData(context) }

internal fun recentsResultHandler(): suspend (JsonElement, CallContext) -> Batch<GoToEverythingChannelReaderData>? = { json, context -> json.parse_Batch_GoToEverythingChannelReaderData(context) }
