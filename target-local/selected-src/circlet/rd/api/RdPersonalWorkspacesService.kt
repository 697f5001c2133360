package circlet.rd.api

import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import libraries.coroutines.extra.LifetimeSource

interface RdPersonalWorkspacesService : Api {
    suspend fun projectsWithPersonalWorkspace(): List<Ref<PR_Project>>

    suspend fun getPersonalWorkspacesForWidgetsChannel(lifetime: LifetimeSource, projectKey: ProjectKey?, mrNumber: Int?, limit: Int): InitializedChannel<PersonalWorkspacesForWidgets, PersonalWorkspacesForWidgets>

    suspend fun getPersonalWorkspacesChannel(lifetime: LifetimeSource, stateFilter: RdWorkspaceStateFilter?, ideTypeId: String?, initialBatchSize: Int?): InitializedChannel<PersonalWorkspaceUpdate, PersonalWorkspacesInitialRecord>
}
