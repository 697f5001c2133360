/*
 * Saves one profile setting to vm.persistence as JSON under its selector, but only when that
 * selector is in persistedSettings. A setting with a null selector, or one outside that set, is
 * skipped without a message. Serialization uses jsonify_ProfileSetting to fill a fresh Jackson
 * object node. Failures are logged, except interruption and cancellation, which are passed on to
 * the caller.
 */
package circlet.settings

import circlet.client.api.ProfileSetting
import circlet.client.api.impl.jsonify_ProfileSetting
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.util.concurrent.CancellationException
import libraries.klogging.isShutdownInProgress
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class ProfileSettingSaver(private val vm: ProfileSettingsVMImpl) {
    suspend operator fun invoke(value: ProfileSetting) {
        value.selector?.let {
            if (persistedSettings.contains(it)) {
                try {
                    val persistence = vm.persistence
                    // The factory and the root node are created on each call, so separate saves
                    // share no builder state.
                    val factory = JsonNodeFactory(false)
                    val rootNode = factory.objectNode()
                    jsonify_ProfileSetting(
                        value,
                        JsonBuilderContext(rootNode, factory, jsonTreeParser),
                        ExtendableSerializationRegistry.global
                    )
                    val element: JsonElement = JsonObjectWrapper(rootNode)
                    persistence.putJson(it, element)
                } catch (e: Throwable) {
                    // interruption and cancellation are passed on, everything else is only logged
                    if (e is InterruptedException || e is CancellationException) {
                        throw e
                    }
                    // During shutdown a failure is logged only as a warning.
                    if (isShutdownInProgress()) {
                        log.warn(e)
                    } else {
                        log.error(e)
                    }
                }
            }
        }
    }
}
