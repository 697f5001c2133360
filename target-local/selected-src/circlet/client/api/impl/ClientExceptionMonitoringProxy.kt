package circlet.client.api.impl

import circlet.client.api.ClientException
import circlet.client.api.ClientExceptionMonitoring
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for ClientExceptionMonitoring; calls go through the given decorator.
 */
internal class ClientExceptionMonitoringProxy(val __service: ApiService, val __decorator: ApiDecorator) : ClientExceptionMonitoring {
    init {
        __service.registerVersion("ClientExceptionMonitoring", "35ee56c6d69213ad621266f722457c96cd690674")
    }

    override suspend fun report(exceptions: List<ClientException>): Unit {
        __decorator.decorateApiCall {

            val __permission = ClientExceptionMonitoring.Flags.ReportAPI

            // The Flags.ReportAPI check runs before any serialization, so the request body is
            // never built if the check fails.
            check(__permission, __service)
            val __factory = JsonNodeFactory(false)
            val jsonified_exceptions = {
                    val __json = __factory.objectNode()
                    val nested__exceptions = JsonBuilderContext(__json, __factory, jsonTreeParser).apply {
                            var __json2 = __factory.arrayNode()
                            val nested__exceptions2 = JsonArrayBuilderContext(__json2, __factory, __mapper)
                            // Each exception is serialized through jsonify_ClientException using
                            // the service registry.
                            exceptions.forEach { nested__exceptions2.pushValue { value { it.jsonify_ClientException(this, this@ClientExceptionMonitoringProxy.__service.registry) } } }
                            __node.set<com.fasterxml.jackson.databind.JsonNode>("exceptions", __json2)
                    }

                    JsonObjectWrapper(__json)
            }
            // The response is assigned but never read; report returns Unit regardless of its
            // content.
            val ___response = __service.makeCall("ClientExceptionMonitoring", "report", jsonified_exceptions(), true)
        }
    }
}
