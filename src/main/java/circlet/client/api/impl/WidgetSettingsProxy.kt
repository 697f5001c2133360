/*
 * Client-side WidgetSettings implementation that turns each method call into a JSON request sent
 * through an ApiService. Every method runs inside the decorator's decorateApiCall and does the
 * same steps: check the Initial flags against the service, build a Jackson object tree with one
 * key per parameter, then pass it to makeCall with the interface and method names. Constructing
 * the proxy registers the interface version with the service.
 */
package circlet.client.api.impl

import circlet.client.api.WidgetSettings
import circlet.client.api.WidgetSettingsIdentifier
import circlet.client.api.dashboard.WidgetSettingsDTO
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonBuilderContext

internal class WidgetSettingsProxy(val __service: ApiService, val __decorator: ApiDecorator) : WidgetSettings {
    override suspend fun getWidgetSettings(widget: WidgetSettingsIdentifier): circlet.platform.api.Ref<circlet.client.api.dashboard.WidgetSettingsRecord>? {
        // The flag check, the serialization and the call all sit inside the lambda given to the
        // decorator.
        return __decorator.decorateApiCall {
            run {
                val __flags = WidgetSettings.Flags.Initial
                check(__flags, __service)
            }
            // The request body is one object with a nested object per parameter, for example
            // {"widget": {...}}.
            val __json = runtime.json.JsonObjectWrapper(run {
                val __factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
                val __sb = __factory.objectNode()
                val builder = JsonBuilderContext(__sb, __factory, runtime.json.jsonTreeParser)
                // putContext yields a context for the "widget" key, and the filled nested node is
                // handed to its nodeSetter afterwards.
                val __j0 = builder.putContext("widget")
                run {

                    val __sb0 = __j0.factory.objectNode()
                    val builder0 = JsonBuilderContext(__sb0, __j0.factory, __j0.mapper)
                    // widget has a non-null type, so this let block always runs.
                    widget?.let {
                        it.jsonify_WidgetSettingsIdentifier(builder0, __service.registry)
                    }
                    (__j0.nodeSetter)(__sb0)
                }
                __sb
            })
            // The reply is parsed as a nullable Ref, so callers must handle a null result.
            __service.makeCall("WidgetSettings", "getWidgetSettings", __json, true) { json, context -> json.parse_RefNullable_WidgetSettingsRecord(context) }
        }
    }

    override suspend fun updateSettings(widget: WidgetSettingsIdentifier, settings: WidgetSettingsDTO) {
        __decorator.decorateApiCall {
            run {
                val __flags = WidgetSettings.Flags.Initial
                check(__flags, __service)
            }
            val __json = runtime.json.JsonObjectWrapper(run {
                val __factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
                val __sb = __factory.objectNode()
                val builder = JsonBuilderContext(__sb, __factory, runtime.json.jsonTreeParser)
                run {
                    val __j0 = builder.putContext("widget")

                    val __sb0 = __j0.factory.objectNode()
                    val builder0 = JsonBuilderContext(__sb0, __j0.factory, __j0.mapper)
                    widget?.let {
                        it.jsonify_WidgetSettingsIdentifier(builder0, __service.registry)
                    }
                    (__j0.nodeSetter)(__sb0)
                }
                // Each parameter has its own run block, so the names __j0, __sb0 and builder0 can
                // be reused without clashing.
                run {
                    val __j0 = builder.putContext("settings")

                    val __sb0 = __j0.factory.objectNode()
                    val builder0 = JsonBuilderContext(__sb0, __j0.factory, __j0.mapper)
                    settings?.let {
                        it.jsonify_WidgetSettingsDTO(builder0, __service.registry)
                    }
                    (__j0.nodeSetter)(__sb0)
                }
                __sb
            })
            // No response parser is passed because updateSettings returns Unit.
            __service.makeCall("WidgetSettings", "updateSettings", __json, true)
        }
    }

    init {
        // This runs during construction, so the version is registered before any method on this
        // proxy can be called.
        this.__service.registerVersion("WidgetSettings", "a3f7355514bacc04b66c59714e7cc439236c6165")
    }
}
