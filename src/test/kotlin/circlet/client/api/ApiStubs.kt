/*
 * Pairs a server and a client through ServerAndClient, registers the profile, chat, project and
 * organization services on the server side, and prepares the client registry to decode their
 * answers. A test builds one and may register more services on sc.server. It then calls connected
 * before any API call and closes everything through use.
 */
package circlet.client.api

import circlet.client.api.impl.ApiClassesDeserializer
import circlet.platform.client.ServerAndClient
import teamserver.ChatServicesStub
import teamserver.OrganizationStub
import teamserver.ProfilesStub
import teamserver.ProjectsStub

/**
 * A client and a team server stand-in that serves the people, project, chat and organization services, the client knowing the
 * API's records and arenas.
 */
class ApiStubs : AutoCloseable {
    val sc = ServerAndClient()
    /**
     * profiles is built first because the chat and project services take it, so all of them work
     * on the same member profiles.
     */
    val profiles = ProfilesStub(sc.server).register()
    val chat = ChatServicesStub(sc.server, profiles).register()
    val projects = ProjectsStub(sc.server, profiles).register()
    val org = OrganizationStub(sc.server).register()
    val api get() = sc.client.api

    init {
        // Deserializers and arenas go onto the client registry in init, before connected, so
        // answers from the first call can already be read.
        ApiClassesDeserializer(sc.client.registry).registerDeserializers()
        // the arenas of the records these services answer with (ArenasRegistry's registerArenas is not in the build yet)
        val arenas = sc.client.registry.arenasRegistry
        arenas.registerArena(PeopleArena, TD_MemberProfile::class)
        arenas.registerArena(AbsencesArena, AbsenceRecord::class)
        arenas.registerArena(AbsenceReasonsArena, AbsenceReasonRecord::class)
        arenas.registerArena(TodoArena, TodoItemRecord::class)
        arenas.registerArena(ProjectArena, PR_Project::class)
        arenas.registerArena(ProjectTeamMemberArena, ProjectTeamMemberRecord::class)
        arenas.registerArena(OrgArena, OrganizationRecord::class)
    }

    /**
     * Returns this same instance after sc connects, so it can stand in a chain or be ignored.
     */
    suspend fun connected(): ApiStubs = also { sc.connected() }

    override fun close() = sc.close()
}
