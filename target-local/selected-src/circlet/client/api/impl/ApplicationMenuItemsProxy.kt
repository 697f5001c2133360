package circlet.client.api.impl

import circlet.client.api.apps.AppActionResult
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationMenuItems
import circlet.client.api.apps.MenuActionContextIn
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client proxy that serializes arguments into a JSON object and sends them as one remote call.
 */
internal class ApplicationMenuItemsProxy(__service: ApiService, __decorator: ApiDecorator) : ApplicationMenuItems {


    val __service: ApiService;
    val __decorator: ApiDecorator;

    init {
        this.__service = __service
        this.__decorator = __decorator

        // Registers this interface's version string with the service when the proxy is
        // constructed.
        __service.registerVersion("ApplicationMenuItems", "111f8967beea66206e961050413cc8ca4fb8e715")
    }


    /**
     * The whole request build and call run inside the decorator, so decorators see every
     * invocation.
     */
    override suspend fun executeMenuAction(application: ApplicationIdentifier, menuItemUniqueCode: String, actionContext: MenuActionContextIn?, isRetry: Boolean) : AppActionResult =__decorator.decorateApiCall {
        val __objectMapper = JsonNodeFactory(false)
        val __json = jsonTreeParser
        val __json_0 = __objectMapper.objectNode()
        val __json_1 = JsonBuilderContext(__json_0, __objectMapper, __json)

        val __json_2_ctx = __json_1.putContext("application")
        val __json_2_value = __json_2_ctx.factory.objectNode()
        // Application is non-null by type, so its object is always built and set, never omitted.
        if (application != null) {
            application.jsonify_ApplicationIdentifier(JsonBuilderContext(__json_2_value, __json_2_ctx.factory, __json_2_ctx.mapper), __service.registry)
        }
        __json_2_ctx.nodeSetter(__json_2_value)
        __json_1.put("menuItemUniqueCode", menuItemUniqueCode)
        // A null action context leaves the key out entirely rather than sending a JSON null.
        if (actionContext != null) {
            val __json_4_ctx = __json_1.putContext("actionContext")
            val __json_4_value = __json_4_ctx.factory.objectNode()
            actionContext.jsonify_MenuActionContextIn(JsonBuilderContext(__json_4_value, __json_4_ctx.factory, __json_4_ctx.mapper), __service.registry)
            __json_4_ctx.nodeSetter(__json_4_value)
        }
        // isRetry is always sent, including when false.
        __json_1.put("isRetry", isRetry)
        val __json_5 = JsonObjectWrapper(__json_0)

        // makeCallNotNull expects a non-null result, which is parsed as AppActionResult.
        val __result_6 = __service.makeCallNotNull("ApplicationMenuItems", "executeMenuAction", __json_5, true) { json, context -> json.parse_AppActionResult(context) }
        __result_6
    }
}
