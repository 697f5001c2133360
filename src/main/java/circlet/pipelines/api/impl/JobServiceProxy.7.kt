package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobDTO
import circlet.pipelines.api.JobService
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Job listing calls: each one builds its request payload and sends it through the API decorator.
internal class JobServiceProxy(private val __decorator : ApiDecorator) : JobService {

	// listJobs()
	suspend override fun listJobs(project : ProjectIdentifier, repoFilter : String, branchFilter : Branch, trigger : JobTriggerType?, batchInfo : BatchInfo) : Batch<JobDTO> {
		return __decorator.decorateApiCall { 
			// JsonNodeFactory(false) keeps decimal values as given instead of normalising them, so
			// numbers are sent unchanged.
			val factory1 = JsonNodeFactory(false)
			val json1 = factory1.objectNode()
			val ctx2 = JsonBuilderContext(json1, factory1, jsonTreeParser)
			// The do/while(false) only scopes the temporaries; the body runs exactly once.
			do {
				val ctx3 = ctx2.putContext("project")
				val obj4 = ctx3.factory.objectNode()
				val ctx4 = JsonBuilderContext(obj4, ctx3.factory, ctx3.mapper)
				if (project != null) {
					jsonify_ProjectIdentifier(project, ctx4, __service.registry)
				}
				// The nested object is attached only after it is filled, so "project" is always
				// present, as an empty object if nothing was written.
				ctx3.nodeSetter(obj4)
			} while (false)
			ctx2.put("repoFilter", repoFilter)
			do {
				val ctx5 = ctx2.putContext("branchFilter")
				val obj6 = ctx5.factory.objectNode()
				val ctx6 = JsonBuilderContext(obj6, ctx5.factory, ctx5.mapper)
				if (branchFilter != null) {
					jsonify_Branch(branchFilter, ctx6, __service.registry)
				}
				ctx5.nodeSetter(obj6)
			} while (false)
			// A null trigger omits the "trigger" key instead of sending an empty object; every
			// other argument is always written.
			if (trigger != null) {
				val ctx7 = ctx2.putContext("trigger")
				jsonify_JobTriggerType(trigger, ctx7, __service.registry)
			}
			do {
				val ctx8 = ctx2.putContext("batchInfo")
				val obj9 = ctx8.factory.objectNode()
				val ctx9 = JsonBuilderContext(obj9, ctx8.factory, ctx8.mapper)
				if (batchInfo != null) {
					jsonify_BatchInfo(batchInfo, ctx9, __service.registry)
				}
				ctx8.nodeSetter(obj9)
			} while (false)
			// makeCallNotNull names the service and method as strings; these must match the remote
			// endpoint exactly, and the response is parsed as a Batch of JobDTO.
			__service.makeCallNotNull("JobService", "listJobs", JsonObjectWrapper(json1), true) { response, registry ->
				parse_Batch_JobDTO(response, registry)
			}
		}
	}

	suspend override fun listJobs2(project : ProjectIdentifier, repositoryName : String, branchSpec : List<String>?) : List<JobDTO> {
		return __decorator.decorateApiCall { 
			val factory1 = JsonNodeFactory(false)
			val json1 = factory1.objectNode()
			val ctx2 = JsonBuilderContext(json1, factory1, jsonTreeParser)
			do {
				val ctx3 = ctx2.putContext("project")
				val obj4 = ctx3.factory.objectNode()
				val ctx4 = JsonBuilderContext(obj4, ctx3.factory, ctx3.mapper)
				if (project != null) {
					jsonify_ProjectIdentifier(project, ctx4, __service.registry)
				}
				ctx3.nodeSetter(obj4)
			} while (false)
			ctx2.put("repositoryName", repositoryName)
			if (branchSpec != null) {
				val a6 = ctx2.__factory.arrayNode()
				// The array node is attached to the payload before its elements are pushed, so it
				// fills in place; a null branchSpec leaves the key out entirely, while an empty
				// list sends an empty array.
				ctx2.__node.set<JsonNode>("branchSpec", a6)
				do {
					val ctx7 = JsonArrayBuilderContext(a6, ctx2.__factory, ctx2.__mapper)
					for (p5 in branchSpec) {
						ctx7.push(p5)
					}
				} while (false)
			}
			// The reply is parsed as a plain list, with no batch wrapper.
			__service.makeCallNotNull("JobService", "listJobs2", JsonObjectWrapper(json1), true) { response, registry ->
				parse_List_JobDTO(response, registry)
			}
		}
	}

}
