package circlet.client.api.impl

import circlet.client.api.apps.AppCompatibilityStatus
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.MarketplaceApps
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client for the "Applications" service: each method packs its arguments into one JSON object and
 * sends it under the method's name.
 */
internal class ApplicationsProxy(val __service : ApiService, val __decorator : ApiDecorator) : Applications {

    init {
        // Registers the API version hash of this service with the client
        __service.registerVersion("Applications", "ff1cb4dabde02a37a462e04d20f616e7b2179665")
    }

    override suspend fun addAppSshKey(application : ApplicationIdentifier, publicKey : String, comment : String) {
        return __decorator.decorateApiCall { run {
            // A fresh factory and root object are built on every call, so concurrent calls never
            // share argument state.
            val __factory = JsonNodeFactory(false)
            val __results = __factory.objectNode()
            val __args = JsonBuilderContext(__results, __factory, jsonTreeParser)
            run {
                // The identifier goes in as a nested object, filled in before the setter attaches
                // it; if nothing is written, an empty object is still sent.
                val __j = __args.putContext("application")
                val __p = __j.factory.objectNode()
                val __ctx = JsonBuilderContext(__p, __j.factory, __j.mapper)
                if (application != null) {
                    application.jsonify_ApplicationIdentifier(__ctx, __service.registry)
                }
                __j.nodeSetter.invoke(__p)
            }
            __args.put("publicKey", publicKey)
            __args.put("comment", comment)
            __service.makeCall("Applications", "addAppSshKey", JsonObjectWrapper(__results), true)
        }
        }
    }

    override suspend fun appCompatibilityStatus(minSpaceVersion : String?, maxSpaceVersion : String?) : AppCompatibilityStatus {
        return __decorator.decorateApiCall { run {
            // Checks the feature flag this call depends on before sending it
            MarketplaceApps.Flags.AppCompatibilityStatus.check(__service)
            val __factory = JsonNodeFactory(false)
            val __results = __factory.objectNode()
            val __args = JsonBuilderContext(__results, __factory, jsonTreeParser)
            // Null bounds are left out of the request entirely rather than sent as JSON null.
            if (minSpaceVersion != null) {
                __args.put("minSpaceVersion", minSpaceVersion)
            }
            if (maxSpaceVersion != null) {
                __args.put("maxSpaceVersion", maxSpaceVersion)
            }
            // Unlike the calls returning Unit, this one expects a non-null result and parses it
            // into AppCompatibilityStatus.
            __service.makeCallNotNull("Applications",
"appCompatibilityStatus", JsonObjectWrapper(__results), true) { __json, __registry ->
                __json.parse_AppCompatibilityStatus(__registry)
            }
        }
        }
    }

    override suspend fun archiveApp(application : ApplicationIdentifier) {
        return __decorator.decorateApiCall { run {
            val __factory = JsonNodeFactory(false)
            val __results = __factory.objectNode()
            val __args = JsonBuilderContext(__results, __factory, jsonTreeParser)
            run {
                val __j = __args.putContext("application")
                val __p = __j.factory.objectNode()
                val __ctx = JsonBuilderContext(__p, __j.factory, __j.mapper)
                if (application != null) {
                    application.jsonify_ApplicationIdentifier(__ctx, __service.registry)
                }
                __j.nodeSetter.invoke(__p)
            }
            __service.makeCall("Applications", "archiveApp", JsonObjectWrapper(__results), true)
        }
        }
    }
}
