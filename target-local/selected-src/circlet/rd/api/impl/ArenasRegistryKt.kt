@file:JvmName("ArenasRegistryKt")

package circlet.rd.api.impl

import circlet.platform.api.ClientArenaRegistry
import circlet.rd.api.RdHealth
import circlet.rd.api.RdWorkspaceArena
import circlet.rd.api.RdWsHealthArena
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.UserDevEnvPlainParameterRecord
import circlet.rd.api.UserDevEnvPlainParametersArena
import circlet.rd.api.UserDevEnvSecretParameterRecord
import circlet.rd.api.UserDevEnvSecretParametersArena
import circlet.rd.api.impl.tombstones.registerArenaTombstones
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdDevConfigurationArena
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.api.spaceport.RdRepoConnectionArena
import circlet.rd.api.warmup.RdWarmupExecArena
import circlet.rd.api.warmup.Rd_WarmupExec

/**
 * Registers each arena with the record class its entries deserialize to. Tombstone registration is
 * optional so callers that set up tombstones themselves can pass false and skip it.
 */
fun registerArenas(registry: ClientArenaRegistry, registerTombstones: Boolean = true) {
    registry.registerArena(UserDevEnvPlainParametersArena, UserDevEnvPlainParameterRecord::class)
    registry.registerArena(UserDevEnvSecretParametersArena, UserDevEnvSecretParameterRecord::class)
    registry.registerArena(RdDevConfigurationArena, RdDevConfiguration::class)
    registry.registerArena(RdRepoConnectionArena, RdRepoConnection::class)
    registry.registerArena(RdWarmupExecArena, Rd_WarmupExec::class)
    registry.registerArena(RdWorkspaceArena, Rd_Workspace::class)
    registry.registerArena(RdWsHealthArena, RdHealth::class)
    // Tombstones are registered after all arenas, so registerArenaTombstones runs with every arena
    // above already present in the registry.
    if (registerTombstones) {
        registerArenaTombstones(registry)
    }
}
