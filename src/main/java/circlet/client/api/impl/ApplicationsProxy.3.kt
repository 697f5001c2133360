package circlet.client.api.impl

import circlet.client.api.EndpointAuthCreate
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.jsonTreeParser

// The createApp call builds the JSON payload for a new application and sends it through the API decorator.
internal class ApplicationsProxy(private val __decorator: ApiDecorator) : Applications {

    public override suspend fun createApp(name: String, description: String?, pictureAttachmentId: String?,
            defaultExternalPicture: String?, email: String?, clientId: String?, clientSecret: String?,
            clientCredentialsFlowEnabled: Boolean?, codeFlowEnabled: Boolean?, codeFlowRedirectURIs: String?,
            pkceRequired: Boolean?, implicitFlowEnabled: Boolean?, implicitFlowRedirectURIs: String?,
            endpointUri: String?, endpointSslVerification: Boolean?, appLevelAuth: EndpointAuthCreate?,
            sslKeystoreAuth: String?, hasSigningKey: Boolean?, hasPublicKeySignature: Boolean?,
            basicAuthUsername: String?, basicAuthPassword: String?, bearerAuthToken: String?,
            connectToSpace: Boolean?, state: String?): Ref<circlet.client.api.apps.ES_App> =
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val __jsonObject: ObjectNode = factory.objectNode()
            val __builder: JsonBuilderContext = JsonBuilderContext(__jsonObject, factory, jsonTreeParser)
            __builder.put("name", name)
            // A null argument omits its key from the payload entirely rather than sending a JSON
            // null; only name is always present.
            if (description != null) {
                // The flag is checked only when a description is supplied, so callers that leave
                // it null are never gated on ApplicationDescription.
                check(Applications.Flags.ApplicationDescription, __service)
                __builder.put("description", description)
            }
            if (pictureAttachmentId != null) {
                __builder.put("pictureAttachmentId", pictureAttachmentId)
            }
            if (defaultExternalPicture != null) {
                __builder.put("defaultExternalPicture", defaultExternalPicture)
            }
            if (email != null) {
                // As with description, ApplicationEmail is checked only when an email is actually
                // sent.
                check(Applications.Flags.ApplicationEmail, __service)
                __builder.put("email", email)
            }
            if (clientId != null) {
                __builder.put("clientId", clientId)
            }
            if (clientSecret != null) {
                __builder.put("clientSecret", clientSecret)
            }
            if (clientCredentialsFlowEnabled != null) {
                __builder.put("clientCredentialsFlowEnabled", clientCredentialsFlowEnabled)
            }
            if (codeFlowEnabled != null) {
                __builder.put("codeFlowEnabled", codeFlowEnabled)
            }
            if (codeFlowRedirectURIs != null) {
                __builder.put("codeFlowRedirectURIs", codeFlowRedirectURIs)
            }
            if (pkceRequired != null) {
                __builder.put("pkceRequired", pkceRequired)
            }
            if (implicitFlowEnabled != null) {
                __builder.put("implicitFlowEnabled", implicitFlowEnabled)
            }
            if (implicitFlowRedirectURIs != null) {
                __builder.put("implicitFlowRedirectURIs", implicitFlowRedirectURIs)
            }
            if (endpointUri != null) {
                __builder.put("endpointUri", endpointUri)
            }
            if (endpointSslVerification != null) {
                __builder.put("endpointSslVerification", endpointSslVerification)
            }
            if (appLevelAuth != null) {
                // The nested builder shadows the outer __builder, so the fields written by
                // jsonify_EndpointAuthCreate land in the appLevelAuth object rather than the
                // top-level payload.
                val __nodeSetter: JsonValueBuilderContext = __builder.putContext("appLevelAuth")
                val __json: ObjectNode = __nodeSetter.factory.objectNode()
                val __builder: JsonBuilderContext = JsonBuilderContext(__json, __nodeSetter.factory,
                        __nodeSetter.mapper)
                appLevelAuth.jsonify_EndpointAuthCreate(__builder,
                        __service.registry)
                // The nested object is attached only after it has been filled, and it reuses the
                // setter's factory and mapper, so it matches the top-level tree.
                __nodeSetter.nodeSetter(__json)
            }
            if (sslKeystoreAuth != null) {
                __builder.put("sslKeystoreAuth", sslKeystoreAuth)
            }
            if (hasSigningKey != null) {
                __builder.put("hasSigningKey", hasSigningKey)
            }
            if (hasPublicKeySignature != null) {
                __builder.put("hasPublicKeySignature", hasPublicKeySignature)
            }
            if (basicAuthUsername != null) {
                __builder.put("basicAuthUsername", basicAuthUsername)
            }
            if (basicAuthPassword != null) {
                __builder.put("basicAuthPassword", basicAuthPassword)
            }
            if (bearerAuthToken != null) {
                __builder.put("bearerAuthToken", bearerAuthToken)
            }
            if (connectToSpace != null) {
                __builder.put("connectToSpace", connectToSpace)
            }
            if (state != null) {
                __builder.put("state", state)
            }
            // This wraps the same tree the builders wrote into, so every field must be put before
            // this point.
            val __trp: JsonObject = JsonObjectWrapper(__jsonObject)
            // The response is turned into a Ref to the created ES_App by parse_Ref_ES_App, using
            // the registry the call supplies.
            __service.makeCallNotNull("Applications", "createApp", __trp, true) { __json, __registry ->
                __json.parse_Ref_ES_App(__registry)
            }
        }

}
