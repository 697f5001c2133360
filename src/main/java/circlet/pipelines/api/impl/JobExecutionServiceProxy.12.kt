package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.types.Branch
import circlet.pipelines.types.LaunchResult
import runtime.json.JsonBuilderContext
import runtime.json.jsonTreeParser

/**
 * Client-side implementation of JobExecutionService. Each method packs its arguments into one JSON
 * object and sends it as a named remote call inside the decorator's wrapper.
 */
private class JobExecutionServiceProxy(val __decorator: circlet.platform.client.ApiDecorator) : JobExecutionService {

    override suspend fun rerun(jobExecutionId: String, codeReviewNumber: Int?): LaunchResult {
        val _r = __decorator.decorateApiCall {
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val json : com.fasterxml.jackson.databind.node.ObjectNode = factory.objectNode()
            val builder = runtime.json.JsonBuilderContext(json, factory, jsonTreeParser)
            builder.put("jobExecutionId", jobExecutionId)
            // A null review number is left out of the request entirely rather than sent as a JSON
            // null.
            if (codeReviewNumber != null) {
                builder.put("codeReviewNumber", codeReviewNumber)
            }
            val _service_args = runtime.json.JsonObjectWrapper(json)

            // Uses makeCallNotNull because rerun always returns a LaunchResult, which is parsed
            // from the response with the service registry.
            __service.makeCallNotNull("JobExecutionService", "rerun", _service_args, true) { json, registry ->
                parse_LaunchResult(json, registry)
            }
        }
        return _r
    }



    override suspend fun stop(id: String) {
        val _r = __decorator.decorateApiCall {
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val json : com.fasterxml.jackson.databind.node.ObjectNode = factory.objectNode()
            val builder = runtime.json.JsonBuilderContext(json, factory, jsonTreeParser)
            builder.put("id", id)
            val _service_args = runtime.json.JsonObjectWrapper(json)


            // stop and stopAll return nothing, so the plain makeCall is used and no response is
            // parsed.
            __service.makeCall("JobExecutionService", "stop", _service_args, true)
        }

    }



    override suspend fun stopAll(project: ProjectIdentifier, jobId: String, branch: Branch?) {
        val _r = __decorator.decorateApiCall {
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val json : com.fasterxml.jackson.databind.node.ObjectNode = factory.objectNode()
            val builder = runtime.json.JsonBuilderContext(json, factory, jsonTreeParser)
            // The project is always written as a nested object under "project". The null check
            // cannot fail for this non-null parameter, so an empty object would be sent only if it
            // could.
            run {
                val projectContext = builder.putContext("project")
                val projectJson = projectContext.factory.objectNode()
                val projectBuilder = JsonBuilderContext(projectJson, projectContext.factory, projectContext.mapper)
                if (project != null) {
                    jsonify_ProjectIdentifier(project, projectBuilder, __service.registry)
                }
                projectContext.nodeSetter(projectJson)
            }
            builder.put("jobId", jobId)
            // Unlike project, a null branch omits the "branch" key altogether.
            if (branch != null) {
                val branchContext = builder.putContext("branch")
                val branchJson = branchContext.factory.objectNode()
                val branchBuilder = JsonBuilderContext(branchJson, branchContext.factory, branchContext.mapper)
                jsonify_Branch(branch, branchBuilder, __service.registry)

                branchContext.nodeSetter(branchJson)

            }
            val _service_args = runtime.json.JsonObjectWrapper(json)


            __service.makeCall("JobExecutionService", "stopAll", _service_args, true)
        }

    }
}
