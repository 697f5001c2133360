/*
 * Implements SignUpWithEmailDomain on the client by forwarding each method as a remote call to the
 * "SignUpWithEmailDomain" service. Each method builds a JSON payload from its arguments and runs
 * the call through the decorator's decorateApiCall.
 */
package circlet.client.api.impl

import runtime.json.arrayElements
import runtime.json.asString
import circlet.client.api.auth.modules.SignUpWithEmailDomain
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class SignUpWithEmailDomainProxy(val __service: ApiService, val __decorator: ApiDecorator) : SignUpWithEmailDomain {
    init    {
        // Registers a fixed version hash for this service as soon as the proxy is constructed.
        __service.registerVersion("SignUpWithEmailDomain", "b89add3ca75c999de26c98bb06271b147f58c282")
    }

    override suspend fun enableSignUpWithEmailDomain(email: String): Unit =
        __decorator.decorateApiCall({ val _payload = jsonObjectNode {
            put("email", email)
        }
        // Any response from this call is ignored, so the method just returns Unit.
        __service.makeCall("SignUpWithEmailDomain", "enableSignUpWithEmailDomain", _payload, true)
        Unit
    } )

    override suspend fun getMyBusinessEmails(): List<String> =
        __decorator.decorateApiCall({ val _payload = jsonObjectNode {
        }
        // Reads the non-null response as a JSON array, mapping each element to a string.
        __service.makeCallNotNull("SignUpWithEmailDomain", "getMyBusinessEmails", _payload, true, parse = { __json, _ -> __json.arrayElements().map { it.asString() } })
    } )
}
