package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirement
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirements
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class TwoFactorAuthenticationRequirementsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : TwoFactorAuthenticationRequirements {
    init {
        // Registers this API's version hash with the service once per proxy instance.
        __service.registerVersion("TwoFactorAuthenticationRequirements", "ae468d7bfedeb46c53ed281d70932dc73ca5c955")
    }

    override suspend fun get2FARequirementForRole(roleId: String): TwoFactorAuthenticationRequirement = __decorator.decorateApiCall() {
        // Uses makeCallNotNull because the declared return type is non-null, so an empty result
        // cannot be returned.
        __service.makeCallNotNull("TwoFactorAuthenticationRequirements", "get2FARequirementForRole", run {
            val tree_ = JsonNodeFactory(false)
            val json_ = tree_.objectNode()
            val this_ = JsonBuilderContext(json_, tree_, jsonTreeParser)
            run {
                val value_ = roleId
                this_.put("roleId", value_)
            }
            JsonObjectWrapper(json_)
        }, true) { element_, context_ -> element_.parse_TwoFactorAuthenticationRequirement(context_) }
    }

    override suspend fun set2FARequirementForRole(roleId: String, required: Boolean?): Unit = __decorator.decorateApiCall() {
        // Uses makeCall with no parser since the result is Unit and any response body is ignored.
        __service.makeCall("TwoFactorAuthenticationRequirements", "set2FARequirementForRole", run {
            val tree_ = JsonNodeFactory(false)
            val json_ = tree_.objectNode()
            val this_ = JsonBuilderContext(json_, tree_, jsonTreeParser)
            run {
                val value_ = roleId
                this_.put("roleId", value_)
            }
            // A null required is left out of the request entirely rather than sent as JSON null.
            if (required != null) {
                val value_ = required
                this_.put("required", value_)
            }
            JsonObjectWrapper(json_)
        }, true)
    }
}
