/*
 * Implements CodeViewService on the client. Each method turns its arguments into a Jackson JSON
 * object, sends it under the service name "CodeViewService" through the shared ApiService, and
 * parses the reply. Method bodies run inside __decorator.decorateApiCall. Gated methods first pass
 * a CodeViewService.Flags value and __service to check. Nested arguments such as ProjectKey,
 * ProjectIdentifier or BatchInfo are written by jsonify_ functions using __service.registry, and
 * replies are read by parse_ functions; makeCall is used where no value comes back. Three
 * streaming methods open a channel keyed by a new FluxId, then send a "flux/CodeViewService" call
 * that carries the same id.
 */
package circlet.client.api.impl

import runtime.json.asBoolean
import runtime.json.asString
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.arrayElements
import runtime.json.getArray
import runtime.json.asInt
import circlet.client.api.Annotation
import circlet.client.api.BranchDetails
import circlet.client.api.BranchInfo
import circlet.client.api.BranchType
import circlet.client.api.CodeViewService
import circlet.client.api.CommitBranches
import circlet.client.api.DeclarationsDiff
import circlet.client.api.FileContent
import circlet.client.api.FileNavigationSyntaxMarkup
import circlet.client.api.GitBranchFilter
import circlet.client.api.GitBranchList
import circlet.client.api.GitCherryPickResult
import circlet.client.api.GitCommitChange
import circlet.client.api.GitFileChange
import circlet.client.api.GitCommitFileRequest
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitInfoWithChange
import circlet.client.api.GitCommitResult
import circlet.client.api.GitCommitterProfile
import circlet.client.api.GitMergeBranchResult
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResult
import circlet.client.api.GitMergedFile
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResult
import circlet.client.api.GitSquashMode
import circlet.client.api.GitTextSearchResult
import circlet.client.api.InlineDiff
import circlet.client.api.OverallCommitStatus
import circlet.client.api.PathStatistics
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RecentlyPushedBranch
import circlet.client.api.RefsType
import circlet.client.api.RepositoryInProject
import circlet.client.api.SideBySideDiff
import circlet.client.api.StringsDiffRequest
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KDateTime
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.code.SyntaxMarkup
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

/**
 * Each call builds a new proxy bound to this ApiService and to CodeViewServiceApiDecorators.
 * Because of that, the init block and its registerVersion call run again every time this extension
 * is called.
 */
public fun ApiService.codeViewService(): CodeViewService = CodeViewServiceProxy(this, CodeViewServiceApiDecorators)

// Client proxy that sends CodeViewService calls to the remote API through the decorator.
internal class CodeViewServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : CodeViewService {

    // Runs once per proxy, before any method can be used. It registers the name "CodeViewService"
    // together with its version identifier on the shared ApiService.
    init {
        __service.registerVersion("CodeViewService", "0d9deaaea8f912fefc1fa4aafc626ee5ab892e33")
    }

    // Takes no arguments, so the request is an empty JSON object. The reply is a JSON array that
    // availableSyntaxHighlightingLanguagesResultHandler, at the end of the file, reads element by
    // element as strings.
    public override suspend fun availableSyntaxHighlightingLanguages(): List<String> {
        return __decorator.decorateApiCall{
            // The flag check is the first statement, so it runs before any JSON node is created.
            check(CodeViewService.Flags.AvailableSyntaxHighlightingLanguages, __service)
            // Passing false to Jackson's JsonNodeFactory turns off exact BigDecimal handling. The
            // values put directly in these payloads are strings, ints and booleans.
            val jsonFactory = JsonNodeFactory(false)
            val rootNode = jsonFactory.objectNode()
            val _builder = JsonBuilderContext(rootNode, jsonFactory, jsonTreeParser)
            val _payload = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("CodeViewService", "availableSyntaxHighlightingLanguages", _payload, true) { json, registry -> availableSyntaxHighlightingLanguagesResultHandler(json, registry) }
        }
    }

    // Sends the project as a nested object and the three strings as plain fields. For example, the
    // payload is {"project":{...},"repository":"r","commit":"abc","targetBranch":"main"}. The
    // reply is parsed by cherryPickCommitResultHandler. This method is gated by the CherryPick
    // flag, while cherryPickCommit2 uses BranchApi and a ProjectIdentifier.
    public override suspend fun cherryPickCommit(project: ProjectKey, repository: String, commit: String,
        targetBranch: String): GitCherryPickResult {
        return __decorator.decorateApiCall{
            check(CodeViewService.Flags.CherryPick, __service)
            val jsonFactory = JsonNodeFactory(false)
            val rootNode = jsonFactory.objectNode()
            val _builder = JsonBuilderContext(rootNode, jsonFactory, jsonTreeParser)
            // The project is written as a nested object under "project".
            val projectContext = _builder.putContext("project")
            // A separate object node is made from the child context's factory and filled by
            // jsonify_ProjectKey through its own builder. It is handed over only when nodeSetter
            // is called below.
            val projectNode = projectContext.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            if (project != null) {
                project.jsonify_ProjectKey(projectBuilder, __service.registry)
            }
            // Calling nodeSetter after serialization hands over the finished object. An empty
            // object is still handed over if nothing was written into it.
            projectContext.nodeSetter(projectNode)
            _builder.put("repository", repository)
            _builder.put("commit", commit)
            _builder.put("targetBranch", targetBranch)
            val _payload = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("CodeViewService", "cherryPickCommit", _payload, true) { json, registry -> cherryPickCommitResultHandler(json, registry) }
        }
    }

    // Same payload shape and reply type as cherryPickCommit, with three differences: the project
    // is a ProjectIdentifier written by jsonify_ProjectIdentifier, the method name sent is
    // "cherryPickCommit2", and the gate is the BranchApi flag.
    public override suspend fun cherryPickCommit2(project: ProjectIdentifier, repository: String,
        commit: String, targetBranch: String): GitCherryPickResult {
        return __decorator.decorateApiCall{
            check(CodeViewService.Flags.BranchApi, __service)
            val jsonFactory = JsonNodeFactory(false)
            val rootNode = jsonFactory.objectNode()
            val _builder = JsonBuilderContext(rootNode, jsonFactory, jsonTreeParser)
            // The project is written as a nested object under "project".
            val projectContext = _builder.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            if (project != null) {
                project.jsonify_ProjectIdentifier(projectBuilder, __service.registry)
            }
            projectContext.nodeSetter(projectNode)
            _builder.put("repository", repository)
            _builder.put("commit", commit)
            _builder.put("targetBranch", targetBranch)
            val _payload = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("CodeViewService", "cherryPickCommit2", _payload, true) { json, registry -> cherryPickCommit2ResultHandler(json, registry) }
        }
    }

// Builds {"project":{...},"repository":...,"branch":...} inside a run block and sends it with
// makeCall. No parse lambda is given, so no reply value is read. No flag is checked before this
// call.
override suspend fun deleteBranch(project : ProjectKey, repository : String, branch : String) {		__decorator.decorateApiCall{
		val jsonRoot = run {
			val jsonRootFactory = JsonNodeFactory(false)
			val jsonRootObject = jsonRootFactory.objectNode()
			val jsonRootBuilder = JsonBuilderContext(jsonRootObject, jsonRootFactory, jsonTreeParser)
			// Inside apply, the receiver returned by putContext supplies factory, mapper and
			// nodeSetter. A fresh object node is filled by jsonify_ProjectKey through a nested
			// builder and passed to nodeSetter in one expression.
			jsonRootBuilder.putContext("project").apply {
				nodeSetter(factory.run { objectNode().also {
					JsonBuilderContext(it, factory, mapper).also {
						if (project !=null) { project.jsonify_ProjectKey(it, __service.registry)
					} } } })
			}
		jsonRootBuilder.put("repository", repository)
		jsonRootBuilder.put("branch", branch)
			// This run block's last expression, the wrapper around the root object, becomes the
			// value of jsonRoot.
			run {
				JsonObjectWrapper(jsonRootObject)
			}
		}
		__service.makeCall("CodeViewService", "deleteBranch", jsonRoot, true)
	}
	}
// Same request shape as deleteBranch, but with a ProjectIdentifier and sent as "deleteBranch2".
// The payload is built only after the check.
override suspend fun deleteBranch2(project : ProjectIdentifier, repository : String, branch : String) {		__decorator.decorateApiCall{
		// fails unless the branch API flag is enabled for this service
		check(CodeViewService.Flags.BranchApi, this.__service)
		val jsonRoot = run {
			val jsonRootFactory = JsonNodeFactory(false)
			val jsonRootObject = jsonRootFactory.objectNode()
			val jsonRootBuilder = JsonBuilderContext(jsonRootObject, jsonRootFactory, jsonTreeParser)
			jsonRootBuilder.putContext("project").apply {
				nodeSetter(factory.run { objectNode().also {
					JsonBuilderContext(it, factory, mapper).also {
						if (project !=null) { project.jsonify_ProjectIdentifier(it, __service.registry)
					} } } })
			}
		jsonRootBuilder.put("repository", repository)
		jsonRootBuilder.put("branch", branch)
			run {
				JsonObjectWrapper(jsonRootObject)
			}
		}
		__service.makeCall("CodeViewService", "deleteBranch2", jsonRoot, true)
	}
	}
// Sends only the project and the repository; no branch name is part of this request. makeCall
// reads no reply.
override suspend fun deleteMergedBranches(project : ProjectKey, repository : String) {		__decorator.decorateApiCall{
		val jsonRoot = run {
			val jsonRootFactory = JsonNodeFactory(false)
			val jsonRootObject = jsonRootFactory.objectNode()
			val jsonRootBuilder = JsonBuilderContext(jsonRootObject, jsonRootFactory, jsonTreeParser)
			jsonRootBuilder.putContext("project").apply {
				nodeSetter(factory.run { objectNode().also {
					JsonBuilderContext(it, factory, mapper).also {
						if (project !=null) { project.jsonify_ProjectKey(it, __service.registry)
					} } } })
			}
		jsonRootBuilder.put("repository", repository)
			run {
				JsonObjectWrapper(jsonRootObject)
			}
		}
		__service.makeCall("CodeViewService", "deleteMergedBranches", jsonRoot, true)
	}
	}

