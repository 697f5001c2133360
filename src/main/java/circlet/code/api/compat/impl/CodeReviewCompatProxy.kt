/*
 * Implements CodeReviewCompat by turning each method's arguments into a JSON object and sending it
 * through ApiService to "CodeReviewService", with every call wrapped in
 * __decorator.decorateApiCall. Nested identifiers are written by jsonify_ helpers that take
 * __service.registry, and replies are read back by parse_ helpers. Plain methods use makeCall when
 * nothing or a nullable value comes back, and makeCallNotNull otherwise. Streaming methods first
 * open a channel under a fresh FluxId. They then send the initial call to "flux/CodeReviewService"
 * with that id and return both together.
 */
package circlet.code.api.compat.impl

import runtime.json.asArray
import runtime.json.map
import circlet.code.api.impl.CodeReviewServiceApiDecorators
import circlet.client.api.AttachmentIn
import circlet.client.api.GitCommitChange
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResultHttp
import circlet.client.api.GitMergedFile
import circlet.client.api.MergeSelectOptions
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.code.api.CodeReviewService
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiffContext
import circlet.code.api.DiscussionEvent
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.FileWithCount
import circlet.code.api.LocalCodeDiscussionAnchorIn
import circlet.code.api.MergeRequestFiles
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PossibleReviewer
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewerParam
import circlet.code.api.RevisionInReviewIdentifier
import circlet.code.api.SafeMergeMessage
import circlet.code.api.compat.CodeReviewCompat
import circlet.code.api.compat.CodeReviewDetailedInfo
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlin.Pair
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

/**
 * Each call builds a new proxy with CodeReviewServiceApiDecorators, and every construction repeats
 * the registerVersion call in the proxy's init block.
 */
@Suppress("unused")
public fun ApiService.codeReviewCompat(): CodeReviewCompat {
    return CodeReviewCompatProxy(this, CodeReviewServiceApiDecorators)
}

/**
 * Proxy that implements CodeReviewCompat by serializing each call's arguments to JSON
 * and sending it to the "CodeReviewService" through the API service, wrapped by the decorator.
 */
internal class CodeReviewCompatProxy(val __service: ApiService, val __decorator : ApiDecorator) : CodeReviewCompat {

    /**
     * Runs once per proxy at construction, so the "CodeReviewCompat" version string is registered
     * on __service before any method of this instance can send a request.
     */
    init {
        __service.registerVersion("CodeReviewCompat", "d73fafc6fd888f511adce8addd33fa3383554e83")
    }

