package circlet.client.api

import circlet.common.star.StarredItemKind
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import libraries.coroutines.extra.LifetimeSource

interface Star : Api {
    suspend fun addStar(tid: String, kind: StarredItemKind)

    suspend fun addUnstar(tid: String, kind: StarredItemKind)

    suspend fun membersOfStarredTeams(): List<Ref<TD_MemberProfile>>

    suspend fun membersOfStarredTeamsAndSubteams(lifetime: LifetimeSource): InitializedChannel<List<String>, List<String>>

    suspend fun starredDeployTargets(): List<String>

    suspend fun starredDocuments(): List<String>

    suspend fun starredHostingSites(): List<String>

    suspend fun starredJobs(): List<String>

    suspend fun starredLocations(): List<Ref<TD_Location>>

    suspend fun starredMembers(): List<Ref<TD_MemberProfile>>

    suspend fun starredProjects(): List<Ref<PR_Project>>

    suspend fun starredRepositories(): List<String>

    suspend fun starredTeams(): List<Ref<TD_Team>>

    suspend fun starredTopics(): List<String>
}
