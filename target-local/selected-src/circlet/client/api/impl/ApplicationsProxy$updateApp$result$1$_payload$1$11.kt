package circlet.client.api.impl

import runtime.json.JsonValueBuilderContext

/**
 * Stateless singleton that writes a Boolean argument into a JSON value context for updateApp
 * payloads.
 */
internal object ApplicationsProxyUpdateAppBooleanSetter : (JsonValueBuilderContext, Boolean) -> Unit {
    override operator fun invoke(context: JsonValueBuilderContext, arg: Boolean): Unit {
        context.value(arg)
    }
}