    // Sends one commit request. The plain strings go as fields, and the files go as a JSON array
    // holding one nested object per GitCommitFileRequest, in list order. The reply is parsed with
    // parse_GitCommitResult. No flag is checked.
    override suspend fun editFiles(
        project: ProjectIdentifier,
        repository: String,
        baseCommit: String,
        targetBranch: String,
        commitMessage: String,
        files: List<GitCommitFileRequest>
    ): GitCommitResult =
        __decorator.decorateApiCall {
            // The payload is built with the jsonObjectNode DSL, and its result is passed straight
            // to makeCallNotNull as the request.
            val _payload = jsonObjectNode {
                "project".putValue {
                    value {
                        // project is non-null in the signature, so the let always runs; the value
                        // block nests the identifier's own JSON form under "project".
                        project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                }
                put("repository", repository)
                put("baseCommit", baseCommit)
                put("targetBranch", targetBranch)
                put("commitMessage", commitMessage)
                "files".putArray {
                    // One pushValue runs per file, so array order follows the list order. For
                    // example, two files give a two-element array, and an empty list runs the
                    // array block with no pushes.
                    files.forEach {
                        pushValue {
                            value {
                                it.jsonify_GitCommitFileRequest(this, __service.registry)
                            }
                        }
                    }
                }
            }
            __service.makeCallNotNull(
                "CodeViewService",
                "editFiles",
                _payload,
                true
            ) { json, registry -> json.parse_GitCommitResult(registry) }
        }

    // Builds the request with optional keys. For commit null and limit 20, the payload is
    // {"project":{...},"repository":"r","path":"p","limit":20}. With limit null there is no flag
    // check and no "limit" key. The reply array is mapped element by element to
    // GitCommitInfoWithChange.
    override suspend fun fileHistory(
        project: ProjectKey,
        repository: String,
        commit: String?,
        path: String,
        limit: Int?
    ): List<GitCommitInfoWithChange> =
        __decorator.decorateApiCall {
            val _payload = jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { it.jsonify_ProjectKey(this, __service.registry) }
                    }
                }
                put("repository", repository)
                // put runs only for a non-null commit, so null means the key is absent rather than
                // "commit": null.
                if (commit != null) put("commit", commit)
                put("path", path)
                if (limit != null) {
                    // The flag is checked against the service only when a limit is sent
                    check(CodeViewService.Flags.LimitForFileHistory, __service)
                    put("limit", limit)
                }
            }
            __service.makeCallNotNull(
                "CodeViewService",
                "fileHistory",
                _payload,
                true
            ) { json, registry -> json.arrayElements().map { it.parse_GitCommitInfoWithChange(registry) } }
        }

  // Sends the paths as an array of plain strings and reads the reply array back as strings with
  // asString. The parse lambda ignores the registry.
  public override suspend fun filesExist(
    project: ProjectKey,
    repository: String,
    commit: String,
    paths: List<String>,
  ): List<String> = this.__decorator.decorateApiCall {
    // _proxy holds the enclosing this so the registry can be reached inside the nested value
    // block, where this is the JSON builder passed to jsonify_ProjectKey.
    val _proxy = this
    val _payload = jsonObjectNode {
      putValue("project") {
        value {
          project.jsonify_ProjectKey(this, _proxy.__service.registry)
        }
      }

      put("repository", repository)

      put("commit", commit)

      putArray("paths") {
        paths.forEach { push(it) }
      }
    }

    __service.makeCallNotNull(
        "CodeViewService",
        "filesExist",
        _payload,
        true) { json, _ -> json.arrayElements().map { it.asString() } }
  }

  // Sends project and repository, and adds query only when it is non-null. For example, a null
  // query gives {"project":{...},"repository":"r"}. The reply array is parsed into
  // GitCommitterProfile values, one per element.
  public override suspend fun getAuthors(
    project: ProjectKey,
    repository: String,
    query: String?,
  ): List<GitCommitterProfile> = this.__decorator.decorateApiCall {
    // The call is only made when the Authors flag is enabled on the service
    check(CodeViewService.Flags.Authors, __service)

    val _proxy = this
    val _payload = jsonObjectNode {
      putValue("project") {
        value {
          project.jsonify_ProjectKey(this, _proxy.__service.registry)
        }
      }

      put("repository", repository)

      if (query != null) put("query", query)
    }

    __service.makeCallNotNull(
        "CodeViewService",
        "getAuthors",
        _payload,
        true) { json, registry -> json.arrayElements().map { it.parse_GitCommitterProfile(registry) } }
  }

    // Writes batchInfo and project as nested objects, repository as a string, and query and kind
    // only when non-null. kind is written by jsonify_BranchType directly into its value context,
    // not into a separate object node.
    public override suspend fun getBranches(batchInfo: BatchInfo, project: ProjectKey, repository: String, query: String?, kind: BranchType?): Batch<BranchDetails> {
        return __decorator.decorateApiCall {
            val __factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __jsonParser = jsonTreeParser
            val __parser = JsonBuilderContext(__node, __factory, __jsonParser)

            val __FieldCtx__batchInfo = __parser.putContext("batchInfo")
            val __objNode__batchInfo = __FieldCtx__batchInfo.factory.objectNode()
            val __obj__batchInfo = JsonBuilderContext(__objNode__batchInfo, __FieldCtx__batchInfo.factory, __FieldCtx__batchInfo.mapper)
            batchInfo?.let { it.jsonify_BatchInfo(__obj__batchInfo, __service.registry) }
                ?: run {}
            __FieldCtx__batchInfo.nodeSetter(__objNode__batchInfo)

            val __FieldCtx__project = __parser.putContext("project")
            val __objNode__project = __FieldCtx__project.factory.objectNode()
            val __obj__project = JsonBuilderContext(__objNode__project, __FieldCtx__project.factory, __FieldCtx__project.mapper)
            project?.let { it.jsonify_ProjectKey(__obj__project, __service.registry) }
                ?: run {}
            __FieldCtx__project.nodeSetter(__objNode__project)

            __parser.put("repository", repository)
            // query is written only when non-null; the elvis branch adds nothing.
            query?.let { __parser.put("query", it) } ?: run {}
            kind?.let {
                // kind gets its own putContext only when present, so a null kind leaves no "kind"
                // key at all rather than an empty object.
                val __FieldCtx__kind = __parser.putContext("kind")
                it.jsonify_BranchType(__FieldCtx__kind, __service.registry)
            } ?: run {}
            val __simpleParam: JsonObject = JsonObjectWrapper(__node)
            // The call is sent as CodeViewService.getBranches with the built object as its only
            // parameter; the lambda turns the reply into a Batch of BranchDetails.
            __service.makeCallNotNull("CodeViewService", "getBranches", __simpleParam, true) { __json, __registry ->
                __json.parse_Batch_BranchDetails(__registry)
            }
        }

    }

    // Same request as getBranches without batchInfo. The reply is read directly as an integer with
    // asInt, so the parse lambda ignores the registry. Like getBranches, no flag is checked.
    public override suspend fun getBranchesCount(project: ProjectKey, repository: String, query: String?, kind: BranchType?): Int {
        return __decorator.decorateApiCall {
            val __factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __jsonParser = jsonTreeParser
            val __parser = JsonBuilderContext(__node, __factory, __jsonParser)

            val __FieldCtx__project = __parser.putContext("project")
            val __objNode__project = __FieldCtx__project.factory.objectNode()
            val __obj__project = JsonBuilderContext(__objNode__project, __FieldCtx__project.factory, __FieldCtx__project.mapper)
            project?.let { it.jsonify_ProjectKey(__obj__project, __service.registry) }
                ?: run {}
            __FieldCtx__project.nodeSetter(__objNode__project)

            __parser.put("repository", repository)
            query?.let { __parser.put("query", it) } ?: run {}
            kind?.let {
                val __FieldCtx__kind = __parser.putContext("kind")
                it.jsonify_BranchType(__FieldCtx__kind, __service.registry)
            } ?: run {}
            val __simpleParam: JsonObject = JsonObjectWrapper(__node)
            __service.makeCallNotNull("CodeViewService", "getBranchesCount", __simpleParam, true) { __json, __registry ->
                __json.asInt()
            }
        }

    }

    // Sends project, repository, commit and path, all four required and always written, and parses
    // one FileNavigationSyntaxMarkup from the reply. No flag is checked.
    override suspend fun getCodeNavigationSyntaxMarkup(
        project: ProjectKey,
        repository: String,
        commit: String,
        path: String,
    ): FileNavigationSyntaxMarkup {
        return __decorator.decorateApiCall<FileNavigationSyntaxMarkup> {
            val _payload = jsonObjectNode {
                this.putValue("project") {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }

                this.put("repository", repository)

                this.put("commit", commit)

                this.put("path", path)
            }

            __service.makeCallNotNull(
                "CodeViewService",
                "getCodeNavigationSyntaxMarkup",
                _payload,
                true
            ) { json, registry -> json.parse_FileNavigationSyntaxMarkup(registry) }
        }
    }

    // Gated by GetCommitBranches. prefix and limit are each omitted when null, so prefix "rel"
    // with limit null gives {"project":{...},"repository":"r","commit":"c","prefix":"rel"}. The
    // reply array becomes a list of BranchInfo.
    override suspend fun getCommitBranches(
        project: ProjectIdentifier,
        repository: String,
        commit: String,
        prefix: String?,
        limit: Int?,
    ): List<BranchInfo> {
        return __decorator.decorateApiCall<List<BranchInfo>> {
            check(CodeViewService.Flags.GetCommitBranches, __service)

            val _payload = jsonObjectNode {
                this.putValue("project") {
                    value {
                        if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }

                this.put("repository", repository)

                this.put("commit", commit)

                if (prefix != null) this.put("prefix", prefix)

                if (limit != null) this.put("limit", limit)
            }

            __service.makeCallNotNull(
                "CodeViewService",
                "getCommitBranches",
                _payload,
                true
            ) { json, registry -> json.arrayElements().map { it.parse_BranchInfo(registry) } }
        }
    }

    // Builds the root with nested batchInfo and project objects, then attaches a "commits" array
    // of strings. The reply is parsed by getCommitChangesResult1Callback, passed as the named
    // parse argument.
    override suspend fun getCommitChanges(batchInfo: runtime.batch.BatchInfo, project: ProjectKey, repository: kotlin.String, commits: kotlin.collections.List<kotlin.String>): runtime.batch.Batch<circlet.client.api.GitCommitChange> = __decorator.decorateApiCall {
        val __node = com.fasterxml.jackson.databind.node.JsonNodeFactory(false).objectNode()
        val _context = runtime.json.JsonBuilderContext(__node, com.fasterxml.jackson.databind.node.JsonNodeFactory(false), runtime.json.jsonTreeParser)
        // Each run block declares its own __node and _context, which shadow the outer ones only
        // inside the block. After the block closes, __node again means the root, which is what
        // JsonObjectWrapper receives below.
        run {
            val _valueContext = _context.putContext("batchInfo")
            val __node = _valueContext.factory.objectNode()
            val _context = runtime.json.JsonBuilderContext(__node, _valueContext.factory, _valueContext.mapper)
            if (batchInfo != null) {
                batchInfo.jsonify_BatchInfo(_context, this.__service.registry)
            }
            _valueContext.nodeSetter(__node)
        }
        run {
            val _valueContext = _context.putContext("project")
            val __node = _valueContext.factory.objectNode()
            val _context = runtime.json.JsonBuilderContext(__node, _valueContext.factory, _valueContext.mapper)
            if (project != null) {
                project.jsonify_ProjectKey(_context, this.__service.registry)
            }
            _valueContext.nodeSetter(__node)
        }
        _context.put("repository", repository)
        run {
            val __node = _context.__factory.arrayNode()
            // The array is attached to the root with Jackson's ObjectNode.set before it is filled.
            // Jackson nodes are mutable references, so the pushes below appear in the sent
            // payload, and an empty commits list sends "commits": [].
            _context.__node.set<com.fasterxml.jackson.databind.JsonNode>("commits", __node)
            val __context = runtime.json.JsonArrayBuilderContext(__node, _context.__factory, _context.__mapper)
            for (e in commits) {
                val __currentValue = e
                __context.push(__currentValue)
            }
        }
        val _data = JsonObjectWrapper(__node)
        __service.makeCallNotNull("CodeViewService", "getCommitChanges", _data, true, parse = getCommitChangesResult1Callback())
    }

    // Gated by GetCommitChanges. limit is a non-null Int, so it is always sent, as in
    // {"project":{...},"repository":"r","commit":"c","limit":50}. The reply is parsed by
    // getCommitChangesHttpResult1Callback into a list of GitFileChange.
    override suspend fun getCommitChangesHttp(project: ProjectIdentifier, repository: kotlin.String, commit: kotlin.String, limit: kotlin.Int): kotlin.collections.List<circlet.client.api.GitFileChange> = __decorator.decorateApiCall {
        check(CodeViewService.Flags.GetCommitChanges, __service)
        val __node = com.fasterxml.jackson.databind.node.JsonNodeFactory(false).objectNode()
        val _context = runtime.json.JsonBuilderContext(__node, com.fasterxml.jackson.databind.node.JsonNodeFactory(false), runtime.json.jsonTreeParser)
        run {
            val _valueContext = _context.putContext("project")
            val __node = _valueContext.factory.objectNode()
            val _context = runtime.json.JsonBuilderContext(__node, _valueContext.factory, _valueContext.mapper)
            if (project != null) {
                project.jsonify_ProjectIdentifier(_context, this.__service.registry)
            }
            _valueContext.nodeSetter(__node)
        }
        _context.put("repository", repository)
        _context.put("commit", commit)
        _context.put("limit", limit)
        val _data = JsonObjectWrapper(__node)
        __service.makeCallNotNull("CodeViewService", "getCommitChangesHttp", _data, true, parse = getCommitChangesHttpResult1Callback())
    }

    // Sends the commit ids as a string array in the given order and parses the reply array into
    // GitCommitInfo values, one per element. No flag check runs.
    override suspend fun getCommits(project: ProjectKey, repository: String, commits: List<String>): List<GitCommitInfo> {
        return __decorator.decorateApiCall<List<GitCommitInfo>>({
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectKey(this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                "commits".putArray {
                    commits.forEach { push(it) }
                }
            }
            __service.makeCallNotNull("CodeViewService", "getCommits", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_GitCommitInfo(registry) }
            }
        })
    }

    // Gated by GetCommitsBranches. commitIds are sent as a string array, and the reply yields one
    // CommitBranches per array element.
    override suspend fun getCommitsBranches(project: ProjectKey, repository: String, commitIds: List<String>, limit: Int?): List<CommitBranches> {
        return __decorator.decorateApiCall<List<CommitBranches>>({
            check(CodeViewService.Flags.GetCommitsBranches, __service)
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectKey(this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                "commitIds".putArray {
                    commitIds.forEach { push(it) }
                }
                // The limit is only sent when it is given
                if (limit != null) {
                    put("limit", limit)
                }
            }
            __service.makeCallNotNull("CodeViewService", "getCommitsBranches", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_CommitBranches(registry) }
            }
        })
    }

    // Gated by GetCommitsCommonBranches. limit?.let writes "limit" only when it is given. The
    // payload matches getCommitsBranches, but the reply array is parsed into BranchInfo values
    // instead of CommitBranches.
    override suspend fun getCommitsCommonBranches(project: ProjectKey, repository: String, commitIds: List<String>, limit: Int?): List<BranchInfo> {
        return __decorator.decorateApiCall {
            check(CodeViewService.Flags.GetCommitsCommonBranches, __service)
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
                putArray("commitIds") {
                    commitIds.forEach { push(it) }
                }
                limit?.let { put("limit", it) }
            }
            __service.makeCallNotNull(
                "CodeViewService",
                "getCommitsCommonBranches",
                _payload,
                true
            ) { json, registry ->
                json.arrayElements().map { it.parse_BranchInfo(registry) }
            }
        }
    }

    // Gated by PsiDiff. change goes as a nested object written by jsonify_GitCommitChange, and
    // ignoreWhitespaces is sent for both true and false. The reply is one DeclarationsDiff.
    override suspend fun getDeclarationsDiff(project: ProjectKey, repository: String, change: GitCommitChange, ignoreWhitespaces: Boolean, selectedRevision: List<String>?): DeclarationsDiff {
        return __decorator.decorateApiCall {
            check(CodeViewService.Flags.PsiDiff, __service)
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
                putValue("change") {
                    value {
                        change.jsonify_GitCommitChange(this, __service.registry)
                    }
                }
                put("ignoreWhitespaces", ignoreWhitespaces)
                // The revision array is only sent when a selection is given
                selectedRevision?.let { revisions ->
                    putArray("selectedRevision") {
                        revisions.forEach { push(it) }
                    }
                }
            }
            __service.makeCallNotNull(
                "CodeViewService",
                "getDeclarationsDiff",
                _payload,
                true
            ) { json, registry ->
                json.parse_DeclarationsDiff(registry)
            }
        }
    }

    // Sends the project as a nested object and the repository as a string. Inside
    // JsonBuilderContext.run, put refers to the root builder. The reply becomes one BranchDetails.
    override suspend fun getDefaultBranch(project: ProjectKey, repository: String): BranchDetails {
        return __decorator.decorateApiCall(body = {
            val jnfactory = JsonNodeFactory(false)
            val jobject = jnfactory.objectNode()
            JsonBuilderContext(jobject, jnfactory, jsonTreeParser).run {
                putContext("project").let {
                    val jcontext = it.factory.objectNode()
                    JsonBuilderContext(jcontext, it.factory, it.mapper).run {
                        // this@CodeViewServiceProxy is needed because inside the nested run the
                        // receiver this is the child builder, not the proxy. The value of the else
                        // branch is discarded.
                        if (project != null) project.jsonify_ProjectKey(this, this@CodeViewServiceProxy.__service.registry) else null
                    }
                    // The child object is handed to nodeSetter after it has been filled. It is
                    // still handed over if nothing was written.
                    it.nodeSetter(jcontext)
                }
                put("repository", repository)
            }
            val __args: JsonObject = JsonObjectWrapper(jobject)
            __service.makeCallNotNull("CodeViewService", "getDefaultBranch", __args, true) { json, registry ->
                json?.let { it.parse_BranchDetails(registry) }
            }
        })
    }

    // Same request as getDefaultBranch, sent as "getDefaultHead". The reply is parsed as
    // BranchInfo rather than BranchDetails.
    override suspend fun getDefaultHead(project: ProjectKey, repository: String): BranchInfo {
        return __decorator.decorateApiCall(body = {
            val jnfactory = JsonNodeFactory(false)
            val jobject = jnfactory.objectNode()
            JsonBuilderContext(jobject, jnfactory, jsonTreeParser).run {
                putContext("project").let {
                    val jcontext = it.factory.objectNode()
                    JsonBuilderContext(jcontext, it.factory, it.mapper).run {
                        if (project != null) project.jsonify_ProjectKey(this, this@CodeViewServiceProxy.__service.registry) else null
                    }
                    it.nodeSetter(jcontext)
                }
                put("repository", repository)
            }
            val __args: JsonObject = JsonObjectWrapper(jobject)
            __service.makeCallNotNull("CodeViewService", "getDefaultHead", __args, true) { json, registry ->
                json.parse_BranchInfo(registry)
            }
        })
    }

    // Adds commit and path to the project and repository request and parses the reply as an
    // Annotation. All four arguments are always written.
    override suspend fun getFileAnnotation(
        project: ProjectKey,
        repository: String,
        commit: String,
        path: String
    ): Annotation {
        return __decorator.decorateApiCall(body = {
            val jnfactory = JsonNodeFactory(false)
            val jobject = jnfactory.objectNode()
            JsonBuilderContext(jobject, jnfactory, jsonTreeParser).run {
                putContext("project").let {
                    val jcontext = it.factory.objectNode()
                    JsonBuilderContext(jcontext, it.factory, it.mapper).run {
                        if (project != null) project.jsonify_ProjectKey(this, this@CodeViewServiceProxy.__service.registry) else null
                    }
                    it.nodeSetter(jcontext)
                }
                put("repository", repository)
                put("commit", commit)
                put("path", path)
            }
            val __args: JsonObject = JsonObjectWrapper(jobject)
            __service.makeCallNotNull("CodeViewService", "getFileAnnotation", __args, true) { json, registry ->
                json.parse_Annotation(registry)
            }
        })
    }

    // Copies each parameter into a local before building, then nests the project and adds
    // repository and path. The reply is read as FileMeta. Unlike getFileContent, no commit is
    // sent.
    override suspend fun getFileMeta(
        project: circlet.client.api.ProjectKey,
        repository: kotlin.String,
        path: kotlin.String
    ): circlet.client.api.FileMeta {
        return __decorator.decorateApiCall<circlet.client.api.FileMeta> {
            val __payload = runtime.json.jsonObjectNode({
                val __p_project = project
                val __p_repository = repository
                val __p_path = path
                "project".putValue {
                    value {
                        if (__p_project != null) {
                            __p_project.jsonify_ProjectKey(this, __service.registry)
                        }
                    }
                }
                put("repository", __p_repository)
                put("path", __p_path)
            })
            // The explicit type argument fixes the parse result as FileMeta. The value is the last
            // expression of the decorated block.
            val __response = __service.makeCallNotNull<circlet.client.api.FileMeta>("CodeViewService", "getFileMeta", __payload, true) { __json, __registry -> __json.parse_FileMeta(__registry) }
            __response
        }
    }

    // Same request shape as getFileMeta plus commit. The reply is parsed by parse_FileContent.
    override suspend fun getFileContent(
        project: circlet.client.api.ProjectKey,
        repository: kotlin.String,
        commit: kotlin.String,
        path: kotlin.String
    ): circlet.client.api.FileContent {
        return __decorator.decorateApiCall<circlet.client.api.FileContent> {
            val __payload = runtime.json.jsonObjectNode({
                val __p_project = project
                val __p_repository = repository
                val __p_commit = commit
                val __p_path = path
                "project".putValue {
                    value {
                        if (__p_project != null) {
                            __p_project.jsonify_ProjectKey(this, __service.registry)
                        }
                    }
                }
                put("repository", __p_repository)
                put("commit", __p_commit)
                put("path", __p_path)
            })
            val __response = __service.makeCallNotNull<circlet.client.api.FileContent>("CodeViewService", "getFileContent", __payload, true) { __json, __registry -> __json.parse_FileContent(__registry) }
            __response
        }
    }

    // Same payload as getFileContent, sent as "getFileContentRaw", with the reply parsed as
    // RawFileContent.
    override suspend fun getFileContentRaw(
        project: circlet.client.api.ProjectKey,
        repository: kotlin.String,
        commit: kotlin.String,
        path: kotlin.String
    ): circlet.client.api.RawFileContent {
        return __decorator.decorateApiCall<circlet.client.api.RawFileContent> {
            val __payload = runtime.json.jsonObjectNode({
                val __p_project = project
                val __p_repository = repository
                val __p_commit = commit
                val __p_path = path
                "project".putValue {
                    value {
                        if (__p_project != null) {
                            __p_project.jsonify_ProjectKey(this, __service.registry)
                        }
                    }
                }
                put("repository", __p_repository)
                put("commit", __p_commit)
                put("path", __p_path)
            })
            val __response = __service.makeCallNotNull<circlet.client.api.RawFileContent>("CodeViewService", "getFileContentRaw", __payload, true) { __json, __registry -> __json.parse_RawFileContent(__registry) }
            __response
        }
    }


    // Gated by GetFilteredHeads. Keys are written in this order: project, repository, refTypes
    // when non-null, filter, batchInfo. Each RefsType is written by jsonify_RefsType straight into
    // a pushed array slot, with no nested object node. A null refTypes leaves the key out, while
    // an empty collection sends "refTypes": []. The reply is a Batch of BranchInfo.
    override suspend fun getFilteredHeads(project: ProjectKey, repository: kotlin.String, refTypes: kotlin.collections.Collection<RefsType>?, filter: kotlin.String, batchInfo: BatchInfo): Batch<BranchInfo> = __decorator.decorateApiCall {
        val __flag : ApiFlag = CodeViewService.Flags.GetFilteredHeads
        check(__flag, __service)
        val __nodeFactory = JsonNodeFactory(false)
        val __rootNode = __nodeFactory.objectNode()
        val __json = JsonBuilderContext(__rootNode, __nodeFactory, jsonTreeParser)
        __json.run {
            putContext("project").also{ __pushedCtx ->
                val res = __pushedCtx.factory.objectNode()
                JsonBuilderContext(res, __pushedCtx.factory, __pushedCtx.mapper).run {
                    (project)?.let {
                        it.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                __pushedCtx.nodeSetter(res)
            }
            (repository).let{
                put("repository", it)
            }
            // refTypes is only written when present
            if(refTypes != null) {
                // this inside __json.run is the root builder, so its __factory, __node and
                // __mapper are used to create and attach the array.
                val __arrayNode = this.__factory.arrayNode()
                this.__node.set<JsonNode>("refTypes", __arrayNode)
                JsonArrayBuilderContext(__arrayNode, this.__factory, this.__mapper).run{
                    for (__item in refTypes) {
                        pushContext().run{
                            __item.jsonify_RefsType(this, __service.registry)
                        }
                    }
                }
            }
            (filter).let{
                put("filter", it)
            }
            putContext("batchInfo").also{ __pushedCtx ->
                val res = __pushedCtx.factory.objectNode()
                JsonBuilderContext(res, __pushedCtx.factory, __pushedCtx.mapper).run {
                    (batchInfo)?.let {
                        it.jsonify_BatchInfo(this, __service.registry)
                    }
                }
                __pushedCtx.nodeSetter(res)
            }
        }
        val __args: JsonObject = JsonObjectWrapper(__rootNode)
        // The fifth argument is null here. In the same position, the flux calls pass a PacketMeta
        // carrying their flux id.
        val __result = __service.makeCallNotNull("CodeViewService", "getFilteredHeads", __args,true, null) { __response, __registry ->
            __response.parse_Batch_BranchInfo(__registry)
        }
        __result
    }

    // Unlike getFilteredHeads, each GitBranchFilter gets its own object node, filled through a
    // nested builder and handed to the pushed slot's nodeSetter. skip and limit are non-null ints
    // and are always sent, for example "skip": 0, "limit": 30. The reply is parsed as a list of
    // GitBranchList.
    override suspend fun getHeads(project: ProjectKey, repository: kotlin.String, filters: kotlin.collections.List<GitBranchFilter>, skip: kotlin.Int, limit: kotlin.Int): kotlin.collections.List<GitBranchList> = __decorator.decorateApiCall {
        val __nodeFactory = JsonNodeFactory(false)
        val __rootNode = __nodeFactory.objectNode()
        val __json = JsonBuilderContext(__rootNode, __nodeFactory, jsonTreeParser)
        __json.run {
            putContext("project").also{ __pushedCtx ->
                val res = __pushedCtx.factory.objectNode()
                JsonBuilderContext(res, __pushedCtx.factory, __pushedCtx.mapper).run {
                    (project)?.let {
                        it.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                __pushedCtx.nodeSetter(res)
            }
            (repository).let{
                put("repository", it)
            }
            val __arrayNode = this.__factory.arrayNode()
            this.__node.set<JsonNode>("filters", __arrayNode)
            JsonArrayBuilderContext(__arrayNode, this.__factory, this.__mapper).run{
                for (__item in filters) {
                    pushContext().run{
                        val res = this.factory.objectNode()
                        JsonBuilderContext(res, this.factory, this.mapper).run {
                            __item.jsonify_GitBranchFilter(this, __service.registry)
                        }
                        this.nodeSetter(res)
                    }
                }
            }
            (skip).let{
                put("skip", it)
            }
            (limit).let{
                put("limit", it)
            }
        }
        val __args: JsonObject = JsonObjectWrapper(__rootNode)
        val __result = __service.makeCallNotNull("CodeViewService", "getHeads", __args,true, null) { __response, __registry ->
            __response.parse_List_GitBranchList(__registry)
        }
        __result
    }

    // Sends project, repository, the pattern strings as an array, isRegex and batchInfo, and
    // parses a Batch of BranchInfo. with(ctx) makes the builder the receiver for the
    // "pattern".putArray call, and each pattern is pushed in list order.
    override suspend fun getHeads2(
        project: ProjectIdentifier,
        repository: String,
        pattern: List<String>,
        isRegex: Boolean,
        batchInfo: BatchInfo
    ): Batch<BranchInfo> {
        return __decorator.decorateApiCall {
            // The call is only made once the GetHeads flag has been checked against the service.
            check(CodeViewService.Flags.GetHeads, __service)
            val factory = JsonNodeFactory(false)
            val root = factory.objectNode()
            var ctx = JsonBuilderContext(root, factory, jsonTreeParser)
            ctx.putContext("project").let { o ->
                val no = o.factory.objectNode()
                val oo = JsonBuilderContext(no, o.factory, o.mapper)
                project?.let { it.jsonify_ProjectIdentifier(oo, __service.registry) }
                o.nodeSetter(no)
            }
            ctx.put("repository", repository)
            with(ctx) {
                "pattern".putArray {
                    pattern.forEach { v ->
                        push(v)
                    }
                }
            }
            ctx.put("isRegex", isRegex)
            ctx.putContext("batchInfo").let { o ->
                val no = o.factory.objectNode()
                val oo = JsonBuilderContext(no, o.factory, o.mapper)
                batchInfo?.let { it.jsonify_BatchInfo(oo, __service.registry) }
                o.nodeSetter(no)
            }
            val _payload: JsonObject = JsonObjectWrapper(root)
            __service.makeCallNotNull(
                "CodeViewService",
                "getHeads2",
                _payload,
                true
            ) { response, registry ->
                response.parse_Batch_BranchInfo(registry)
            }
        }
    }

    // Sends the change as a nested object plus two booleans, ignoreWhitespaces and
    // squashSimpleChanges, both always written. selectedRevision is optional. The reply is one
    // InlineDiff. No flag is checked.
    override suspend fun getInlineDiff(
            project: ProjectKey,
            repository: String,
            change: GitCommitChange,
            ignoreWhitespaces: Boolean,
            squashSimpleChanges: Boolean,
            selectedRevision: List<String>?
    ): InlineDiff {
        // The service and method names are kept in locals and passed to makeCallNotNull.
        // return@decorateApiCall makes the parse result the value of the decorated lambda.
        return __decorator.decorateApiCall<InlineDiff> {
            val __serviceName = "CodeViewService"
            val __methodName = "getInlineDiff"
            val __jsonFactory = JsonNodeFactory(false)
            val __params = __jsonFactory.objectNode()
            val __paramsAstWrapper = JsonBuilderContext(__params, __jsonFactory, jsonTreeParser)
            __paramsAstWrapper.putContext("project").run {
                // apply fills the object node through a temporary builder over that same node, and
                // nodeSetter.invoke then receives the node.
                nodeSetter.invoke(factory.objectNode().apply {
                    if (project != null) {
                        project.jsonify_ProjectKey(JsonBuilderContext(this, factory, mapper), __service.registry)
                    }
                })
            }
            __paramsAstWrapper.put("repository", repository)
            __paramsAstWrapper.putContext("change").run {
                nodeSetter.invoke(factory.objectNode().apply {
                    if (change != null) {
                        change.jsonify_GitCommitChange(JsonBuilderContext(this, factory, mapper), __service.registry)
                    }
                })
            }
            __paramsAstWrapper.put("ignoreWhitespaces", ignoreWhitespaces)
            __paramsAstWrapper.put("squashSimpleChanges", squashSimpleChanges)
            run {
            // The null branch is empty, so no "selectedRevision" key is written in that case.
            // Otherwise the strings are pushed in order into an array that is already attached to
            // the root.
            when {
                selectedRevision == null -> {
                }
                else -> {
                    val __factory = __paramsAstWrapper.__factory
                    val __listNode = __factory.arrayNode()
                    __paramsAstWrapper.__node.set<JsonNode>("selectedRevision", __listNode)
                    val __listContext = JsonArrayBuilderContext(__listNode, __factory, __paramsAstWrapper.__mapper)
                    for (__item in selectedRevision) {
                        __listContext.push(__item)
                    }
                }
            }
            }
            val __args = JsonObjectWrapper(__params)
            return@decorateApiCall __service.makeCallNotNull(__serviceName, __methodName, __args, true) { __json, __registry ->
                __json.parse_InlineDiff(__registry)
            }
        }
    }

    // Sends several string comparisons in one call. Each StringsDiffRequest becomes an object in
    // the "requests" array, and the reply array is mapped to one InlineDiff per element. The array
    // is attached before the loop, so an empty collection still sends "requests": [].
    override suspend fun getInlineDiffForStrings(
            requests: Collection<StringsDiffRequest>,
            ignoreWhitespaces: Boolean
    ): List<InlineDiff> {
        return __decorator.decorateApiCall<List<InlineDiff>> {
            val __serviceName = "CodeViewService"
            val __methodName = "getInlineDiffForStrings"
            val __jsonFactory = JsonNodeFactory(false)
            val __params = __jsonFactory.objectNode()
            val __paramsAstWrapper = JsonBuilderContext(__params, __jsonFactory, jsonTreeParser)
            run {
            val __factory = __paramsAstWrapper.__factory
            val __listNode = __factory.arrayNode()
            __paramsAstWrapper.__node.set<JsonNode>("requests", __listNode)
            val __listContext = JsonArrayBuilderContext(__listNode, __factory, __paramsAstWrapper.__mapper)
            for (__item in requests) {
                __listContext.pushContext().run {
                    nodeSetter.invoke(factory.objectNode().apply {
                        __item.jsonify_StringsDiffRequest(JsonBuilderContext(this, factory, mapper), __service.registry)
                    })
                }
            }
            }
            __paramsAstWrapper.put("ignoreWhitespaces", ignoreWhitespaces)
            val __args = JsonObjectWrapper(__params)
            return@decorateApiCall __service.makeCallNotNull(__serviceName, __methodName, __args, true) { __json, __registry ->
                __json.arrayElements().map { it.parse_InlineDiff(__registry) }
            }
        }
    }

  // Gated by PsiDiff like getDeclarationsDiff, but it sends a GitMergedFile under "merge" instead
  // of a commit change and has no selectedRevision. The reply is a DeclarationsDiff.
  override suspend fun getMergeDeclarationsDiff(
    project: ProjectKey,
    repository: String,
    merge: GitMergedFile,
    ignoreWhitespaces: Boolean
  ): DeclarationsDiff = __decorator.decorateApiCall {
    check(CodeViewService.Flags.PsiDiff, __service)
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    val __objCtx = JsonBuilderContext(__rootNode,
        __factory, jsonTreeParser)
    __objCtx.putContext("project").apply {
        val __objNode = factory.objectNode()
        // This inner __objCtx shadows the root builder of the same name only inside apply. After
        // the block, __objCtx is the root again, which is why the put calls that follow reach the
        // top-level object.
        val __objCtx = JsonBuilderContext(__objNode,
            factory, mapper)
      // The value of the if expression is discarded; only the jsonify call in the else branch has
      // an effect.
      if(project == null) {
        null
      } else {
        project.jsonify_ProjectKey(__objCtx, __service.registry)
      }
      nodeSetter(__objNode)
    }
    __objCtx.put("repository", repository)
    __objCtx.putContext("merge").apply {
        val __objNode = factory.objectNode()
        val __objCtx = JsonBuilderContext(__objNode,
            factory, mapper)
      if(merge == null) {
        null
      } else {
        merge.jsonify_GitMergedFile(__objCtx, __service.registry)
      }
      nodeSetter(__objNode)
    }
    __objCtx.put("ignoreWhitespaces", ignoreWhitespaces)

    val __internalParams: JsonObject = JsonObjectWrapper(__rootNode)

    __service.makeCallNotNull("CodeViewService", "getMergeDeclarationsDiff",
        __internalParams, true) { __json, __registry -> __json.parse_DeclarationsDiff(__registry) }
  }

  // Same merge payload as getMergeDeclarationsDiff with an added squashSimpleChanges boolean.
  // There is no flag check, and the reply is parsed as an InlineDiff.
  override suspend fun getMergeInlineDiff(
    project: ProjectKey,
    repository: String,
    merge: GitMergedFile,
    ignoreWhitespaces: Boolean,
    squashSimpleChanges: Boolean
  ): InlineDiff = __decorator.decorateApiCall {
    val __factory = JsonNodeFactory(false)
    val __rootNode = __factory.objectNode()
    val __objCtx = JsonBuilderContext(__rootNode,
        __factory, jsonTreeParser)
    __objCtx.putContext("project").apply {
        val __objNode = factory.objectNode()
        val __objCtx = JsonBuilderContext(__objNode,
            factory, mapper)
      if(project == null) {
        null
      } else {
        project.jsonify_ProjectKey(__objCtx, __service.registry)
      }
      nodeSetter(__objNode)
    }
    __objCtx.put("repository", repository)
    __objCtx.putContext("merge").apply {
        val __objNode = factory.objectNode()
        val __objCtx = JsonBuilderContext(__objNode,
            factory, mapper)
      if(merge == null) {
        null
      } else {
        merge.jsonify_GitMergedFile(__objCtx, __service.registry)
      }
      nodeSetter(__objNode)
    }
    __objCtx.put("ignoreWhitespaces", ignoreWhitespaces)
    __objCtx.put("squashSimpleChanges", squashSimpleChanges)

    val __internalParams: JsonObject = JsonObjectWrapper(__rootNode)

    __service.makeCallNotNull("CodeViewService", "getMergeInlineDiff", __internalParams,
        true) { __json, __registry -> __json.parse_InlineDiff(__registry) }
  }

    // Builds the merge request with the jsonObjectNode DSL instead of explicit contexts. The
    // return type is inferred from parse_SideBySideDiff, and ignoreWhitespaces is always sent.
    override suspend fun getMergeSideBySideDiff(
        project: ProjectKey,
        repository: String,
        merge: GitMergedFile,
        ignoreWhitespaces: Boolean
    ) = __decorator.decorateApiCall {
        val __call_data: JsonObject = jsonObjectNode {
            putValue("project") {
                value {
                    project?.let { it.jsonify_ProjectKey(this, __service.registry) }
                }
            }
            put("repository", repository)
            putValue("merge") {
                value {
                    merge?.let { it.jsonify_GitMergedFile(this, __service.registry) }
                }
            }
            put("ignoreWhitespaces", ignoreWhitespaces)
        }
        __service.makeCallNotNull(
            "CodeViewService",
            "getMergeSideBySideDiff",
            __call_data,
            true
        ) { json, registry -> json.parse_SideBySideDiff(registry) }
    }

    // Sends the commit ids as a string array in list order and parses the reply with
    // parse_List_OverallCommitStatus. The return type is inferred from that parser.
    override suspend fun getOverallCommitStatuses(
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ) = __decorator.decorateApiCall {
        val __call_data: JsonObject = jsonObjectNode {
            putValue("project") {
                value {
                    project?.let { it.jsonify_ProjectKey(this, __service.registry) }
                }
            }
            put("repository", repository)
            putArray("commits") {
                commits.forEach { push(it) }
            }
        }
        __service.makeCallNotNull(
            "CodeViewService",
            "getOverallCommitStatuses",
            __call_data,
            true
        ) { json, registry -> json.parse_List_OverallCommitStatus(registry) }
    }

    // Returns both a live channel and the current statuses. The request matches
    // getOverallCommitStatuses but is sent to "flux/CodeViewService", with false as the fourth
    // argument and a PacketMeta carrying a new flux id. The channel parses each pushed element as
    // one OverallCommitStatus, while the initial reply is an array. Both are wrapped in
    // InitializedChannel.
    override suspend fun getOverallCommitStatusesChannel(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ): InitializedChannel<OverallCommitStatus, List<OverallCommitStatus>> {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { it.jsonify_ProjectKey(this, __service.registry) }
                    }
                }
                put("repository", repository)
                "commits".putArray {
                    for (it in commits) {
                        push(it)
                    }
                }
            }

            // The id joins the service name, the method name and __service.nextId(). For example,
            // if nextId returns 12 the id is
            // "CodeViewService::getOverallCommitStatusesChannel/12". The same text goes into the
            // PacketMeta below, so the call and the channel share it.
            val fluxId = FluxId<OverallCommitStatus>("CodeViewService::getOverallCommitStatusesChannel/${__service.nextId()}")
            // The channel is opened with the caller's lifetime before the call is sent. Its parse
            // lambda passes its receiver this as the context for parse_OverallCommitStatus.
            val result = channel(fluxId, __service, lifetime) { json -> json.parse_OverallCommitStatus(this) }
            // The parse lambda yields a list, and the cast narrows the result of makeCallNotNull
            // to List<OverallCommitStatus> for InitializedChannel.
            val initial = __service.makeCallNotNull(
                "flux/CodeViewService",
                "getOverallCommitStatusesChannel",
                payload,
                false,
                PacketMeta(fluxId = fluxId.fluxId),
                { json, registry -> json.arrayElements().map { it.parse_OverallCommitStatus(registry) } }
            ) as List<OverallCommitStatus>
            // Pairs the channel opened above with the list returned by the opening call.
            InitializedChannel(result, initial)
        }
    }

    // Each pushed message here is a whole array, parsed into a List<RecentlyPushedBranch>, so the
    // channel and the initial value have the same type. projectKey is optional: when it is null,
    // the request is the empty object {}.
    override suspend fun getRecentlyPushedBranches(
        lifetime: LifetimeSource,
        projectKey: ProjectKey?
    ): InitializedChannel<List<RecentlyPushedBranch>, List<RecentlyPushedBranch>> {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                projectKey?.let {
                    "projectKey".putValue {
                        value { it.jsonify_ProjectKey(this, __service.registry) }
                    }
                }
            }

            // The flux id follows the same scheme as getOverallCommitStatusesChannel, using this
            // method's name and a new nextId value.
            val fluxId = FluxId<List<RecentlyPushedBranch>>("CodeViewService::getRecentlyPushedBranches/${__service.nextId()}")
            val result = channel(fluxId, __service, lifetime) { json ->
                json.arrayElements().map { it.parse_RecentlyPushedBranch(this) }
            }
            val initial = __service.makeCallNotNull(
                "flux/CodeViewService",
                "getRecentlyPushedBranches",
                payload,
                false,
                PacketMeta(fluxId = fluxId.fluxId),
                { json, registry -> json.arrayElements().map { it.parse_RecentlyPushedBranch(registry) } }
            ) as List<RecentlyPushedBranch>
            InitializedChannel(result, initial)
        }
    }

    // Sends only the limit, for example {"limit":5}, and maps the reply array to
    // RepositoryInProject values. No flag is checked.
    override suspend fun getRecentlyPushedByMeRepositories(limit: Int): List<RepositoryInProject> = __decorator.decorateApiCall {
        val ___factory = JsonNodeFactory(false)
        val ___root = ___factory.objectNode()
        JsonBuilderContext(___root, ___factory, jsonTreeParser).apply {
            put("limit", limit)
        }
        val ___json: JsonObject = JsonObjectWrapper(___root)
        val ___cll = __service.makeCallNotNull("CodeViewService", "getRecentlyPushedByMeRepositories", ___json, true) { json, registry ->
            json.arrayElements().map { it.parse_RepositoryInProject(registry) }
        }
        ___cll
    }

    // Builds the request in a builder set up with apply, nesting project and change through
    // putValue and value and always sending ignoreWhitespaces. The reply is one SideBySideDiff.
    override suspend fun getSideBySideDiff(project: ProjectKey, repository: String, change: GitCommitChange, ignoreWhitespaces: Boolean, selectedRevision: List<String>?): SideBySideDiff = __decorator.decorateApiCall {
        val ___factory = JsonNodeFactory(false)
        val ___root = ___factory.objectNode()
        JsonBuilderContext(___root, ___factory, jsonTreeParser).apply {
            "project".putValue {
                value {
                    if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                }
            }
            put("repository", repository)
            "change".putValue {
                value {
                    if (change != null) change.jsonify_GitCommitChange(this, __service.registry)
                }
            }
            put("ignoreWhitespaces", ignoreWhitespaces)
            // The array is only written when a revision list was given
            selectedRevision?.let { revisions ->
                "selectedRevision".putArray {
                    revisions.forEach { push(it) }
                }
            }
        }
        val ___json: JsonObject = JsonObjectWrapper(___root)
        val ___cll = __service.makeCallNotNull("CodeViewService", "getSideBySideDiff", ___json, true) { json, registry ->
            json.parse_SideBySideDiff(registry)
        }
        ___cll
    }

    // The request carries no project or repository. content is always sent and lang only when
    // non-null. extraSyntaxMarkup is sent as an array of nested objects only when the list is
    // non-null, so null sends no key. The reply is read as FileContent, the same type
    // getFileContent returns.
    override suspend fun highlightCodeSnippet(
        content: String,
        lang: String?,
        extraSyntaxMarkup: List<SyntaxMarkup>?
    ): FileContent = __decorator.decorateApiCall {
        val __arguments: JsonObject = run {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __ctx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            with(__ctx) {
                put("content", content)

                lang?.let {
                    put("lang", it)
                }
                extraSyntaxMarkup?.let {
                    "extraSyntaxMarkup".putArray {
                        it.forEach { item ->
                            pushValue {
                                value {
                                    item.jsonify_SyntaxMarkup(this, __service.registry)
                                }
                            }
                        }
                    }
                }
            }
            JsonObjectWrapper(__node)
        }
        __service.makeCallNotNull(
            "CodeViewService",
            "highlightCodeSnippet",
            __arguments,
            true
        ) { json, registry -> json.parse_FileContent(registry) }
    }

    // Pages through commits. batchInfo and project are nested objects and query is optional. The
    // payload is built inside run, with the wrapper as its last expression. The reply is a Batch
    // of GitCommitInfo.
    override suspend fun listCommits(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        repository: String,
        query: String?
    ): Batch<GitCommitInfo> = __decorator.decorateApiCall {
        val __arguments: JsonObject = run {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __ctx = JsonBuilderContext(__node, __factory, jsonTreeParser)
            with(__ctx) {
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            batchInfo.jsonify_BatchInfo(this, __service.registry)
                        }
                    }
                }
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectIdentifier(this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                query?.let {
                    put("query", it)
                }
            }
            JsonObjectWrapper(__node)
        }
        __service.makeCallNotNull("CodeViewService", "listCommits", __arguments, true) { json, registry ->
            json.parse_Batch_GitCommitInfo(registry)
        }
    }

    // Only project, repository and options are always sent; commit, path, file and limit are each
    // left out when null. options is always written as an array, which stays empty for an empty
    // list. Each option is written by jsonify_ListFilesOptions directly into its pushValue slot,
    // without a value wrapper. The reply array becomes a list of GitFile.
    override suspend fun listFiles(
        project: circlet.client.api.ProjectKey,
        repository: kotlin.String,
        commit: kotlin.String?,
        path: kotlin.String?,
        file: kotlin.String?,
        options: kotlin.collections.List<circlet.client.api.ListFilesOptions>,
        limit: kotlin.Int?
    ): kotlin.collections.List<circlet.client.api.GitFile> = __decorator.decorateApiCall {
        val request = jsonObjectNode {
            putValue("project") {
                value {
                    project?.let {
                        it.jsonify_ProjectKey(this, __service.registry)
                    }
                }
            }
            put("repository", repository)
            commit?.let {
                put("commit", it)
            }
            path?.let {
                put("path", it)
            }
            file?.let {
                put("file", it)
            }
            putArray("options") {
                options.forEach {
                    pushValue {
                        it.jsonify_ListFilesOptions(this, __service.registry)
                    }
                }
            }
            limit?.let {
                put("limit", it)
            }
        }
        __service.makeCallNotNull("CodeViewService", "listFiles", request, true) { response, registry ->
            response.arrayElements().map { it.parse_GitFile(registry) }
        }
    }
    // Sends four required fields and returns the same GitFile list shape as listFiles.
    override suspend fun listFilesInDirectory(
        project: circlet.client.api.ProjectIdentifier,
        repository: kotlin.String,
        commit: kotlin.String,
        path: kotlin.String
    ): kotlin.collections.List<circlet.client.api.GitFile> = __decorator.decorateApiCall {
        // Checks the ListFilesInDirectory API flag against the service before making the call
        check(CodeViewService.Flags.ListFilesInDirectory, __service)
        val request = jsonObjectNode {
            putValue("project") {
                value {
                    project?.let {
                        it.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repository", repository)
            put("commit", commit)
            put("path", path)
        }
        __service.makeCallNotNull("CodeViewService", "listFilesInDirectory", request, true) { response, registry ->
            response.arrayElements().map { it.parse_GitFile(registry) }
        }
    }

    // Gated by BranchApi. targetBranch and commitMessage are sent only when non-null, and
    // mergeMode is written by jsonify_GitMergeMode directly into its value context. For example,
    // sourceBranch "feature" with both optional arguments null gives
    // {"project":{...},"repository":"r","sourceBranch":"feature","mergeMode":...}. The reply is a
    // GitMergeBranchResult.
    override suspend fun mergeBranch2(project : ProjectIdentifier, repository : String, sourceBranch : String, targetBranch : String?, commitMessage : String?, mergeMode : GitMergeMode) : GitMergeBranchResult {
        return __decorator.decorateApiCall {
            check(CodeViewService.Flags.BranchApi, __service)
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __request_val_ = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            run {
            val projectContext = __request_val_.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper).also{ if (project != null) project.jsonify_ProjectIdentifier(it, __service.registry) }
            projectContext.nodeSetter(projectNode)
            }
            __request_val_.put("repository", repository)
            __request_val_.put("sourceBranch", sourceBranch)
            if (targetBranch != null ) {
                __request_val_.put("targetBranch", targetBranch)
            }
            if (commitMessage != null ) {
                __request_val_.put("commitMessage", commitMessage)
            }
            run {
                val mergeModeContext = __request_val_.putContext("mergeMode")
                if (mergeMode != null) mergeMode.jsonify_GitMergeMode(mergeModeContext, __service.registry)
            }
            return@decorateApiCall __service.makeCallNotNull("CodeViewService", "mergeBranch2", JsonObjectWrapper(__rootNode), true) { __json, __registry ->
                __json.parse_GitMergeBranchResult(__registry)
            }
        }
    }

    // Each of sourceBranch, targetBranch, sourceCommit and targetCommit is sent only when
    // non-null. A preview by commits alone therefore carries just sourceCommit and targetCommit
    // beside project, repository and batchInfo. The reply is a GitMergeResult.
    override suspend fun mergeBranchPreview(project : ProjectKey, repository : String, sourceBranch : String?, targetBranch : String?, sourceCommit : String?, targetCommit : String?, batchInfo : BatchInfo) : GitMergeResult {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __request_val_ = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            run {
            val projectContext = __request_val_.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper).also{ if (project != null) project.jsonify_ProjectKey(it, __service.registry) }
            projectContext.nodeSetter(projectNode)
            }
            __request_val_.put("repository", repository)
            if (sourceBranch != null ) {
                __request_val_.put("sourceBranch", sourceBranch)
            }
            if (targetBranch != null ) {
                __request_val_.put("targetBranch", targetBranch)
            }
            if (sourceCommit != null ) {
                __request_val_.put("sourceCommit", sourceCommit)
            }
            if (targetCommit != null ) {
                __request_val_.put("targetCommit", targetCommit)
            }
            run {
            val batchInfoContext = __request_val_.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()
            JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper).also{ if (batchInfo != null) batchInfo.jsonify_BatchInfo(it, __service.registry) }
            batchInfoContext.nodeSetter(batchInfoNode)
            }
            return@decorateApiCall __service.makeCallNotNull("CodeViewService", "mergeBranchPreview", JsonObjectWrapper(__rootNode), true) { __json, __registry ->
                __json.parse_GitMergeResult(__registry)
            }
        }
    }

    // Sends project, repository and path, and reads the reply with parse_Pair_String_BranchInfo
    // into a string paired with a BranchInfo.
    override suspend fun parseHeadPrefix(project: ProjectKey, repository: String, path: String): Pair<String, BranchInfo> {
        return __decorator.decorateApiCall<Pair<String, BranchInfo>> {
            val nodeFactory = JsonNodeFactory(false)
            val json = nodeFactory.objectNode()
            val _builder = JsonBuilderContext(json, nodeFactory, jsonTreeParser)
            _builder.putContext("project").apply {
                // the object node is always set, even when nothing was written into it
                val node = factory.objectNode()
                val context = JsonBuilderContext(node, factory, mapper)
                if (project != null) {
                    project.jsonify_ProjectKey(context, __service.registry)
                }
                nodeSetter(node)
            }
            _builder.put("repository", repository)
            _builder.put("path", path)
            val _r = JsonObjectWrapper(json)
            __service.makeCallNotNull("CodeViewService", "parseHeadPrefix", _r, true) { result, registry ->
                result.parse_Pair_String_BranchInfo(registry)
            }
        }
    }

    // Sends a path and a time range. fromTime and toTime are each nested objects written by
    // jsonify_KDateTime, and ticks is a plain integer that is always sent. The reply is one
    // PathStatistics.
    override suspend fun pathStatistics(project: ProjectKey, repository: String, path: String, fromTime: KDateTime, toTime: KDateTime, ticks: Int): PathStatistics {
        return __decorator.decorateApiCall<PathStatistics> {
            val nodeFactory = JsonNodeFactory(false)
            val json = nodeFactory.objectNode()
            val _builder = JsonBuilderContext(json, nodeFactory, jsonTreeParser)
            _builder.putContext("project").apply {
                val node = factory.objectNode()
                val context = JsonBuilderContext(node, factory, mapper)
                if (project != null) {
                    project.jsonify_ProjectKey(context, __service.registry)
                }
                nodeSetter(node)
            }
            _builder.put("repository", repository)
            _builder.put("path", path)
            _builder.putContext("fromTime").apply {
                val node = factory.objectNode()
                val context = JsonBuilderContext(node, factory, mapper)
                if (fromTime != null) {
                    fromTime.jsonify_KDateTime(context, __service.registry)
                }
                nodeSetter(node)
            }
            _builder.putContext("toTime").apply {
                val node = factory.objectNode()
                val context = JsonBuilderContext(node, factory, mapper)
                if (toTime != null) {
                    toTime.jsonify_KDateTime(context, __service.registry)
                }
                nodeSetter(node)
            }
            _builder.put("ticks", ticks)
            val _r = JsonObjectWrapper(json)
            __service.makeCallNotNull("CodeViewService", "pathStatistics", _r, true) { result, registry ->
                result.parse_PathStatistics(registry)
            }
        }
    }

    // Gated by BranchApi. targetBranch and squashedCommitMessage are optional, while rebaseMode
    // and squash are always written by their jsonify_ functions directly into value contexts. The
    // payload lambda __wrapper_0 is invoked only as an argument to makeCallNotNull, so the JSON is
    // built after the flag check.
    public override suspend fun rebaseBranch2(project: ProjectIdentifier,
            repository: String,
            sourceBranch: String,
            targetBranch: String?,
            rebaseMode: GitRebaseMode,
            squash: GitSquashMode,
            squashedCommitMessage: String?): GitRebaseResult = __decorator.decorateApiCall {
        check(CodeViewService.Flags.BranchApi, __service)
        val __wrapper_0 = {
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val builder = JsonBuilderContext(node, factory, jsonTreeParser)

            builder.putContext("project").also {
                val cnode = it.factory.objectNode()
                // this@CodeViewServiceProxy reaches the proxy's service from inside the also
                // lambda, whose it is the project context.
                project.jsonify_ProjectIdentifier(JsonBuilderContext(cnode, it.factory, it.mapper), this@CodeViewServiceProxy.__service.registry)
                it.nodeSetter.invoke(cnode)
            }

            builder.put("repository", repository)

            builder.put("sourceBranch", sourceBranch)

            if (targetBranch != null) {
                builder.put("targetBranch", targetBranch)
            }

            builder.putContext("rebaseMode").also { b ->
                rebaseMode.jsonify_GitRebaseMode(b, this@CodeViewServiceProxy.__service.registry)
            }

            builder.putContext("squash").also { b ->
                squash.jsonify_GitSquashMode(b, this@CodeViewServiceProxy.__service.registry)
            }

            if (squashedCommitMessage != null) {
                builder.put("squashedCommitMessage", squashedCommitMessage)
            }
            JsonObjectWrapper(node)
        }
        // __wrapper_0() runs here, building the payload while the arguments are evaluated. The
        // GitRebaseResult parsed by the lambda is the method's result.
        this@CodeViewServiceProxy.__service.makeCallNotNull("CodeViewService", "rebaseBranch2", __wrapper_0(), true) { json, registry ->
            json.parse_GitRebaseResult(registry)
        }
    }

    // Gated by BranchApi2 rather than BranchApi. head and target are required strings, and source
    // is sent only when non-null. It uses makeCall, so no reply is parsed and the method returns
    // Unit.
    public override suspend fun setHead(project: ProjectIdentifier,
            repository: String,
            head: String,
            target: String,
            source: String?): Unit = __decorator.decorateApiCall {
        check(CodeViewService.Flags.BranchApi2, __service)
        val __wrapper_0 = {
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val builder = JsonBuilderContext(node, factory, jsonTreeParser)

            builder.putContext("project").also {
                val cnode = it.factory.objectNode()
                project.jsonify_ProjectIdentifier(JsonBuilderContext(cnode, it.factory, it.mapper), this@CodeViewServiceProxy.__service.registry)
                it.nodeSetter.invoke(cnode)
            }

            builder.put("repository", repository)

            builder.put("head", head)

            builder.put("target", target)

            if (source != null) {
                builder.put("source", source)
            }
            JsonObjectWrapper(node)
        }
        this@CodeViewServiceProxy.__service.makeCall("CodeViewService", "setHead", __wrapper_0(), true)
    }

    // Opens a notification stream. The request carries project, repository and an optional query.
    // A channel is opened under a new flux id, with a parse lambda that maps every message to
    // Unit, and makeCall sends the request to "flux/CodeViewService" without reading a reply. The
    // channel is returned through receiveAsFlow, so each notification arrives as one Unit, and
    // with several collectors each element reaches only one of them.
    override suspend fun subscribeRepoChanged(lifetime: LifetimeSource, project: ProjectKey, repository: String, query: String?): Flow<Unit> = __decorator.decorateApiCall {
        val __factory__ = JsonNodeFactory(false)
        val __request__ = __factory__.objectNode()
        JsonBuilderContext(__request__, __factory__, jsonTreeParser).apply {
            putContext("project").apply {
                val projectNode = factory.objectNode()
                JsonBuilderContext(projectNode, factory, mapper).apply {
                    if (project != null) {
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                nodeSetter(projectNode)
            }
            put("repository", repository)
            query?.let { put("query", it) }
        }
        val __payload__: JsonObject = JsonObjectWrapper(__request__)
        // For example, a nextId of 4 gives "CodeViewService::subscribeRepoChanged/4". The same
        // text goes into the PacketMeta of the call below.
        val __fluxId__ = FluxId<Unit>("CodeViewService::subscribeRepoChanged/" + __service.nextId())
        val __ch__ = channel(__fluxId__, __service, lifetime) { Unit }
        // Like the other flux calls, this passes false and a PacketMeta where the request and
        // response calls pass true and no meta.
        __service.makeCall("flux/CodeViewService", "subscribeRepoChanged", __payload__, false, PacketMeta(fluxId = __fluxId__.fluxId))
        __ch__.receiveAsFlow()
    }

    // Searches text in a repository. query is always sent, commit and fileMask only when non-null,
    // and batchInfo as a nested object. The reply is one GitTextSearchResult.
    override suspend fun textSearch(project: ProjectKey, repository: String, query: String, commit: String?, fileMask: String?, batchInfo: BatchInfo): GitTextSearchResult = __decorator.decorateApiCall {
        val __factory__ = JsonNodeFactory(false)
        val __request__ = __factory__.objectNode()
        JsonBuilderContext(__request__, __factory__, jsonTreeParser).apply {
            putContext("project").apply {
                val projectNode = factory.objectNode()
                JsonBuilderContext(projectNode, factory, mapper).apply {
                    if (project != null) {
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                nodeSetter(projectNode)
            }
            put("repository", repository)
            put("query", query)
            commit?.let { put("commit", it) }
            fileMask?.let { put("fileMask", it) }
            putContext("batchInfo").apply {
                val batchInfoNode = factory.objectNode()
                JsonBuilderContext(batchInfoNode, factory, mapper).apply {
                    if (batchInfo != null) {
                        batchInfo.jsonify_BatchInfo(this, __service.registry)
                    }
                }
                nodeSetter(batchInfoNode)
            }
        }
        val __payload__: JsonObject = JsonObjectWrapper(__request__)
        __service.makeCallNotNull("CodeViewService", "textSearch", __payload__, true) { json, registry ->
            json.parse_GitTextSearchResult(registry)
        }
    }
}

/**
 * Reads the reply array as strings in order; strings need no parse context.
 */
private suspend fun availableSyntaxHighlightingLanguagesResultHandler(json: JsonElement, context: CallContext): List<String> = json.arrayElements().map { it.asString() }

/**
 * cherryPickCommit2ResultHandler and cherryPickCommitResultHandler parse GitCherryPickResult the
 * same way, each referenced by its own method.
 */
private suspend fun cherryPickCommit2ResultHandler(json: JsonElement, context: CallContext): GitCherryPickResult = json.parse_GitCherryPickResult(context)

private suspend fun cherryPickCommitResultHandler(json: JsonElement, context: CallContext): GitCherryPickResult = json.parse_GitCherryPickResult(context)

/**
 * Returns a new parse lambda on each call, passed to makeCallNotNull as its parse argument. The
 * lambda parses a Batch of GitCommitChange.
 */
private fun getCommitChangesResult1Callback(): suspend (JsonElement, CallContext) -> Batch<GitCommitChange>? = { json, context -> json.parse_Batch_GitCommitChange(context) }

/**
 * Same pattern for getCommitChangesHttp, parsing a list of GitFileChange.
 */
private fun getCommitChangesHttpResult1Callback(): suspend (JsonElement, CallContext) -> List<GitFileChange>? = { json, context -> json.parse_List_GitFileChange(context) }