    /**
     * project, reviewId and slot are always written as nested objects. user is optional: when it
     * is null, the "user" key is left out of the request entirely rather than sent as JSON null.
     */
    override suspend fun alterReviewerSlot(project : ProjectIdentifier, reviewId : ReviewIdentifier, user : ProfileIdentifier?, slot : CodeReviewParticipantSlotBase): Unit =
        __decorator.decorateApiCall {
            // Pattern used by every hand-built method: the root object gets one key per argument.
            // For a nested argument, putContext opens the key, a separate JsonBuilderContext fills
            // a fresh object node, and nodeSetter attaches that node under the key.
            val __factory = JsonNodeFactory(false)
            val __builder = JsonBuilderContext(__factory.objectNode(), __factory, jsonTreeParser)
            run {
                val __propB = __builder.putContext("project")
                run {
                    val __builder_0 = JsonBuilderContext(__propB.factory.objectNode(), __propB.factory, __propB.mapper)
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(__builder_0, __service.registry)
                    }
                    __propB.nodeSetter(__builder_0.__node)
                }
            }
            run {
                val __propB = __builder.putContext("reviewId")
                run {
                    val __builder_0 = JsonBuilderContext(__propB.factory.objectNode(), __propB.factory, __propB.mapper)
                    if (reviewId != null) {
                        reviewId.jsonify_ReviewIdentifier(__builder_0, __service.registry)
                    }
                    __propB.nodeSetter(__builder_0.__node)
                }
            }
            // With user = null this block is skipped, so the server receives only project,
            // reviewId and slot.
            if (user != null) {
                val __propB = __builder.putContext("user")
                run {
                    val __builder_0 = JsonBuilderContext(__propB.factory.objectNode(), __propB.factory, __propB.mapper)
                    user.jsonify_ProfileIdentifier(__builder_0, __service.registry)
                    __propB.nodeSetter(__builder_0.__node)
                }
            }
            run {
                val __propB = __builder.putContext("slot")
                run {
                    val __builder_0 = JsonBuilderContext(__propB.factory.objectNode(), __propB.factory, __propB.mapper)
                    if (slot != null) {
                        slot.jsonify_CodeReviewParticipantSlotBase(__builder_0, __service.registry)
                    }
                    __propB.nodeSetter(__builder_0.__node)
                }
            }
            // makeCall is used with no parser because this method returns Unit.
            __service.makeCall("CodeReviewService", "alterReviewerSlot", JsonObjectWrapper(__builder.__node), true)
        }

    /**
     * Creates a review for a set of commits. The only always-present keys are project, repository
     * and revisions; title and authorProfileIds are added when non-null.
     */
    override suspend fun createCommitSetReview_DeprecatedHttp(project : ProjectIdentifier, repository : String, revisions : List<String>, title : String?, authorProfileIds : List<String>?): Ref<CommitSetReviewRecord> =
        __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __builder = JsonBuilderContext(__factory.objectNode(), __factory, jsonTreeParser)
            run {
                val __propB = __builder.putContext("project")
                run {
                    val __builder_0 = JsonBuilderContext(__propB.factory.objectNode(), __propB.factory, __propB.mapper)
                    if (project != null) {
                        project.jsonify_ProjectIdentifier(__builder_0, __service.registry)
                    }
                    __propB.nodeSetter(__builder_0.__node)
                }
            }
            __builder.put("repository", repository)
            // The array node is attached under "revisions" before the loop fills it. An empty list
            // therefore still sends "revisions": [], and elements keep the caller's order.
            run {
                val __ld = __builder.__factory.arrayNode()
                __builder.__node.set<JsonNode>("revisions", __ld)
                val __lb = JsonArrayBuilderContext(__ld, __builder.__factory, __builder.__mapper)
                for(__ldx in revisions) {
                    (__ldx).let<String, Unit> {
                        __lb.push(it)
                    }
                }
            }
            // A null title leaves the "title" key out rather than sending null.
            if (title != null) {
                __builder.put("title", title)
            }
            // Unlike revisions, authorProfileIds is optional. Null omits the key, while an empty
            // list sends "authorProfileIds": [].
            if (authorProfileIds != null) {
                run {
                    val __ld = __builder.__factory.arrayNode()
                    __builder.__node.set<JsonNode>("authorProfileIds", __ld)
                    val __lb = JsonArrayBuilderContext(__ld, __builder.__factory, __builder.__mapper)
                    for(__ldx in authorProfileIds) {
                        (__ldx).let<String, Unit> {
                            __lb.push(it)
                        }
                    }
                }
            }
            // makeCallNotNull is used because the declared result is non-nullable. The parse
            // lambda turns the reply into a Ref<CommitSetReviewRecord>.
            __service.makeCallNotNull("CodeReviewService", "createCommitSetReview_DeprecatedHttp", JsonObjectWrapper(__builder.__node), true, parse = { json, context ->
                json.parse_Ref_CommitSetReviewRecord(context)
            })
        }

    /**
     * Builds the discussion payload with the jsonObjectNode DSL instead of explicit builder
     * contexts. Compared with createDiscussion_DeprecatedHttp it adds attachments, both anchors,
     * reviewId and suggestedEdit, and it makes revision nullable.
     */
    @Suppress("NAME_SHADOWING")
    override suspend fun createDiscussionHttp(text: String, attachments: List<AttachmentIn>?, diffContext: DiffContext?, project: ProjectIdentifier, repository: String, revision: String?, filename: String?, line: Int?, oldLine: Int?, anchor: LocalCodeDiscussionAnchorIn?, endAnchor: LocalCodeDiscussionAnchorIn?, pending: Boolean, reviewId: ReviewIdentifier, suggestedEdit: CodeDiscussionSuggestedEditRequest?): Ref<CodeDiscussionRecord> =
        __decorator.decorateApiCall {
            // text, project, repository, pending and reviewId are always written; every other
            // argument adds its key only when non-null. For example, line = 12 with oldLine = null
            // yields "line": 12 and no "oldLine" key at all.
            val _payload: JsonObject = (jsonObjectNode {
                put("text", text)
                // Each attachment becomes one object pushed in list order. An empty but non-null
                // list sends an empty "attachments" array.
                if (attachments != null) "attachments".putArray {
                    attachments.forEach { pushValue { value { it.jsonify_AttachmentIn(this, __service.registry) } } }
                }
                if (diffContext != null) "diffContext".putValue { value { diffContext.jsonify_DiffContext(this, __service.registry) } }
                "project".putValue { value { project.jsonify_ProjectIdentifier(this, __service.registry) } }
                put("repository", repository)
                if (revision != null) put("revision", revision)
                if (filename != null) put("filename", filename)
                if (line != null) put("line", line)
                if (oldLine != null) put("oldLine", oldLine)
                if (anchor != null) "anchor".putValue { value { anchor.jsonify_LocalCodeDiscussionAnchorIn(this, __service.registry) } }
                if (endAnchor != null) "endAnchor".putValue { value { endAnchor.jsonify_LocalCodeDiscussionAnchorIn(this, __service.registry) } }
                // pending is written even when false, so the server always receives an explicit
                // boolean.
                put("pending", pending)
                "reviewId".putValue { value { reviewId.jsonify_ReviewIdentifier(this, __service.registry) } }
                if (suggestedEdit != null) "suggestedEdit".putValue { value { suggestedEdit.jsonify_CodeDiscussionSuggestedEditRequest(this, __service.registry) } }
            })
            // The reply is parsed into a Ref<CodeDiscussionRecord>, the same result type as the
            // deprecated variant.
            __service.makeCallNotNull("CodeReviewService", "createDiscussionHttp", _payload, true) { json, registry ->
                json.parse_Ref_CodeDiscussionRecord(registry)
            }
        }

    /**
     * Older discussion call. Here revision is required, and there are no attachments, anchors,
     * review id or suggested edit.
     */
    override suspend fun createDiscussion_DeprecatedHttp(
        text: String,
        diffContext: DiffContext?,
        project: ProjectIdentifier,
        repository: String,
        revision: String,
        filename: String?,
        line: Int?,
        oldLine: Int?,
        pending: Boolean
    ): Ref<CodeDiscussionRecord> {
        val result = __decorator.decorateApiCall {
            // Builds the JSON request body, then sends it to the service.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                put("text", text)
                if (diffContext != null) {
                    // diffContext is nested only when present, whereas project below is always
                    // nested.
                    val diffContextValue = putContext("diffContext")
                    val node = diffContextValue.factory.objectNode()
                    val newContext = JsonBuilderContext(node, diffContextValue.factory, diffContextValue.mapper)
                    diffContext.jsonify_DiffContext(newContext, __service.registry)
                    diffContextValue.nodeSetter.invoke(node)
                }
                // project is written on every call, through the same putContext, fill, then
                // nodeSetter sequence used for diffContext.
                val projectValue = putContext("project")
                val node = projectValue.factory.objectNode()
                val newContext = JsonBuilderContext(node, projectValue.factory, projectValue.mapper)
                project.jsonify_ProjectIdentifier(newContext, __service.registry)
                projectValue.nodeSetter.invoke(node)
                put("repository", repository)
                put("revision", revision)
                if (filename != null) {
                    put("filename", filename)
                }
                if (line != null) {
                    put("line", line)
                }
                if (oldLine != null) {
                    put("oldLine", oldLine)
                }
                put("pending", pending)
            }
            // The with block above filled rootNode in place, so wrapping it here captures every
            // key put during that block.
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            val service: ApiService = __service
            service.makeCallNotNull("CodeReviewService", "createDiscussion_DeprecatedHttp", _payload, true) { json, registry ->
                json.parse_Ref_CodeDiscussionRecord(registry)
            }
        }
        return result
    }

  /**
   * Opens a merge request between two branches. description is opt-in and guarded by a flag check,
   * and reviewers is optional.
   */
  override suspend fun createMergeRequestHttp(project: ProjectIdentifier, repository: String, sourceBranch: String, targetBranch: String, title: String, description: String?, reviewers: List<ReviewerParam>?): Ref<MergeRequestRecord> = __decorator.decorateApiCall {
    val _payload: JsonObject = (jsonObjectNode {
      // Here the key comes first as an argument to putValue, rather than the "key".putValue form
      // used elsewhere; both nest the project object under "project".
      putValue("project") {
        value {
          if (project != null) {
            project.jsonify_ProjectIdentifier(this, __service.registry)
          }
        }
      }
      put("repository", repository)
      put("sourceBranch", sourceBranch)
      put("targetBranch", targetBranch)
      put("title", title)
      // check is reached only when a description is passed, so requests without one never consult
      // the ReviewDescription flag. When it runs, it runs before "description" is put and before
      // the call is made.
      if (description != null) {
        // this is opt-in parameter, CodeReviewService.Flags.ReviewDescription must be set
        check(CodeReviewService.Flags.ReviewDescription, __service)
        put("description", description)
      }
      // A null reviewers list omits the key. Otherwise each ReviewerParam becomes one array
      // element, in list order.
      if (reviewers != null) {
        putArray("reviewers") {
          reviewers.forEach {
            pushValue {
              value {
                it.jsonify_ReviewerParam(this, __service.registry)
              }
            }
          }
        }
      }
    })
    // The type argument is given explicitly, and the trailing lambda parses the reply into a
    // Ref<MergeRequestRecord>.
    __service.makeCallNotNull<Ref<MergeRequestRecord>>("CodeReviewService", "createMergeRequestHttp",
        _payload, true) { __json, __registry -> __json.parse_Ref_MergeRequestRecord(__registry) }
  }

    /**
     * Sends the same payload as createMergeRequestHttp minus description, with no flag check,
     * under the method name "createMergeRequestOld".
     */
    override suspend fun createMergeRequestOld(
        project: ProjectIdentifier,
        repository: String,
        sourceBranch: String,
        targetBranch: String,
        title: String,
        reviewers: List<ReviewerParam>?,
    ): Ref<MergeRequestRecord> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                }
                put("repository", repository)
                put("sourceBranch", sourceBranch)
                put("targetBranch", targetBranch)
                put("title", title)
                // The "reviewers" key is omitted entirely when no reviewers are given
                reviewers?.let { reviewers ->
                    putArray("reviewers") {
                        reviewers.forEach { reviewer ->
                            pushValue {
                                value {
                                    reviewer.jsonify_ReviewerParam(this, __service.registry)
                                }
                            }
                        }
                    }
                }
            }

            // Arguments are passed positionally here: true, then null in the slot where the
            // streaming methods pass a PacketMeta, then the parser.
            __service.makeCallNotNull(
                "CodeReviewService", "createMergeRequestOld",
                _payload,
                true, null, { json, registry -> json.parse_Ref_MergeRequestRecord(registry) }
            )
        }
    }

    /**
     * Sends an empty JSON object. The reply is a list of quick-filter and count pairs, read with
     * the same parser as getReviewCounts, which limits the counts to one project.
     */
    override suspend fun getAllReviewCounts(): List<Pair<ReviewListQuickFilter, Int>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
            }

            __service.makeCallNotNull(
                "CodeReviewService", "getAllReviewCounts",
                _payload,
                true, null, { json, registry -> json.parse_List_Pair_ReviewListQuickFilter_Int(registry) }
            )
        }
    }

    /**
     * makeCall is used rather than makeCallNotNull because the result type String? admits null.
     * Any reply is read with parse_String.
     */
    override suspend fun getAutoUpdateTargetIssueStatusId(project: ProjectIdentifier): String? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                }
            }

            __service.makeCall(
                "CodeReviewService", "getAutoUpdateTargetIssueStatusId",
                _payload,
                true, null, { json, registry -> json.parse_String(registry) }
            )
        }
    }

    /**
     * Streaming call. The returned InitializedChannel pairs a channel of later List<FileWithCount>
     * updates with the first reply as its initial value.
     */
    override suspend fun getDiscussionCounters(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        revisions: List<String>
    ): InitializedChannel<List<FileWithCount>, List<FileWithCount>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __request = __factory.objectNode()
        val __ctx = JsonBuilderContext(__request, __factory, jsonTreeParser)
        // project is nested under "project" through the put overload that takes a builder lambda.
        project.let { _nProject ->
            __ctx.put("project") {
                _nProject?.let { _it -> _it.jsonify_ProjectIdentifier(this, __service.registry) }
            }
        }
        __ctx.put("repository", repository)
        // revisions is sent in list order; an empty list still produces the "revisions" key.
        __ctx.putArray("revisions") {
            revisions.forEach {
                push(it)
            }
        }
        val __params: JsonObjectWrapper = JsonObjectWrapper(__request)
        // The id embeds __service.nextId(), so each call gets its own flux id as long as nextId
        // returns a new value. For example, a value of 42 gives
        // "CodeReviewService::getDiscussionCounters/42".
        val __fluxId = FluxId<List<FileWithCount>>("CodeReviewService::getDiscussionCounters/${__service.nextId()}")
        // The channel is tied to lifetime and parses pushed updates with
        // discussionCountersChannel. The initial reply uses a separate parser,
        // initialDiscussionCounters, created just below.
        val __mux: ReceiveChannel<List<FileWithCount>> = channel<List<FileWithCount>>(__fluxId, __service, lifetime, discussionCountersChannel(this@CodeReviewCompatProxy))
        val __cfg = PacketMeta(fluxId = __fluxId.fluxId)
        val __call = initialDiscussionCounters()
        // Passing the same fluxId in PacketMeta links this initial request to the channel opened
        // above. The service name carries the "flux/" prefix, and false is passed where plain
        // calls pass true.
        val __result = __service.makeCallNotNull("flux/CodeReviewService", "getDiscussionCounters", __params, false, __cfg, __call)
        InitializedChannel(__mux, __result)
    }

    /**
     * Same streaming shape as getDiscussionCounters, but keyed by sourceBranchRef instead of a
     * list of revisions, with its own channel and initial parsers.
     */
    override suspend fun getDiscussionCountersForMergePreview(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        sourceBranchRef: String
    ): InitializedChannel<List<FileWithCount>, List<FileWithCount>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __request = __factory.objectNode()
        val __ctx = JsonBuilderContext(__request, __factory, jsonTreeParser)
        project.let { _nProject ->
            __ctx.put("project") {
                _nProject?.let { _it -> _it.jsonify_ProjectIdentifier(this, __service.registry) }
            }
        }
        __ctx.put("repository", repository)
        __ctx.put("sourceBranchRef", sourceBranchRef)
        val __params: JsonObjectWrapper = JsonObjectWrapper(__request)
        val __fluxId = FluxId<List<FileWithCount>>("CodeReviewService::getDiscussionCountersForMergePreview/${__service.nextId()}")
        val __mux: ReceiveChannel<List<FileWithCount>> = channel<List<FileWithCount>>(__fluxId, __service, lifetime, discussionCountersForMergePreviewChannel(this@CodeReviewCompatProxy))
        val __cfg = PacketMeta(fluxId = __fluxId.fluxId)
        val __call = initialDiscussionCountersForMergePreview()
        val __result = __service.makeCallNotNull("flux/CodeReviewService", "getDiscussionCountersForMergePreview", __params, false, __cfg, __call)
        InitializedChannel(__mux, __result)
    }

    /**
     * Streams discussion events for one commit change. The initial value is the current list of
     * PropagatedCodeDiscussion, and later DiscussionEvent values arrive on the channel.
     */
    open override suspend fun getDiscussionsForChange(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        revisions: List<String>,
        change: GitCommitChange
    ): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>> = __decorator.decorateApiCall {
        val _factory = JsonNodeFactory(false)
        val _rootNode = _factory.objectNode()
        val _root = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
        val _project = _root.putContext("project")
        val _projectNode = _project.factory.objectNode()
        val _projectContext = JsonBuilderContext(_projectNode, _project.factory, _project.mapper)
        if (project != null) {
            project.jsonify_ProjectIdentifier(_projectContext, __service.registry)
        }
        _project.nodeSetter(_projectNode)
        _root.put("repository", repository)
        // The revisions array is set on the root before it is filled, so an empty list sends
        // "revisions": [].
        val _revisions_array = _root.__factory.arrayNode()
        _root.__node.`set`<JsonNode>("revisions", _revisions_array)
        val _revisions = JsonArrayBuilderContext(_revisions_array, _root.__factory, _root.__mapper)
        for (_it in revisions) {
            _revisions.push(_it)
        }
        // change is nested the same way as project: open the key, fill a fresh object node, then
        // attach it with nodeSetter.
        val _change = _root.putContext("change")
        val _changeNode = _change.factory.objectNode()
        val _changeContext = JsonBuilderContext(_changeNode, _change.factory, _change.mapper)
        if (change != null) {
            change.jsonify_GitCommitChange(_changeContext, __service.registry)
        }
        _change.nodeSetter(_changeNode)
        val __arg: JsonObject = JsonObjectWrapper(_rootNode)
        // Same id scheme as the other streams: the method name plus nextId(), which ties this
        // channel to the initial call below.
        val __fluxId = FluxId<DiscussionEvent>("CodeReviewService::getDiscussionsForChange/${__service.nextId()}")
        // Pushed events are parsed by an inline lambda calling parse_DiscussionEvent, rather than
        // by a named channel helper.
        val __channel = channel<DiscussionEvent>(__fluxId, __service, lifetime) { it.parse_DiscussionEvent(this) }
        val __initial = __service.makeCallNotNull("flux/CodeReviewService",
            "getDiscussionsForChange", __arg, false, PacketMeta(fluxId = __fluxId.fluxId)) { json, registry ->
            json.parse_List_PropagatedCodeDiscussion(registry)
        }
        InitializedChannel(__channel, __initial)
    }

    /**
     * Same streaming shape as getDiscussionsForChange. Instead of revisions and a change, it sends
     * a merged file plus the source and target branch refs.
     */
    open override suspend fun getDiscussionsForMergePreviewFile(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        file: GitMergedFile,
        sourceBranchRef: String,
        targetBranchRef: String
    ): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>> = __decorator.decorateApiCall {
        val _factory = JsonNodeFactory(false)
        val _rootNode = _factory.objectNode()
        val _root = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
        val _project = _root.putContext("project")
        val _projectNode = _project.factory.objectNode()
        val _projectContext = JsonBuilderContext(_projectNode, _project.factory, _project.mapper)
        if (project != null) {
            project.jsonify_ProjectIdentifier(_projectContext, __service.registry)
        }
        _project.nodeSetter(_projectNode)
        _root.put("repository", repository)
        // file is nested as an object under "file"; the two branch refs follow as plain strings.
        val _file = _root.putContext("file")
        val _fileNode = _file.factory.objectNode()
        val _fileContext = JsonBuilderContext(_fileNode, _file.factory, _file.mapper)
        if (file != null) {
            file.jsonify_GitMergedFile(_fileContext, __service.registry)
        }
        _file.nodeSetter(_fileNode)
        _root.put("sourceBranchRef", sourceBranchRef)
        _root.put("targetBranchRef", targetBranchRef)
        val __arg: JsonObject = JsonObjectWrapper(_rootNode)
        val __fluxId = FluxId<DiscussionEvent>("CodeReviewService::getDiscussionsForMergePreviewFile/${__service.nextId()}")
        val __channel = channel<DiscussionEvent>(__fluxId, __service, lifetime) { it.parse_DiscussionEvent(this) }
        val __initial = __service.makeCallNotNull("flux/CodeReviewService",
            "getDiscussionsForMergePreviewFile", __arg, false, PacketMeta(fluxId = __fluxId.fluxId)) { json, registry ->
            json.parse_List_PropagatedCodeDiscussion(registry)
        }
        InitializedChannel(__channel, __initial)
    }

    override suspend fun getDiscussionsInFile(
        lifetime: LifetimeSource,
        project: ProjectIdentifier,
        repository: String,
        revision: String,
        filePath: String
    ): InitializedChannel<DiscussionEvent, List<PropagatedCodeDiscussion>> = __decorator.decorateApiCall {
        // All four keys are always written, with no null checks. The request carries a single
        // revision and a file path.
        val params: JsonObject = (jsonObjectNode {
            "project".putValue {
                value {
                    project.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            put("repository", repository)
            put("revision", revision)
            put("filePath", filePath)
        })
        // The channel is opened before the initial call so no event sent after it is missed.
        val fluxId = FluxId<DiscussionEvent>("CodeReviewService::getDiscussionsInFile/${__service.nextId()}")
        // The channel and initial parsers are passed as the function references
        // getDiscussionsInFileChannel and getDiscussionsInFileInitial.
        val channel = channel(fluxId, __service, lifetime, ::getDiscussionsInFileChannel)
        val __initial = __service.makeCallNotNull<List<PropagatedCodeDiscussion>>(
            "flux/CodeReviewService",
            "getDiscussionsInFile",
            params,
            false,
            PacketMeta(fluxId = fluxId.fluxId),
            ::getDiscussionsInFileInitial
        )
        InitializedChannel(channel, __initial)
    }

    /**
     * Streams merge-request file updates. The channel carries DiscussionEvent, while the initial
     * reply is a DiscussionEventWithDiscussion.
     */
    override suspend fun getMergeRequestFiles(
        lifetime: LifetimeSource,
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier
    ): InitializedChannel<DiscussionEvent, DiscussionEventWithDiscussion> = __decorator.decorateApiCall {
        // batchInfo, project and reviewId are each nested as objects and always present.
        val params: JsonObject = (jsonObjectNode {
            "batchInfo".putValue {
                value {
                    batchInfo.jsonify_BatchInfo(this, __service.registry)
                }
            }
            "project".putValue {
                value {
                    project.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            "reviewId".putValue {
                value {
                    reviewId.jsonify_ReviewIdentifier(this, __service.registry)
                }
            }
        })
        val fluxId = FluxId<DiscussionEvent>("CodeReviewService::getMergeRequestFiles/${__service.nextId()}")
        val channel = channel(fluxId, __service, lifetime, ::getMergeRequestFilesChannel)
        // The initial reply goes through getMergeRequestFilesInitial; later pushes go through
        // getMergeRequestFilesChannel, registered on the channel above.
        val __initial = __service.makeCallNotNull<DiscussionEventWithDiscussion>(
            "flux/CodeReviewService",
            "getMergeRequestFiles",
            params,
            false,
            PacketMeta(fluxId = fluxId.fluxId),
            ::getMergeRequestFilesInitial
        )
        InitializedChannel(channel, __initial)
    }

    /**
     * Non-streaming counterpart of getMergeRequestFiles: no lifetime and no flux id, just one
     * reply parsed into a Batch<GitMergedFile>.
     */
    public override suspend fun getMergeRequestFiles_Http(batchInfo: BatchInfo, project: ProjectIdentifier, reviewId: ReviewIdentifier): Batch<GitMergedFile> {
        return __decorator.decorateApiCall() {
            val __nfactory = JsonNodeFactory(false)
            val __node = __nfactory.objectNode()
            val __params = JsonBuilderContext(__node, __nfactory, jsonTreeParser)
            val __param_batchInfo = __params.putContext("batchInfo")
            // Inside each run block, __node and __params shadow the outer ones. The block fills a
            // child node and returns it for nodeSetter, so the outer __node stays the root that is
            // later wrapped into __payload.
            __param_batchInfo.nodeSetter(run {
                val __node = __param_batchInfo.factory.objectNode()
                val __params = JsonBuilderContext(__node, __param_batchInfo.factory, __param_batchInfo.mapper)
                if (batchInfo != null) {
                    batchInfo.jsonify_BatchInfo(__params, this@CodeReviewCompatProxy.__service.registry)
                }
                __node
            })
            val __param_project = __params.putContext("project")
            __param_project.nodeSetter(run {
                val __node = __param_project.factory.objectNode()
                val __params = JsonBuilderContext(__node, __param_project.factory, __param_project.mapper)
                if (project != null) {
                    project.jsonify_ProjectIdentifier(__params, this@CodeReviewCompatProxy.__service.registry)
                }
                __node
            })
            val __param_reviewId = __params.putContext("reviewId")
            __param_reviewId.nodeSetter(run {
                val __node = __param_reviewId.factory.objectNode()
                val __params = JsonBuilderContext(__node, __param_reviewId.factory, __param_reviewId.mapper)
                if (reviewId != null) {
                    reviewId.jsonify_ReviewIdentifier(__params, this@CodeReviewCompatProxy.__service.registry)
                }
                __node
            })
            val __payload = JsonObjectWrapper(__node)
            // This local __service shadows the property and holds the same ApiService.
            val __service = this@CodeReviewCompatProxy.__service
            __service.makeCallNotNull("CodeReviewService", "getMergeRequestFiles_Http", __payload, true) { __response, __registry ->
                __response.parse_Batch_GitMergedFile(__registry)
            }
        }
    }
    
    /**
     * Sends only project and reviewId, nested the same way as getMergeRequestFiles_Http, and
     * parses the reply into MergeRequestFiles.
     */
    public override suspend fun getMergeRequestStatus(project: ProjectIdentifier, reviewId: ReviewIdentifier): MergeRequestFiles {
        return __decorator.decorateApiCall() {
            val __nfactory = JsonNodeFactory(false)
            val __node = __nfactory.objectNode()
            val __params = JsonBuilderContext(__node, __nfactory, jsonTreeParser)
            val __param_project = __params.putContext("project")
            __param_project.nodeSetter(run {
                val __node = __param_project.factory.objectNode()
                val __params = JsonBuilderContext(__node, __param_project.factory, __param_project.mapper)
                if (project != null) {
                    project.jsonify_ProjectIdentifier(__params, this@CodeReviewCompatProxy.__service.registry)
                }
                __node
            })
            val __param_reviewId = __params.putContext("reviewId")
            __param_reviewId.nodeSetter(run {
                val __node = __param_reviewId.factory.objectNode()
                val __params = JsonBuilderContext(__node, __param_reviewId.factory, __param_reviewId.mapper)
                if (reviewId != null) {
                    reviewId.jsonify_ReviewIdentifier(__params, this@CodeReviewCompatProxy.__service.registry)
                }
                __node
            })
            val __payload = JsonObjectWrapper(__node)
            val __service = this@CodeReviewCompatProxy.__service
            __service.makeCallNotNull("CodeReviewService", "getMergeRequestStatus", __payload, true) { __response, __registry ->
                __response.parse_MergeRequestFiles(__registry)
            }
        }
    }

    /**
     * Keys are written as project, repository, targetBranch, batchInfo and term. term is always
     * sent as given, so an empty string is sent as "".
     */
    override suspend fun getPossibleReviewersForMergeRequest(
        project: ProjectIdentifier,
        repository: String,
        targetBranch: String,
        batchInfo: BatchInfo,
        term: String
    ): Batch<PossibleReviewer> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val projectContext = root.putContext("project")
        val projectNode = projectContext.factory.objectNode()
        val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
        project?.let { it.jsonify_ProjectIdentifier(projectBuilder, __service.registry) }
        projectContext.nodeSetter(projectNode)
        root.put("repository", repository)
        root.put("targetBranch", targetBranch)
        val batchInfoContext = root.putContext("batchInfo")
        val batchInfoNode = batchInfoContext.factory.objectNode()
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
        // batchInfo is nested as its own object, just like project.
        batchInfo?.let { it.jsonify_BatchInfo(batchInfoBuilder, __service.registry) }
        batchInfoContext.nodeSetter(batchInfoNode)
        root.put("term", term)

        val _data: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("CodeReviewService", "getPossibleReviewersForMergeRequest", _data, true) { json, registry ->
            json.parse_Batch_PossibleReviewer(registry)
        }
    }

    /**
     * Sends only the nested project. The reply parser is the same one getAllReviewCounts uses for
     * its unscoped counts.
     */
    override suspend fun getReviewCounts(project: ProjectIdentifier): List<Pair<ReviewListQuickFilter, Int>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val projectContext = root.putContext("project")
        val projectNode = projectContext.factory.objectNode()
        val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
        project?.let { it.jsonify_ProjectIdentifier(projectBuilder, __service.registry) }
        projectContext.nodeSetter(projectNode)
        val _data: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCallNotNull("CodeReviewService", "getReviewCounts", _data, true) { json, registry ->
            json.parse_List_Pair_ReviewListQuickFilter_Int(registry)
        }
    }

    /**
     * Sends project and reviewId as nested objects and parses the reply into a
     * CodeReviewDetailedInfo.
     */
    override suspend fun getReviewDetails(project: ProjectIdentifier, reviewId: ReviewIdentifier): CodeReviewDetailedInfo {
        return __decorator.decorateApiCall {
            val payload = (jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                "reviewId".putValue {
                    value {
                        if (reviewId != null) reviewId.jsonify_ReviewIdentifier(this, __service.registry)
                    }
                }
            })
            __service.makeCallNotNull("CodeReviewService", "getReviewDetails", payload, true) { json, registry ->
                json.parse_CodeReviewDetailedInfo(registry)
            }
        }
    }

    /**
     * Sends project, reviewId, deleteSourceBranch and mergeMode. The reply is parsed into
     * GitMergeResultHttp.
     */
    override suspend fun mergeMergeRequestHttp(project: ProjectIdentifier, reviewId: ReviewIdentifier, deleteSourceBranch: Boolean, mergeMode: GitMergeMode): GitMergeResultHttp {
        return __decorator.decorateApiCall {
            val payload = (jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                "reviewId".putValue {
                    value {
                        if (reviewId != null) reviewId.jsonify_ReviewIdentifier(this, __service.registry)
                    }
                }
                // deleteSourceBranch is always written, so false is sent explicitly rather than
                // left out.
                put("deleteSourceBranch", deleteSourceBranch)
                // The merge mode is written straight into the value context, not wrapped in an object
                "mergeMode".putValue {
                    if (mergeMode != null) mergeMode.jsonify_GitMergeMode(this, __service.registry)
                }
            })
            __service.makeCallNotNull("CodeReviewService", "mergeMergeRequestHttp", payload, true) { json, registry ->
                json.parse_GitMergeResultHttp(registry)
            }
        }
    }

    /**
     * reviewId here is a plain String placed directly under "reviewId", not a nested
     * ReviewIdentifier object as in the other methods. makeCall is used and no reply is parsed.
     */
    override suspend fun rejectChanges(reviewId: String) {
        __decorator.decorateApiCall {
            val payload = (jsonObjectNode {
                put("reviewId", reviewId)
            })
            __service.makeCall("CodeReviewService", "rejectChanges", payload, true)
        }
    }

    /**
     * Sends project, reviewId and an array of revision identifiers. Nothing is parsed from the
     * reply.
     */
    override suspend fun removeRevisionsFromReviewHttp(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        revisions: List<RevisionInReviewIdentifier>
    ) {
        __decorator.decorateApiCall {
            val __gen_epoch_json = JsonNodeFactory(false)
            val __gen_epoch_node = __gen_epoch_json.objectNode()
            val __gen_epoch_context = JsonBuilderContext(__gen_epoch_node, __gen_epoch_json, jsonTreeParser)

            val project_context = __gen_epoch_context.putContext("project")
            val project_context_node = project_context.factory.objectNode()
            val project_context_ctx = JsonBuilderContext(
                project_context_node,
                project_context.factory,
                project_context.mapper
            )
            if (project != null) {
                project.jsonify_ProjectIdentifier(project_context_ctx, __service.registry)
            }
            project_context.nodeSetter(project_context_node)
            val reviewId_context = __gen_epoch_context.putContext("reviewId")
            val reviewId_context_node = reviewId_context.factory.objectNode()
            val reviewId_context_ctx = JsonBuilderContext(
                reviewId_context_node,
                reviewId_context.factory,
                reviewId_context.mapper
            )
            if (reviewId != null) {
                reviewId.jsonify_ReviewIdentifier(reviewId_context_ctx, __service.registry)
            }
            reviewId_context.nodeSetter(reviewId_context_node)
            // The array is attached before the loop runs, so an empty revisions list sends
            // "revisions": [].
            val revisions_array = __gen_epoch_context.__factory.arrayNode()
            __gen_epoch_context.__node.set<JsonNode>("revisions", revisions_array)
            val revisions_array_ctx = JsonArrayBuilderContext(
                revisions_array,
                __gen_epoch_context.__factory,
                __gen_epoch_context.__mapper
            )
            // For each revision, pushContext opens a new array slot, and a fresh object node is
            // filled and set into that slot, which keeps the list order.
            for (revisions_item in revisions) {
                val revisions_array_item_context = revisions_array_ctx.pushContext()
                val revisions_array_item_context_node =
                    revisions_array_item_context.factory.objectNode()
                val revisions_array_item_context_ctx = JsonBuilderContext(
                    revisions_array_item_context_node,
                    revisions_array_item_context.factory,
                    revisions_array_item_context.mapper
                )
                revisions_item.jsonify_RevisionInReviewIdentifier(revisions_array_item_context_ctx,
                    __service.registry
                )
                revisions_array_item_context.nodeSetter(revisions_array_item_context_node)
            }
            val __gen_epoch_event_json = JsonObjectWrapper(__gen_epoch_node)

            // makeCall is used because the method returns nothing.
            __service.makeCall("CodeReviewService", "removeRevisionsFromReviewHttp", __gen_epoch_event_json, true)
        }
    }

    /**
     * Starts a safe merge for a merge request with the given options and returns the resulting
     * messages.
     */
    override suspend fun startSafeMergeRequestHttp(
        project: ProjectIdentifier,
        mergeRequestId: ReviewIdentifier,
        mergeOptions: MergeSelectOptions
    ): List<SafeMergeMessage> {
        return __decorator.decorateApiCall {
            // The flag check comes first, ahead of building the payload and making the call.
            check(CodeReviewService.Flags.SafeMerge, __service)

            val __gen_epoch_json = JsonNodeFactory(false)
            val __gen_epoch_node = __gen_epoch_json.objectNode()
            val __gen_epoch_context = JsonBuilderContext(__gen_epoch_node, __gen_epoch_json, jsonTreeParser)

            val project_context = __gen_epoch_context.putContext("project")
            val project_context_node = project_context.factory.objectNode()
            val project_context_ctx = JsonBuilderContext(
                project_context_node,
                project_context.factory,
                project_context.mapper
            )
            if (project != null) {
                project.jsonify_ProjectIdentifier(project_context_ctx, __service.registry)
            }
            project_context.nodeSetter(project_context_node)
            val mergeRequestId_context = __gen_epoch_context.putContext("mergeRequestId")
            val mergeRequestId_context_node = mergeRequestId_context.factory.objectNode()
            val mergeRequestId_context_ctx = JsonBuilderContext(
                mergeRequestId_context_node,
                mergeRequestId_context.factory,
                mergeRequestId_context.mapper
            )
            if (mergeRequestId != null) {
                mergeRequestId.jsonify_ReviewIdentifier(mergeRequestId_context_ctx, __service.registry)
            }
            mergeRequestId_context.nodeSetter(mergeRequestId_context_node)
            // mergeOptions is nested as its own object under "mergeOptions", after project and
            // mergeRequestId.
            val mergeOptions_context = __gen_epoch_context.putContext("mergeOptions")
            val mergeOptions_context_node = mergeOptions_context.factory.objectNode()
            val mergeOptions_context_ctx = JsonBuilderContext(
                mergeOptions_context_node,
                mergeOptions_context.factory,
                mergeOptions_context.mapper
            )
            if (mergeOptions != null) {
                mergeOptions.jsonify_MergeSelectOptions(mergeOptions_context_ctx, __service.registry)
            }
            mergeOptions_context.nodeSetter(mergeOptions_context_node)
            val __gen_epoch_event_json = JsonObjectWrapper(__gen_epoch_node)

            // The reply is read as a JSON array, and each element is parsed with
            // parse_SafeMergeMessage. An empty array yields an empty list.
            __service.makeCallNotNull(
                "CodeReviewService",
                "startSafeMergeRequestHttp",
                __gen_epoch_event_json,
                true
            ) { json, registry ->
                json.asArray().map { it.parse_SafeMergeMessage(registry) }
            }
        }
    }

    /**
     * Stops a safe merge request over HTTP: checks the SafeMerge flag, builds the JSON payload
     * and makes the API call.
     */
    override suspend fun stopSafeMergeRequestHttp(project: ProjectIdentifier, mergeRequestId: ReviewIdentifier): List<SafeMergeMessage> = __decorator.decorateApiCall {
        check(CodeReviewService.Flags.SafeMerge, __service)
        val _payload: JsonObject = (jsonObjectNode {
            "project".putValue {
                value {
                    project.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            "mergeRequestId".putValue {
                value {
                    mergeRequestId.jsonify_ReviewIdentifier(this, __service.registry)
                }
            }
        })
        // Unlike startSafeMergeRequestHttp, which maps each array element itself, this reply is
        // read by parse_List_SafeMergeMessage.
        __service.makeCallNotNull("CodeReviewService", "stopSafeMergeRequestHttp", _payload, true) { json, registry ->
            json.parse_List_SafeMergeMessage(registry)
        }
    }
}
