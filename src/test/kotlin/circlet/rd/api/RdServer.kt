package circlet.rd.api

import circlet.client.api.ChatRecordArena
import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectKey
import circlet.platform.client.ServerAndClient
import circlet.rd.api.impl.ApiClassesDeserializer
import circlet.rd.api.impl.registerArenas
import teamserver.DevEnvironmentsStub

/**
 * A client and a team server stand-in that serves dev environments, the client knowing the
 * dev-environment records and arenas. The stand-in keeps no projects or chats, so the client gets
 * tombstones of the workspaces' projects and channels (as the API surface's tombstones would give).
 */
fun rdServerAndClient(maxRunning: Int = 2): Pair<ServerAndClient, DevEnvironmentsStub> {
    val sc = ServerAndClient()
    val stub = DevEnvironmentsStub(sc.server, maxRunning).register()
    ApiClassesDeserializer(sc.client.registry).registerDeserializers()
    val arenas = sc.client.registry.arenasRegistry
    registerArenas(arenas)
    arenas.registerArena(ProjectArena, PR_Project::class)
    arenas.registerTombstone(ProjectArena) { arenaId, id, _ -> PR_Project(id, ProjectKey(id), "", false, null, null, null, null, true, arenaId) }
    arenas.registerArena(ChatRecordArena, M2ChannelRecord::class)
    arenas.registerTombstone(ChatRecordArena) { arenaId, id, _ -> M2ChannelRecord(arenaId, id, M2ChannelContact("", "", null), 0, null, null, null, true) }
    return sc to stub
}
