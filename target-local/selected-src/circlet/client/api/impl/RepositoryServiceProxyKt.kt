@file:JvmName("RepositoryServiceProxyKt")

package circlet.client.api.impl

import runtime.json.asArray
import runtime.json.arrayElements
import runtime.json.JsonElement
import runtime.json.map
import circlet.platform.api.CallContext
import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.AttachRepositoryCandidate
import circlet.client.api.GitRepositorySettings
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepository
import circlet.client.api.RepoAdminFeatures
import circlet.client.api.RepoDetails
import circlet.client.api.RepositoryBundleUrl
import circlet.client.api.RepositoryDetails
import circlet.client.api.RepositoryFetchStatus
import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.RepositoryMirrorPushNotificationInfo
import circlet.client.api.RepositoryUrls
import circlet.client.api.TestConnectionResult
import circlet.client.api.automation.AutomationJob
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

import circlet.client.api.RepositoryService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy that uses the RepositoryService decorators.
 */
fun ApiService.repositoryService(): RepositoryService = RepositoryServiceProxy(this, RepositoryServiceApiDecorators)

internal fun getRepoUrlPatternsHandler(): suspend (JsonElement, CallContext) -> RepositoryUrls? = { json, context -> json.parse_RepositoryUrls(context) }

internal fun getReposUserCommittedToLiveChannelHandler(proxy: RepositoryServiceProxy): suspend CallContext.(JsonElement) -> List<String> =
    { json -> json.arrayElements().map { it.asString() } }

internal fun getReposUserCommittedToLiveInitialHandler(): suspend (JsonElement, CallContext) -> List<String>? = { json, _ -> json.arrayElements().map { it.asString() } }

internal fun getRepositoriesToAttachHandler(): suspend (JsonElement, CallContext) -> List<AttachRepositoryCandidate>? =
    { json, context -> json.arrayElements().map { it.parse_AttachRepositoryCandidate(context) } }

internal fun getRepositoryAliasesResultFunction(json: JsonElement, context: CallContext): List<String> = json.arrayElements().map { it.asString() }

internal suspend fun getRepositoryBundleUrlResultFunction(json: JsonElement, context: CallContext): RepositoryBundleUrl = json.parse_RepositoryBundleUrl(context)

internal fun getRepositoryDefaultBranchResultFunction(json: JsonElement, context: CallContext): String = json.asString()
