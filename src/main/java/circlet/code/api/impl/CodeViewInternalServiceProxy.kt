/*
 * Turns CodeViewInternalService calls into remote calls on "CodeViewInternalService", building
 * payloads from a Jackson JsonNodeFactory and a root ObjectNode. Where there are arguments, the
 * root is filled through a JsonBuilderContext and then wrapped in JsonObjectWrapper. Calls run
 * inside the decorator from CodeViewInternalServiceApiDecorators; non-null results go through
 * makeCallNotNull, nullable ones through makeCall, and replies are decoded by parse_* functions.
 * subscribeBranchHeadsChanged is the one live call: it opens a channel on a fresh flux id before
 * asking for the initial list.
 */
package circlet.code.api.impl

import circlet.code.api.CodeViewInternalService
import circlet.platform.client.ApiService
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.code.CodeUnfurlsApiFlags
import circlet.client.api.impl.jsonify_BatchInfo
import circlet.client.api.impl.jsonify_ProfileIdentifier
import circlet.client.api.impl.jsonify_ProjectKey
import circlet.client.api.impl.parse_List_Ref_PR_Project
import circlet.code.api.EncodingDefinition
import circlet.code.api.GitCommitBranchHeads
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.GitCommitWithMessageUnfurls
import circlet.code.api.GitCommitWithProject
import circlet.code.api.GitCommitWithReviewNumber
import circlet.platform.api.AttachmentUnfurlDetails
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KotlinXDate
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Builds a fresh proxy on every call, so each call also repeats the version registration in init.
 */
fun ApiService.codeViewInternalService(): CodeViewInternalService = CodeViewInternalServiceProxy(this, CodeViewInternalServiceApiDecorators)

internal class CodeViewInternalServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : CodeViewInternalService {
    // Runs at construction, before any method on this proxy can send.
    init {
        __service.registerVersion("CodeViewInternalService", "8721d80eb63789df491d35add8045a14a48a0ce1")
    }

