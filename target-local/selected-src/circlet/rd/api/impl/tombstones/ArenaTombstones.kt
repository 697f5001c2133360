package circlet.rd.api.impl.tombstones

import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.rd.api.IdeNames
import circlet.rd.api.IdeType
import circlet.rd.api.RdHealth
import circlet.rd.api.RdWorkspaceArena
import circlet.rd.api.RdWorkspaceDevContainerImage
import circlet.rd.api.RdWorkspaceResources
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.RdWsHealthArena
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.UserDevEnvPlainParameterRecord
import circlet.rd.api.UserDevEnvPlainParametersArena
import circlet.rd.api.UserDevEnvSecretParameterRecord
import circlet.rd.api.UserDevEnvSecretParametersArena
import circlet.rd.api.WorkspaceIdeVersionDetails
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdDevConfigurationArena
import circlet.rd.api.spaceport.RdDevContainer
import circlet.rd.api.spaceport.RdDevContainerImage
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.api.spaceport.RdRepoConnectionArena
import circlet.rd.api.warmup.RdWarmupExecArena
import circlet.rd.api.warmup.Rd_WarmupExec
import circlet.rd.api.warmup.WarmupExecutionStatus
import circlet.rd.api.warmup.WarmupExecutionTrigger
import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project

/**
 * Registers, for each record class, the arena its tombstone refs resolve to, and for each arena, a
 * factory that builds a placeholder record from just an id.
 */
fun registerArenaTombstones(registry: ClientArenaRegistry) {
    registry.registerTombstoneSelector(UserDevEnvPlainParameterRecord::class, UserDevEnvPlainParametersArena)
    registry.registerTombstoneSelector(UserDevEnvSecretParameterRecord::class, UserDevEnvSecretParametersArena)
    registry.registerTombstoneSelector(RdDevConfiguration::class, RdDevConfigurationArena)
    registry.registerTombstoneSelector(RdRepoConnection::class, RdRepoConnectionArena)
    registry.registerTombstoneSelector(Rd_WarmupExec::class, RdWarmupExecArena)
    registry.registerTombstoneSelector(Rd_Workspace::class, RdWorkspaceArena)
    registry.registerTombstoneSelector(RdHealth::class, RdWsHealthArena)
    // The parameter and health arenas reuse shared tombstone objects, whose code is not part of
    // this function.
    registry.registerTombstone(UserDevEnvPlainParametersArena, UserDevEnvPlainParameterTombstone)
    registry.registerTombstone(UserDevEnvSecretParametersArena, UserDevEnvSecretParameterTombstone)
    // Each placeholder fills required fields with empty strings, zeros, null or the first enum
    // value, so only the id carries real data. The last argument is true in this factory and in
    // the warmup one.
    registry.registerTombstone(RdDevConfigurationArena) { _, id, _ -> RdDevConfiguration(id, "", emptyList(), RdDevContainer(RdDevContainerImage.Default), IdeType("", "", IdeNames("", "", "", "", false), "", ""), null, "", "", true) }
    registry.registerTombstone(RdRepoConnectionArena) { _, id, _ -> RdRepoConnection(id, "", "", "", null) }
    // WarmupExecutionStatus.values().first() depends on enum declaration order, so reordering that
    // enum changes the placeholder's status.
    registry.registerTombstone(RdWarmupExecArena) { _, id, _ -> Rd_WarmupExec(id, "", "", "", "", null, WarmupExecutionStatus.values().first(), null, null, IdeType("", "", IdeNames("", "", "", "", false), "", ""), "", null, "", WarmupExecutionTrigger.Legacy(), true, null) }
    // The workspace placeholder must not hold null refs for project, channel and health, so it
    // builds refs from the tombstone selectors of those classes. The RdHealth selector is
    // registered above, so it must stay ahead of this line.
    registry.registerTombstone(RdWorkspaceArena) { arenaId, id, context -> Rd_Workspace(id, true, IdeType("", "", IdeNames("", "", "", "", false), "", ""), "", RdWorkspaceState.values().first(), context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(PR_Project::class)) as Ref<PR_Project>, 0, "", null, null, RdWorkspaceResources(0, 0, 0), null, "", KDateTime(""), KDateTime(""), "", context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(M2ChannelRecord::class)) as Ref<M2ChannelRecord>, context.createRefFromSelector(context.registry.arenasRegistry.tombstoneSelector(RdHealth::class)) as Ref<RdHealth>, null, WorkspaceIdeVersionDetails("", "", null), null, null, null, RdWorkspaceDevContainerImage.Custom(""), "", null, null, arenaId) }
    registry.registerTombstone(RdWsHealthArena, RdWsHealthTombstone)
}
