package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.ExecutionStatusChangedEvent
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionService
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonReader
import runtime.json.jsonTreeParser

internal class JobExecutionServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : JobExecutionService {
    init {
        // The version string is registered once per proxy, before any call is made.
        __service.registerVersion("JobExecutionService", "5c8cfdc00b1b75aa685624215c7ac1252fbf1802")
    }

    override suspend fun currentExecution(): JobExecutionDTO? = __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val builder0 = JsonBuilderContext(node, factory, jsonTreeParser)
            val packet = JsonObjectWrapper(node)

            __service.makeCallNotNull("JobExecutionService", "currentExecution", packet, true) {
                val data = (it as? JsonNode) ?: error("Packet$it is unknown json") 

                val parser = JsonReader(data, jsonTreeParser)
                // The result sits under the "data" member; a null DTO is turned into a failure by
                // toNotNull, so a missing current execution does not come back as null here.
                parser.member("data") {
                    jsonParse_NullableJobExecutionDTO(parser, this@JobExecutionServiceProxy.__service.registry).toNotNull()
                }
            }
    }

    override suspend fun executionChangedEvents(lifetime: LifetimeSource, project: ProjectIdentifier, jobId: String, branchFilter: Branch?, statusFilter: List<JobExecutionDisplayStatus>?, jobTriggerFilter: JobTriggerType?): ReceiveChannel<ExecutionStatusChangedEvent> = __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val node = factory.objectNode()
            val builder0 = JsonBuilderContext(node, factory, jsonTreeParser)
            val builder1 = builder0.putContext("project")
            builder1.node {
                val builder2 = JsonBuilderContext(this, builder1.factory, builder1.mapper)
                jsonify_ProjectIdentifier(project, builder2, __service.registry)
            }

            builder0.put("jobId", jobId)

            // Null filters are left out of the packet rather than sent as JSON null.
            if (branchFilter != null) {
                val builder3 = builder0.putContext("branchFilter")
                builder3.node {
                    val builder4 = JsonBuilderContext(this, builder3.factory, builder3.mapper)
                    jsonify_Branch(branchFilter, builder4, __service.registry)
                }
            }

            if (statusFilter != null) {
                // The status filter is written as a JSON array with one element per status in list
                // order; an empty list still sends an empty array, while null omits the key.
                val builder5 = JsonArrayBuilderContext(builder0.__factory.arrayNode().also { builder0.__node.set<JsonNode>("statusFilter", it) }, builder0.__factory, builder0.__mapper)
                statusFilter.forEach {
                    val builder6 = builder5.pushContext()
                    jsonify_JobExecutionDisplayStatus(it, builder6, __service.registry)
                }            }

            if (jobTriggerFilter != null) {
                val builder7 = builder0.putContext("jobTriggerFilter")
                jsonify_JobTriggerType(jobTriggerFilter, builder7, __service.registry)
            }

            val packet = JsonObjectWrapper(node)
            // The id counter keeps each subscription's flux id distinct, so two subscriptions to
            // the same job never share a channel.
            val __fluxId = FluxId("JobExecutionService::executionChangedEvents/${__service.nextId()}")
            // The channel is registered under the flux id before the call is sent, so events that
            // arrive right after the call already have a sink to land in.
            val channel: ReceiveChannel<ExecutionStatusChangedEvent> = channel(__fluxId, __service, lifetime, executionChangedEventsChannelHandler(this@JobExecutionServiceProxy))
            val servicePacket = PacketMeta(sinks = __fluxId.fluxId)
            // The flux call is made without awaiting a typed result; events reach the caller only
            // through the channel bound to this flux id via the packet's sinks.
            __service.makeCall("flux/JobExecutionService", "executionChangedEvents", packet, false, servicePacket)

            channel
    }
}
