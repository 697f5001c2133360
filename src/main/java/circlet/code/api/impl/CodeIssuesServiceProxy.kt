/*
 * Turns calls on CodeIssuesService into remote calls named "CodeIssuesService" plus the method
 * name, with the arguments packed into a Jackson ObjectNode. codeIssuesService() wraps an
 * ApiService in the proxy with CodeIssuesServiceApiDecorators, and building the proxy registers
 * the service's version string with that ApiService. Each of the four methods runs inside
 * decorateApiCall, fills its payload through a JsonBuilderContext, sends it with makeCallNotNull
 * and parses the reply into a list using the matching parse function and the service registry.
 */
package circlet.code.api.impl

import circlet.code.api.CodeIssuesService
import circlet.platform.client.ApiService
import circlet.client.api.ProjectKey
import circlet.client.api.impl.jsonify_ProjectKey
import circlet.client.api.impl.parse_List_String
import circlet.code.api.CodeIssue
import circlet.code.api.CodeIssueLevel
import circlet.code.api.CodeIssueRule
import circlet.code.api.CodeIssuesInBranch
import circlet.platform.client.ApiDecorator

/**
 * Builds a new proxy on every call. The proxy keeps no state besides the service and the
 * decorator, so extra instances only repeat the version registration done in init.
 */
fun ApiService.codeIssuesService(): CodeIssuesService = CodeIssuesServiceProxy(this, CodeIssuesServiceApiDecorators)

/**
 * Holds the ApiService that carries the calls and the ApiDecorator that wraps each one; both are
 * fixed at construction.
 */
