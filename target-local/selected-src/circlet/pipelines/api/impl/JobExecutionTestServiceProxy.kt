package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionTestService
import circlet.pipelines.api.TestClassDTO
import circlet.pipelines.api.TestPackageDTO
import circlet.pipelines.api.TestResultDTO
import circlet.pipelines.api.TestStatus
import circlet.pipelines.api.TestsSummaryDTO
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for JobExecutionTestService: each method serializes its arguments into one
 * JSON object and sends it through __service as a named call, with __decorator wrapping every
 * call.
 */
internal class JobExecutionTestServiceProxy(val __service : ApiService, val __decorator: ApiDecorator) : JobExecutionTestService {
    init {
        // Registers this client's interface hash under the service name before any call is made,
        // so the two sides can check they agree on the same API shape.
        __service.registerVersion("JobExecutionTestService", "71ab119159f71a7ee7f98acfa3890f49a928e7a8")
    }

    override suspend fun getTestsClasses(jobExecutionId: String,
                                         packageFilter: String?,
                                         statusFilter: TestStatus?,
                                         nameFilter: String?,
                                         batchInfo : BatchInfo): Batch<TestClassDTO> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val root = factory.objectNode()
        val __context = JsonBuilderContext(root, factory, jsonTreeParser)
        __context.put("jobExecutionId", jobExecutionId)
        // Null filters are left out of the payload entirely rather than sent as JSON null, so an
        // absent key means "no filter".
        if (packageFilter != null) {
            __context.put("packageFilter", packageFilter)
        }
        if (statusFilter != null) {
            // The status is written through a nested context instead of put, because an enum value
            // is serialized by jsonify_TestStatus using the registry rather than as a plain
            // string.
            val node = __context.putContext("statusFilter")
            statusFilter.jsonify_TestStatus(node, __service.registry)
        }
        if (nameFilter != null) {
            __context.put("nameFilter", nameFilter)
        }
        // batchInfo is not nullable and is always written, so every paged request carries its
        // paging window.
        __context.putContext("batchInfo").value {
            batchInfo.jsonify_BatchInfo(this, __service.registry)
        }

        val payload: JsonObject = JsonObjectWrapper(root)
        // makeCallNotNull is used because the declared result Batch<TestClassDTO> is non-null; the
        // lambda turns the response JSON into the batch.
        __service.makeCallNotNull("JobExecutionTestService", "getTestsClasses", payload, true) { json, registry ->
            json.parse_Batch_TestClassDTO(registry)
        }
    }

    override suspend fun getTestsPackages(jobExecutionId: String,
                                          statusFilter: TestStatus?,
                                          nameFilter: String?,
                                          batchInfo : BatchInfo): Batch<TestPackageDTO> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val root = factory.objectNode()
        val __context = JsonBuilderContext(root, factory, jsonTreeParser)
        __context.put("jobExecutionId", jobExecutionId)
        if (statusFilter != null) {
            val node = __context.putContext("statusFilter")
            statusFilter.jsonify_TestStatus(node, __service.registry)
        }
        if (nameFilter != null) {
            __context.put("nameFilter", nameFilter)
        }
        __context.putContext("batchInfo").value {
            batchInfo.jsonify_BatchInfo(this, __service.registry)
        }

        val payload: JsonObject = JsonObjectWrapper(root)
        __service.makeCallNotNull("JobExecutionTestService", "getTestsPackages", payload, true) { json, registry ->
            json.parse_Batch_TestPackageDTO(registry)
        }
    }

    override suspend fun getTestsResult(jobExecutionId: String,
                                        packageFilter: String?,
                                        classFilter: String?,
                                        statusFilter: TestStatus?,
                                        nameFilter: String?,
                                        batchInfo : BatchInfo): Batch<TestResultDTO> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val root = factory.objectNode()
        val __context = JsonBuilderContext(root, factory, jsonTreeParser)
        __context.put("jobExecutionId", jobExecutionId)
        if (packageFilter != null) {
            __context.put("packageFilter", packageFilter)
        }
        if (classFilter != null) {
            __context.put("classFilter", classFilter)
        }
        if (statusFilter != null) {
            val node = __context.putContext("statusFilter")
            statusFilter.jsonify_TestStatus(node, __service.registry)
        }
        if (nameFilter != null) {
            __context.put("nameFilter", nameFilter)
        }
        __context.putContext("batchInfo").value {
            batchInfo.jsonify_BatchInfo(this, __service.registry)
        }

        val payload: JsonObject = JsonObjectWrapper(root)
        __service.makeCallNotNull("JobExecutionTestService", "getTestsResult", payload, true) { json, registry ->
            json.parse_Batch_TestResultDTO(registry)
        }
    }

    /**
     * Takes only the job id, with no filters or paging, and returns a single summary object.
     */
    override suspend fun getTestsSummary(jobExecutionId: String): TestsSummaryDTO = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val root = factory.objectNode()
        val __context = JsonBuilderContext(root, factory, jsonTreeParser)
        __context.put("jobExecutionId", jobExecutionId)
        val payload: JsonObject = JsonObjectWrapper(root)
        __service.makeCallNotNull("JobExecutionTestService", "getTestsSummary", payload, true) { json, registry ->
            json.parse_TestsSummaryDTO(registry)
        }
    }
}
