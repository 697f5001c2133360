package circlet.client.api.impl

import circlet.client.api.EndpointAppLevelAuthUpdateType
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ES_App
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.inlineKOption
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Implements Applications by building one JSON object per call and sending it through the
 * decorator. NAME_SHADOWING is suppressed because the nested builders reuse `it` and `value`:
 * inside each block the innermost `it` is the nested context, not the outer one.
 */
@Suppress("NAME_SHADOWING")
private class ApplicationsProxy(private val __decorator: ApiDecorator) : Applications {

    // Builds the request payload from the given options and sends it through the API decorator.
    override suspend fun updateApp(
        application: ApplicationIdentifier,
        name: KOption<String>,
        description: KOption<String>,
        pictureAttachmentId: KOption<String?>,
        defaultExternalPicture: KOption<String?>,
        clientSecret: KOption<String>,
        clientCredentialsFlowEnabled: KOption<Boolean>,
        codeFlowEnabled: KOption<Boolean>,
        codeFlowRedirectURIs: KOption<String?>,
        pkceRequired: KOption<Boolean?>,
        implicitFlowEnabled: KOption<Boolean?>,
        implicitFlowRedirectURIs: KOption<String?>,
        endpointUri: KOption<String?>,
        endpointSslVerification: KOption<Boolean>,
        hasVerificationToken: KOption<Boolean>,
        hasPublicKeySignature: KOption<Boolean>,
        hasSigningKey: KOption<Boolean>,
        appLevelAuth: KOption<EndpointAppLevelAuthUpdateType>,
        sslKeystoreAuth: KOption<String?>,
        basicAuthUsername: KOption<String>,
        basicAuthPassword: KOption<String>,
        bearerAuthToken: KOption<String>
    ): Ref<ES_App> = __decorator.decorateApiCall {
        // Runs before anything is built, so a failing check stops the call before any JSON is
        // created.
        Applications.Flags.KOptionCompatImplemented.check(__service)

        // The false argument turns off Jackson's exact BigDecimal mode. No decimal values are
        // written into this payload, so it does not change the output.
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = nodeFactory.objectNode()
        // Each .also block adds one key to rootNode through this context and passes the same
        // context on, so keys are added in block order.
        JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
            .also {
                // The application field is sent as a nested object filled by
                // jsonify_ApplicationIdentifier.
                with(it.putContext("application")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            application?.let { value ->
                                value.jsonify_ApplicationIdentifier(it, __service.registry)
                            }
                        }
                        // nodeSetter runs outside the inner also block, so this key is always
                        // written, even as an empty object when the helper adds nothing.
                        nodeSetter(it)
                    }
                }
            }
            .also {
                // Inline fields are written straight into the root as scalar nodes by
                // inlineKOption. The other fields get a nested object filled by a jsonify helper.
                // Moving a field from one form to the other changes its JSON shape.
                it.inlineKOption("name", name) { context, value ->
                    context.nodeSetter(JsonNodeFactory.instance.textNode(value))
                }
            }
            .also {
                // Same nested-object form as application. The helper must match the parameter's
                // KOption type: String here, StringNullable for nullable strings, Boolean for
                // flags.
                with(it.putContext("description")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            description?.let { value ->
                                value.jsonify_KOption_String(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("pictureAttachmentId")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            pictureAttachmentId?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("defaultExternalPicture")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            defaultExternalPicture?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                it.inlineKOption("clientSecret", clientSecret) { context, value ->
                    context.nodeSetter(JsonNodeFactory.instance.textNode(value))
                }
            }
            .also {
                it.inlineKOption("clientCredentialsFlowEnabled", clientCredentialsFlowEnabled) { context, value ->
                    context.nodeSetter(JsonNodeFactory.instance.booleanNode(value))
                }
            }
            .also {
                with(it.putContext("codeFlowEnabled")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            codeFlowEnabled?.let { value ->
                                value.jsonify_KOption_Boolean(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("codeFlowRedirectURIs")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            codeFlowRedirectURIs?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                // A present option holding null is written as an explicit JSON null node, not as a
                // boolean.
                it.inlineKOption("pkceRequired", pkceRequired) { context, value ->
                    context.nodeSetter(
                        value?.let { JsonNodeFactory.instance.booleanNode(it) } ?: JsonNodeFactory.instance.nullNode()
                    )
                }
            }
            .also {
                // Uses the same null handling as pkceRequired.
                it.inlineKOption("implicitFlowEnabled", implicitFlowEnabled) { context, value ->
                    context.nodeSetter(
                        value?.let { JsonNodeFactory.instance.booleanNode(it) } ?: JsonNodeFactory.instance.nullNode()
                    )
                }
            }
            .also {
                with(it.putContext("implicitFlowRedirectURIs")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            implicitFlowRedirectURIs?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("endpointUri")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            endpointUri?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("endpointSslVerification")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            endpointSslVerification?.let { value ->
                                value.jsonify_KOption_Boolean(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("hasVerificationToken")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            hasVerificationToken?.let { value ->
                                value.jsonify_KOption_Boolean(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("hasPublicKeySignature")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            hasPublicKeySignature?.let { value ->
                                value.jsonify_KOption_Boolean(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("hasSigningKey")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            hasSigningKey?.let { value ->
                                value.jsonify_KOption_Boolean(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("appLevelAuth")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            appLevelAuth?.let { value ->
                                value.jsonify_KOption_EndpointAppLevelAuthUpdateType(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("sslKeystoreAuth")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            sslKeystoreAuth?.let { value ->
                                value.jsonify_KOption_StringNullable(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("basicAuthUsername")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            basicAuthUsername?.let { value ->
                                value.jsonify_KOption_String(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("basicAuthPassword")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            basicAuthPassword?.let { value ->
                                value.jsonify_KOption_String(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }
            .also {
                with(it.putContext("bearerAuthToken")) {
                    factory.objectNode().let {
                        JsonBuilderContext(it, factory, mapper).also {
                            bearerAuthToken?.let { value ->
                                value.jsonify_KOption_String(it, __service.registry)
                            }
                        }
                        nodeSetter(it)
                    }
                }
            }

        // Wrapped only after the whole chain has run, so the payload holds every key added above.
        // The wrapper is built from rootNode, the same node the chain filled.
        val _payload0 = JsonObjectWrapper(rootNode)

        // "Applications" and "updateApp" name the remote method. The response JSON is parsed into
        // a Ref to ES_App using the service registry.
        __service.makeCallNotNull("Applications", "updateApp", _payload0, true) { json, registry ->
            json.parse_Ref_ES_App(registry)
        }
    }
}