internal class CodeIssuesServiceProxy(
	val __service: ApiService,
	val __decorator: ApiDecorator
) : CodeIssuesService {
	// Runs once per proxy instance, before any method can be called on it.
	init {
		__service.registerVersion("CodeIssuesService", "b4013d927d0818ef5ff023b0acf45787f48ec117")
	}

	// Sends project, repository, commit, path and onlyNew, all of them required, and parses the
	// reply into List<CodeIssue>.
	override suspend fun loadIssues(
		project: ProjectKey,
		repository: String,
		commit: String,
		path: String,
		onlyNew: Boolean
	): List<CodeIssue> = __decorator.decorateApiCall {
		// The run block returns the root ObjectNode, which JsonObjectWrapper wraps as the call's
		// arguments; the trailing lambda turns the reply JSON into the method's result type.
		__service.makeCallNotNull("CodeIssuesService", "loadIssues", runtime.json.JsonObjectWrapper(run {
			// JsonNodeFactory(false) is Jackson's factory without exact BigDecimal handling. A
			// fresh factory and root node are made on every call, so no payload is shared between
			// calls.
			val __root___jsonBuilderFactory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
			val __root___objectNode = __root___jsonBuilderFactory.objectNode()
			val __root___context = runtime.json.JsonBuilderContext(__root___objectNode, __root___jsonBuilderFactory, runtime.json.jsonTreeParser)

			// The project key goes into an object node of its own. jsonify_ProjectKey has to
			// finish filling that node before nodeSetter attaches it under "project" below.
			val project__setter = __root___context.putContext("project")
			val project__objectNode = project__setter.factory.objectNode()
			val project__context = runtime.json.JsonBuilderContext(project__objectNode, project__setter.factory, project__setter.mapper)
			if (project != null) {
				project.jsonify_ProjectKey(project__context, __service.registry)
			}
			// Attaches the filled project node to the root under the "project" key.
			project__setter.nodeSetter(project__objectNode)

			// Plain fields go straight onto the root. For example, repository "app", commit "abc",
			// path "src/A.kt" and onlyNew false add "repository":"app", "commit":"abc",
			// "path":"src/A.kt" and "onlyNew":false next to the project object.
			__root___context.put("repository", repository)
			__root___context.put("commit", commit)
			__root___context.put("path", path)
			__root___context.put("onlyNew", onlyNew)

			__root___objectNode
		}), true) { __json, __registry -> __json.parse_List_CodeIssue(__registry) }
	}

	// Returns a List<String> decoded with parse_List_String from the client api package rather
	// than with a code-api parser. severity and category are the optional filters.
	override suspend fun loadIssuesFiles(
		project: ProjectKey,
		repository: String,
		commit: String,
		onlyNew: Boolean,
		severity: CodeIssueLevel?,
		category: String?
	): List<String> = __decorator.decorateApiCall {
		__service.makeCallNotNull("CodeIssuesService", "loadIssuesFiles", runtime.json.JsonObjectWrapper(run {
			val __root___jsonBuilderFactory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
			val __root___objectNode = __root___jsonBuilderFactory.objectNode()
			val __root___context = runtime.json.JsonBuilderContext(__root___objectNode, __root___jsonBuilderFactory, runtime.json.jsonTreeParser)

			val project__setter = __root___context.putContext("project")
			val project__objectNode = project__setter.factory.objectNode()
			val project__context = runtime.json.JsonBuilderContext(project__objectNode, project__setter.factory, project__setter.mapper)
			if (project != null) {
				project.jsonify_ProjectKey(project__context, __service.registry)
			}
			project__setter.nodeSetter(project__objectNode)

			__root___context.put("repository", repository)
			__root___context.put("commit", commit)
			__root___context.put("onlyNew", onlyNew)

			// severity and category are left out of the object when they are null, so the server
			// finds the key missing rather than a JSON null.
			if (severity != null) {
				val severity__setter = __root___context.putContext("severity")
				// Unlike project, the severity level is written straight through its setter
				// instead of into a separate object node.
				severity.jsonify_CodeIssueLevel(severity__setter, __service.registry)
			}

			if (category != null) {
				__root___context.put("category", category)
			}

			__root___objectNode
		}), true) { __json, __registry -> __json.parse_List_String(__registry) }
	}

	override suspend fun loadIssuesInfo(
		project: ProjectKey,
		repository: String,
		branch: String?,
		count: Int
	): List<CodeIssuesInBranch> = __decorator.decorateApiCall {
		__service.makeCallNotNull("CodeIssuesService", "loadIssuesInfo", runtime.json.JsonObjectWrapper(run {
			val __root___jsonBuilderFactory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
			val __root___objectNode = __root___jsonBuilderFactory.objectNode()
			val __root___context = runtime.json.JsonBuilderContext(__root___objectNode, __root___jsonBuilderFactory, runtime.json.jsonTreeParser)

			val project__setter = __root___context.putContext("project")
			val project__objectNode = project__setter.factory.objectNode()
			val project__context = runtime.json.JsonBuilderContext(project__objectNode, project__setter.factory, project__setter.mapper)
			if (project != null) {
				project.jsonify_ProjectKey(project__context, __service.registry)
			}
			project__setter.nodeSetter(project__objectNode)

			__root___context.put("repository", repository)
			// branch is optional and dropped when null, while count is always sent. For example,
			// branch null and count 5 yield only "repository" and "count":5 beside the project.
			if (branch != null) {
				__root___context.put("branch", branch)
			}
			__root___context.put("count", count)

			__root___objectNode
		}), true) { __json, __registry -> __json.parse_List_CodeIssuesInBranch(__registry) }
	}

	// Builds the loadIssues payload without path and onlyNew, and parses the reply into
	// List<CodeIssueRule>.
	override suspend fun loadIssuesRules(project: ProjectKey, repository: String, commit: String): List<CodeIssueRule> =
			__decorator.decorateApiCall {
		__service.makeCallNotNull("CodeIssuesService", "loadIssuesRules", runtime.json.JsonObjectWrapper(run {
			val __root___jsonBuilderFactory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
			val __root___objectNode = __root___jsonBuilderFactory.objectNode()
			val __root___context = runtime.json.JsonBuilderContext(__root___objectNode, __root___jsonBuilderFactory, runtime.json.jsonTreeParser)

			val project__setter = __root___context.putContext("project")
			val project__objectNode = project__setter.factory.objectNode()
			val project__context = runtime.json.JsonBuilderContext(project__objectNode, project__setter.factory, project__setter.mapper)
			if (project != null) {
				project.jsonify_ProjectKey(project__context, __service.registry)
			}
			project__setter.nodeSetter(project__objectNode)

			__root___context.put("repository", repository)
			__root___context.put("commit", commit)

			__root___objectNode
		}), true) { __json, __registry -> __json.parse_List_CodeIssueRule(__registry) }
	}
}
