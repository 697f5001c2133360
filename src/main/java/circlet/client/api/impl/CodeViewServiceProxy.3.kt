package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Proxy methods that delete branches and merged branches by building a JSON payload and sending it
// through the API decorator.
// Used here but declared elsewhere in the class:
//   val __service: ApiService
private class CodeViewServiceProxy(private val __decorator : ApiDecorator) : CodeViewService {
/**
 * Sends {"project": {...}, "repository": ..., "branch": ...} as one call; the whole body runs
 * inside decorateApiCall, so payload building and the call share its wrapping.
 */
override suspend fun deleteBranch(project : ProjectKey, repository : String, branch : String) {		__decorator.decorateApiCall{
		val jsonRoot = run {
			// JsonNodeFactory(false) keeps decimal values as given rather than normalizing them.
			val jsonRootFactory = JsonNodeFactory(false)
			val jsonRootObject = jsonRootFactory.objectNode()
			val jsonRootBuilder = JsonBuilderContext(jsonRootObject, jsonRootFactory, jsonTreeParser)
			jsonRootBuilder.putContext("project").apply {
				// The "project" object is created first and only then filled, so a null project
				// still yields an empty object under "project".
				nodeSetter(factory.run { objectNode().also {
					JsonBuilderContext(it, factory, mapper).also {
						// project is a non-null parameter type, so this null check always passes
						// here.
						if (project !=null) { project.jsonify_ProjectKey(it, __service.registry)
					} } } })
			}
		jsonRootBuilder.put("repository", repository)
		jsonRootBuilder.put("branch", branch)
			run {
				JsonObjectWrapper(jsonRootObject)
			}
		}
		// The final argument is passed as true for every method in this proxy.
		__service.makeCall("CodeViewService", "deleteBranch", jsonRoot, true)
	}
	}
/**
 * Same payload shape as deleteBranch, but the project is a ProjectIdentifier and the call name is
 * "deleteBranch2".
 */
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
/**
 * Sends no "branch" field; only "project" and "repository" are in the payload.
 */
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
	}