    // member is written as a nested object through the String.putValue extension. from and to go
    // out as strings, and the reply is a list of project Refs.
    override suspend fun commitActivityProjects(
        member: ProfileIdentifier,
        from: KotlinXDate,
        to: KotlinXDate
    ): List<Ref<PR_Project>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            "member".putValue { value { if (member != null) member.jsonify_ProfileIdentifier(this, __service.registry) } }
            // Dates are written with internalCompat.toString(), so their string form comes from
            // that property's toString rather than from the .date used in CodeReviewServiceProxy.
            put("from", from.internalCompat.toString())
            put("to", to.internalCompat.toString())
        }
        val _payload = JsonObjectWrapper(rootNode)

        // The reply lambda's second parameter is named context here and is what the parse function
        // receives.
        __service.makeCallNotNull("CodeViewInternalService", "commitActivityProjects", _payload, true) { json, context -> json.parse_List_Ref_PR_Project(context) }
    }

    // commits are pushed as JSON strings in the caller's order. The reply is a list of pairs, each
    // holding a string and a GitCommitWithMessageUnfurls.
    override suspend fun findRebasedCommits(
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ): List<Pair<String, GitCommitWithMessageUnfurls>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            "project".putValue { value { if (project != null) project.jsonify_ProjectKey(this, __service.registry) } }
            put("repository", repository)
            "commits".putArray {
                commits.forEach { push(it) }
            }
        }
        val _payload = JsonObjectWrapper(rootNode)

        __service.makeCallNotNull("CodeViewInternalService", "findRebasedCommits", _payload, true) { json, context -> json.parse_List_Pair_String_GitCommitWithMessageUnfurls(context) }
    }

    // Guarded by CodeUnfurlsApiFlags.CodeDiffSnippets, a flag from the client code-unfurl api
    // rather than from this service. It uses makeCall because the result type
    // AttachmentUnfurlDetails? allows null.
    override suspend fun getCodeSnippetUnfurl(link: String): AttachmentUnfurlDetails? = __decorator.decorateApiCall {
        check(CodeUnfurlsApiFlags.CodeDiffSnippets, __service)
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            put("link", link)
        }
        val _payload = JsonObjectWrapper(rootNode)

        __service.makeCall("CodeViewInternalService", "getCodeSnippetUnfurl", _payload, true) { json, context -> json.parse_AttachmentUnfurlDetails(context) }
    }

    // The result GitCommitWithReviewNumber? is nullable, so this uses makeCall with a parse lambda
    // instead of makeCallNotNull.
    override suspend fun getCommitWithReviewId(
        project: ProjectKey,
        repository: String,
        commit: String
    ): GitCommitWithReviewNumber? = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            "project".putValue { value { if (project != null) project.jsonify_ProjectKey(this, __service.registry) } }
            put("repository", repository)
            put("commit", commit)
        }
        val _payload = JsonObjectWrapper(rootNode)

        __service.makeCall("CodeViewInternalService", "getCommitWithReviewId", _payload, true) { json, context -> json.parse_GitCommitWithReviewNumber(context) }
    }

    // Sends the same payload as findRebasedCommits, but under getCommits, and decodes a plain list
    // of GitCommitWithMessageUnfurls.
    override suspend fun getCommits(
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ): List<GitCommitWithMessageUnfurls> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            "project".putValue { value { if (project != null) project.jsonify_ProjectKey(this, __service.registry) } }
            put("repository", repository)
            "commits".putArray {
                commits.forEach { push(it) }
            }
        }
        val _payload = JsonObjectWrapper(rootNode)

        __service.makeCallNotNull("CodeViewInternalService", "getCommits", _payload, true) { json, context -> json.parse_List_GitCommitWithMessageUnfurls(context) }
    }

    // batchInfo and member are nested objects, and the dates are strings; the reply is a Batch of
    // GitCommitWithProject.
    override suspend fun listCommitActivity(
        batchInfo: BatchInfo,
        member: ProfileIdentifier,
        from: KotlinXDate,
        to: KotlinXDate
    ): Batch<GitCommitWithProject> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            "batchInfo".putValue { value { if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            "member".putValue { value { if (member != null) member.jsonify_ProfileIdentifier(this, __service.registry) } }
            put("from", from.internalCompat.toString())
            put("to", to.internalCompat.toString())
        }
        val _payload = JsonObjectWrapper(rootNode)

        __service.makeCallNotNull("CodeViewInternalService", "listCommitActivity", _payload, true) { json, context -> json.parse_Batch_GitCommitWithProject(context) }
    }

    // Only query is optional. For example, query null sends batchInfo, project and repository
    // only, while query "fix" adds "query":"fix".
    override suspend fun listCommits(
        batchInfo: BatchInfo,
        project: ProjectKey,
        repository: String,
        query: String?
    ): Batch<GitCommitWithGraph> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            "batchInfo".putValue { value { if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            "project".putValue { value { if (project != null) project.jsonify_ProjectKey(this, __service.registry) } }
            put("repository", repository)
            // The query key is added only when non-null; an empty string is still sent.
            if (query != null) put("query", query)
        }
        val _payload = JsonObjectWrapper(rootNode)

        __service.makeCallNotNull("CodeViewInternalService", "listCommits", _payload, true) { json, context -> json.parse_Batch_GitCommitWithGraph(context) }
    }

    // Both branch names are required and sent as plain strings next to the batch and project
    // objects.
    override suspend fun listCommitsBetweenBranches(
        batchInfo: BatchInfo,
        project: ProjectKey,
        repository: String,
        sourceBranch: String,
        targetBranch: String
    ): Batch<GitCommitWithGraph> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            "batchInfo".putValue { value { if (batchInfo != null) batchInfo.jsonify_BatchInfo(this, __service.registry) } }
            "project".putValue { value { if (project != null) project.jsonify_ProjectKey(this, __service.registry) } }
            put("repository", repository)
            put("sourceBranch", sourceBranch)
            put("targetBranch", targetBranch)
        }
        val _payload = JsonObjectWrapper(rootNode)

        __service.makeCallNotNull("CodeViewInternalService", "listCommitsBetweenBranches", _payload, true) { json, context -> json.parse_Batch_GitCommitWithGraph(context) }
    }

    // commitIds is always an array. The initial reply is a list of GitCommitBranchHeads, while
    // each later message is a single GitCommitBranchHeads.
    override suspend fun subscribeBranchHeadsChanged(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String,
        commitIds: List<String>
    ): InitializedChannel<GitCommitBranchHeads, List<GitCommitBranchHeads>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
            "project".putValue { value { if (project != null) project.jsonify_ProjectKey(this, __service.registry) } }
            put("repository", repository)
            "commitIds".putArray {
                commitIds.forEach { push(it) }
            }
        }
        val _payload = JsonObjectWrapper(rootNode)

        // If nextId() returns 3, the id reads
        // "CodeViewInternalService::subscribeBranchHeadsChanged/3", so repeated subscriptions get
        // distinct ids as long as nextId does not repeat.
        val _id = FluxId<GitCommitBranchHeads>("CodeViewInternalService::subscribeBranchHeadsChanged/${__service.nextId()}")
        // Opened on the caller's lifetime before the initial call goes out, so the channel already
        // exists when the request naming its flux id is sent.
        val channel: ReceiveChannel<GitCommitBranchHeads> = channel(_id, __service, lifetime) { json -> json.parse_GitCommitBranchHeads(this) }
        // Sent to "flux/CodeViewInternalService" with false and a PacketMeta carrying the same
        // flux id; the parsed list becomes the InitializedChannel's initial value.
        val initial: List<GitCommitBranchHeads> = __service.makeCallNotNull("flux/CodeViewInternalService", "subscribeBranchHeadsChanged", _payload, false, PacketMeta(fluxId = _id.fluxId)) { json, context -> json.parse_List_GitCommitBranchHeads(context) }
        InitializedChannel(channel, initial)
    }

    override suspend fun supportedEncodings(): List<EncodingDefinition> = __decorator.decorateApiCall {
        // An empty object is built directly, since the call takes no arguments and needs no
        // builder context.
        val _payload = JsonObjectWrapper(JsonNodeFactory(false).objectNode())

        __service.makeCallNotNull("CodeViewInternalService", "supportedEncodings", _payload, true) { json, context -> json.parse_List_EncodingDefinition(context) }
    }
}
