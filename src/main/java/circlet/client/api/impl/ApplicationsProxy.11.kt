package circlet.client.api.impl

import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method packs its arguments into one JSON object and sends it as a single remote call,
 * always wrapped in decorateApiCall.
 */
internal class ApplicationsProxy(
    private val __decorator: ApiDecorator
) :
    Applications {

    override suspend fun latestMessagesDeliveries(
        application: ApplicationIdentifier,
        batchInfo: BatchInfo
    ): Batch<AppMessageDeliveryDTO> = __decorator.decorateApiCall {

        // method args
        val nodeFactory = JsonNodeFactory(false)
        // Each argument becomes a child object under a key equal to its parameter name, and this
        // outer object is passed as args.
        val params = nodeFactory.objectNode().apply {
            val context = JsonBuilderContext(this, nodeFactory, jsonTreeParser)
            context.putContext("application").run {
                // The child object is filled first and only attached to its key by nodeSetter in
                // also, after apply finishes.
                this.factory.objectNode().apply {
                    val s = JsonBuilderContext(this, factory, mapper)
                    application?.let { it.jsonify_ApplicationIdentifier(s, get__service().registry) }
                }.also { nodeSetter(it) }
            }
            context.putContext("batchInfo").run {
                this.factory.objectNode().apply {
                    val s = JsonBuilderContext(this, factory, mapper)
                    batchInfo?.let { it.jsonify_BatchInfo(s, get__service().registry) }
                }.also { nodeSetter(it) }
            }
        }

        // makeCallNotNull with a result mapper turns the reply into a Batch, while the Unit
        // methods below call makeCall with no mapper.
        get__service().makeCallNotNull(
            serviceType = "Applications",
            name = "latestMessagesDeliveries",
            args = JsonObjectWrapper(params),
            retry = true,
            resultMapper = latestMessagesDeliveriesResultMapper()
        )
    }

    override suspend fun regenerateAppSecret(application: ApplicationIdentifier): Unit = __decorator.decorateApiCall {

        // method args
        val nodeFactory = JsonNodeFactory(false)
        val params = nodeFactory.objectNode().apply {
            val context = JsonBuilderContext(this, nodeFactory, jsonTreeParser)
            context.putContext("application").run {
                this.factory.objectNode().apply {
                    val s = JsonBuilderContext(this, factory, mapper)
                    application?.let { it.jsonify_ApplicationIdentifier(s, get__service().registry) }
                }.also { nodeSetter(it) }
            }
        }

        get__service().makeCall(
            serviceType = "Applications",
            name = "regenerateAppSecret",
            args = JsonObjectWrapper(params),
            retry = true
        )
    }

    override suspend fun regenerateSigningKey(application: ApplicationIdentifier): Unit = __decorator.decorateApiCall {

        // method args
        val nodeFactory = JsonNodeFactory(false)
        val params = nodeFactory.objectNode().apply {
            val context = JsonBuilderContext(this, nodeFactory, jsonTreeParser)
            context.putContext("application").run {
                this.factory.objectNode().apply {
                    val s = JsonBuilderContext(this, factory, mapper)
                    application?.let { it.jsonify_ApplicationIdentifier(s, get__service().registry) }
                }.also { nodeSetter(it) }
            }
        }

        get__service().makeCall(
            serviceType = "Applications",
            name = "regenerateSigningKey",
            args = JsonObjectWrapper(params),
            retry = true
        )
    }
}
