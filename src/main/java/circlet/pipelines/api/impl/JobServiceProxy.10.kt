package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobService
import circlet.pipelines.types.Branch
import circlet.pipelines.types.StepMetaWorkersCompatibilityDTO
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for JobService: each call packs its arguments into one JSON object and sends
 * it through the decorator.
 */
internal class JobServiceProxy(private val __decorator: ApiDecorator) : JobService {
    override suspend fun workersCompatibilityInfo(project: ProjectIdentifier, jobId: String, branch: Branch): List<StepMetaWorkersCompatibilityDTO> {
        return __decorator.decorateApiCall {
            // The factory is made with false, so decimals are not normalised to exact BigDecimal
            // nodes.
            val _jsonFactory = JsonNodeFactory(false)
            val _jsonNode = _jsonFactory.objectNode()
            val _jsonBuilder = JsonBuilderContext(_jsonNode, _jsonFactory, jsonTreeParser)
            run {
                // The "project" key is always written; on null it still gets an empty object,
                // since the setter runs outside the let.
                val projectBuilder = _jsonBuilder.putContext("project")
                val _projectSubnode = projectBuilder.factory.objectNode()
                val projectNodeJsonBuiler = JsonBuilderContext(_projectSubnode, projectBuilder.factory, projectBuilder.mapper)
                project?.let { jsonify_ProjectIdentifier(project, projectNodeJsonBuiler, __service.registry)  }
                projectBuilder.nodeSetter(_projectSubnode)
            }
            // jobId goes in as a plain string field between the two nested objects.
            _jsonBuilder.put("jobId", jobId)
            run {
                // The "branch" key follows the same rule as "project": empty object when null.
                val branchBuilder = _jsonBuilder.putContext("branch")
                val _branchSubnode = branchBuilder.factory.objectNode()
                val branchNodeJsonBuiler = JsonBuilderContext(_branchSubnode, branchBuilder.factory, branchBuilder.mapper)
                branch?.let { jsonify_Branch(branch, branchNodeJsonBuiler, __service.registry)  }
                branchBuilder.nodeSetter(_branchSubnode)
            }
            val _parameters = JsonObjectWrapper(_jsonNode)
            // The trailing lambda parses the response array into DTOs
            __service.makeCallNotNull("JobService", "workersCompatibilityInfo", _parameters, true) { _json, _registry ->
                _json.arrayElements().map { parse_StepMetaWorkersCompatibilityDTO(it, _registry) }
            }
        }
    }
}
