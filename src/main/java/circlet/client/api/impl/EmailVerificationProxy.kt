/*
 * Acts as the client proxy for e-mail verification. Five read calls take a profile id and decode
 * arrays of e-mail records; three action calls take an address and expect no reply; and
 * verifyEmailByUuid decodes an EmailVerificationResult. Every method runs in the decorator, puts
 * its single string argument into a fresh one-key JSON object and sends it by service and method
 * name through the shared ApiService. Decoding goes through private top-level suspend helpers at
 * the bottom, each forwarding to the matching parse function with the call context.
 */
package circlet.client.api.impl

import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.EV_ProfileBlockedEmail
import circlet.client.api.EV_ProfileEmailVerificationRequest
import circlet.client.api.EV_ProfileVerifiedEmail
import circlet.client.api.EmailVerification
import circlet.client.api.EmailVerificationResult
import circlet.client.api.TD_ProfileEmail
import circlet.client.api.WE_ProfileWelcomeEmail
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each call creates a new proxy with EmailVerificationApiDecorators, which registers the version
 * on this ApiService again.
 */
fun ApiService.emailVerification(): EmailVerification {
    return EmailVerificationProxy(this, EmailVerificationApiDecorators)
}

/**
 * The class is private to this file, so callers get it through emailVerification(); the
 * suppression covers underscore-prefixed local names such as _payload.
 */
@Suppress("LocalVariableName")
private
class EmailVerificationProxy(
    val __service : ApiService,
    val __decorator : ApiDecorator
) : EmailVerification {
    init {
        __service.registerVersion("EmailVerification", "b5429dd0733da5fcc3d2732b781177a1f456c66e")
    }

    /**
     * Sends {"profileId": profileId} and decodes the reply as an array of TD_ProfileEmail through
     * decodeProfileActiveVerifiedEmails.
     */
    override suspend fun profileActiveVerifiedEmails(profileId: String): Array<TD_ProfileEmail> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("profileId", profileId)
            // JsonObjectWrapper turns the filled ObjectNode into the JsonObject that
            // makeCallNotNull accepts.
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("EmailVerification", "profileActiveVerifiedEmails", _payload, true) { json, registry -> decodeProfileActiveVerifiedEmails(json, registry) }
        }
    }

    /**
     * Uses the same single-key profile payload; the reply is decoded into an array of
     * EV_ProfileBlockedEmail records.
     */
    override suspend fun profileBlockedEmails(profileId: String): Array<EV_ProfileBlockedEmail> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("profileId", profileId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("EmailVerification", "profileBlockedEmails", _payload, true) { json, registry -> decodeProfileBlockedEmails(json, registry) }
        }
    }

    /**
     * Uses the same profile payload, decoded into EV_ProfileEmailVerificationRequest records.
     */
    override suspend fun profileEmailVerificationRequests(profileId: String): Array<EV_ProfileEmailVerificationRequest> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("profileId", profileId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("EmailVerification", "profileEmailVerificationRequests", _payload, true) { json, registry -> decodeProfileEmailVerificationRequests(json, registry) }
        }
    }

    /**
     * Uses the same profile payload, decoded into EV_ProfileVerifiedEmail records.
     */
    override suspend fun profileVerifiedEmails(profileId: String): Array<EV_ProfileVerifiedEmail> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("profileId", profileId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("EmailVerification", "profileVerifiedEmails", _payload, true) { json, registry -> decodeProfileVerifiedEmails(json, registry) }
        }
    }

    /**
     * Uses the same profile payload, decoded into WE_ProfileWelcomeEmail records.
     */
    override suspend fun profileWelcomeEmails(profileId: String): Array<WE_ProfileWelcomeEmail> {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("profileId", profileId)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("EmailVerification", "profileWelcomeEmails", _payload, true) { json, registry -> decodeProfileWelcomeEmails(json, registry) }
        }
    }

    /**
     * Sends {"email": email} through makeCall with no parser, so nothing from the reply is
     * decoded.
     */
    override suspend fun resendWelcomeEmail(email: String): Unit {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("email", email)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("EmailVerification", "resendWelcomeEmail", _payload, true)
        }
    }

    /**
     * Uses the same email-only payload and no-result call as resendWelcomeEmail, against
     * sendVerificationEmail.
     */
    override suspend fun sendVerificationEmail(email: String): Unit {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("email", email)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("EmailVerification", "sendVerificationEmail", _payload, true)
        }
    }

    /**
     * Uses the same email-only payload and no-result call, against unblockEmail.
     */
    override suspend fun unblockEmail(email: String): Unit {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("email", email)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("EmailVerification", "unblockEmail", _payload, true)
        }
    }

    /**
     * The uuid is the only field; unlike the email action calls, this one decodes a result through
     * makeCallNotNull.
     */
    override suspend fun verifyEmailByUuid(uuid: String): EmailVerificationResult {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            context.put("uuid", uuid)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("EmailVerification", "verifyEmailByUuid", _payload, true) { json, registry -> decodeVerifyEmailByUuid(json, registry) }
        }
    }
}

/**
 * Each helper receives the reply element and the CallContext that makeCallNotNull passes to its
 * lambda, and returns what the matching parse function yields.
 */
private suspend fun decodeProfileActiveVerifiedEmails(json: JsonElement, context: CallContext): Array<TD_ProfileEmail> = json.parse_Array_TD_ProfileEmail(context)

private suspend fun decodeProfileBlockedEmails(json: JsonElement, context: CallContext): Array<EV_ProfileBlockedEmail> = json.parse_Array_EV_ProfileBlockedEmail(context)

private suspend fun decodeProfileEmailVerificationRequests(json: JsonElement, context: CallContext): Array<EV_ProfileEmailVerificationRequest> = json.parse_Array_EV_ProfileEmailVerificationRequest(context)

private suspend fun decodeProfileVerifiedEmails(json: JsonElement, context: CallContext): Array<EV_ProfileVerifiedEmail> = json.parse_Array_EV_ProfileVerifiedEmail(context)

private suspend fun decodeProfileWelcomeEmails(json: JsonElement, context: CallContext): Array<WE_ProfileWelcomeEmail> = json.parse_Array_WE_ProfileWelcomeEmail(context)

/**
 * Decodes a single EmailVerificationResult object rather than an array.
 */
private suspend fun decodeVerifyEmailByUuid(json: JsonElement, context: CallContext): EmailVerificationResult = json.parse_EmailVerificationResult(context)
