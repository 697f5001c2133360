package circlet.client.api.impl

import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.ApplicationHitDetails
import circlet.client.api.EndpointAppLevelAuthUpdateType
import circlet.client.api.EndpointAuthCreate
import circlet.client.api.ProfileIdentifier
import circlet.client.api.SshKeyData
import circlet.client.api.apps.AppCompatibilityStatus
import circlet.client.api.apps.AppConnectionError
import circlet.client.api.apps.AppInfo
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.AppsOrdering
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.MarketplaceApps
import circlet.client.api.search.SearchExpression
import circlet.platform.api.AccessRecord
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.inlineKOption
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

import circlet.client.api.apps.Applications
import circlet.platform.client.ApiService

/**
 * Builds a new proxy on each call, using the Applications decorators.
 */
fun ApiService.applications() : Applications {
    return ApplicationsProxy(this, ApplicationsApiDecorators)
}

internal fun latestMessagesDeliveriesResultMapper(): suspend (JsonElement, CallContext) -> Batch<AppMessageDeliveryDTO>? = { json, context -> json.parse_Batch_AppMessageDeliveryDTO(context) }
