/*
 * Refreshes setting defaults through withApiFlag for the ProfileSettings flag, then writes each
 * entry of vm.defaults to defaultsStorage as a JSON object under that entry's key. Each value is
 * serialized into a fresh Jackson object node with jsonify_Setting and the global serialization
 * registry, then wrapped as a JsonElement. If one entry fails, the error is logged and the loop
 * goes on, so the other entries are still stored. Only interruption or cancellation ends the loop
 * early.
 */
package circlet.settings

import circlet.client.api.Settings
import circlet.client.api.impl.jsonify_Setting
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import java.util.concurrent.CancellationException
import libraries.klogging.KLoggers
import libraries.klogging.isShutdownInProgress
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.persistence.Persistence

private val log = KLoggers.logger("DefaultsPersister")

internal class DefaultsPersister(private val vm: ProfileSettingsVMImpl, private val defaultsStorage: Persistence) {
    suspend operator fun invoke() {
        val workspace = vm.workspace
        val workspaceApiVersionsComponent = workspace.apiVersionsVm
        workspaceApiVersionsComponent.withApiFlag(Settings.Flags.ProfileSettings) { vm.updateSettingDefaults() }
        vm.defaults.value.forEach {
            try {
                // Passing false makes the factory keep decimals as doubles rather than exact
                // BigDecimal values.
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                it.value.jsonify_Setting(
                    JsonBuilderContext(rootNode, factory, jsonTreeParser),
                    ExtendableSerializationRegistry.global
                )
                val encodedDefaults: JsonElement = JsonObjectWrapper(rootNode)
                // The map key becomes the storage key, so two runs with the same defaults write to
                // the same slots.
                defaultsStorage.putJson(it.key, encodedDefaults)
            } catch (e: Throwable) {
                // interruption and cancellation are passed on, everything else is only logged
                if (e is InterruptedException || e is CancellationException) {
                    throw e
                }
                // Failures while shutting down are logged as warnings, not errors.
                if (isShutdownInProgress()) {
                    log.warn(e)
                } else {
                    log.error(e)
                }
            }
        }
    }
}
