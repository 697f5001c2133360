/*
 * Supplies the concrete workspace behaviour to AbstractWorkspaceManager by overriding its hooks.
 * It builds a WorkspaceState from the signed-in user's info, wraps a client and that state into a
 * Workspace, refreshes the profile-related properties of a live workspace, signs out, and converts
 * state to and from text. State comes from createWorkspaceState, and createWorkspace then consumes
 * that state alongside the same client's arena. Profile refreshes run on the workspace's own
 * lifetime.
 */
package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.client.api.AppSettings
import circlet.client.api.PeopleArena
import circlet.client.api.impl.authenticationSessions
import circlet.client.api.impl.me
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientType
import circlet.platform.api.toRef
import circlet.platform.client.ApiFlagChecker
import circlet.platform.client.KCircletClient
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.product.Metrics
import circlet.platform.workspaces.AbstractWorkspaceManager
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.RpcException
import runtime.async.backoff
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration
import runtime.ui

class WorkspaceManagerImpl(
    override val lifetime: Lifetime,
    val settings: AppSettings?,
    host: WorkspaceManagerHost,
    clientPersistence: Persistence,
    authPersistence: Persistence,
    persistenceConfiguration: PersistenceConfiguration,
    wsConfig: WorkspaceConfiguration,
    clientType: ClientType = ClientType.Other,
    clientInfo: ClientInfo? = null,
    telemetry: Telemetry? = null,
    metrics: Metrics? = null,
    val browserTabsBus: BrowserTabsBus? = null,
    apiFlagChecker: ApiFlagChecker? = null
) :
    AbstractWorkspaceManager<Workspace, WorkspaceState>(
        lifetime = lifetime,
        host = host,
        clientPersistence = clientPersistence,
        authPersistence = authPersistence,
        persistenceConfiguration = persistenceConfiguration,
        wsConfig = wsConfig,
        clientType = clientType,
        clientInfo = clientInfo,
        telemetry = telemetry,
        metrics = metrics,
        apiFlagChecker = apiFlagChecker
    ),
    WorkspaceManager {

    /**
     * Builds the state from a fresh fetch of the current user's info, paired with the client's
     * token.
     */
    override suspend fun createWorkspaceState(client: KCircletClient): WorkspaceState {
        val me = client.api.me()
        val info = me.info()
        return toWorkspaceState(info, client.token)
    }

    override suspend fun createWorkspace(wsLifetime: Lifetime, client: KCircletClient, state: WorkspaceState): Workspace {
        val ppl = client.arena.lookupArena(PeopleArena.prefix, false, "createWorkspace")

        // The profile ref is built against this client's arena, so the lookup checks the same
        // arena that receives the update.
        if (ppl.lookupRef(state.profile.toRef(client.arena)) == null) {
            // put the own profile into the arena when it isn't there yet
            ppl.unsafeApplyOptimisticUpdate(listOf(state.profile))
        }

        return Workspace(
            wsLifetime,
            wsConfig.server,
            client,
            settings,
            wsConfig.http,
            state,
            browserTabsBus
        )
    }

    override fun updateMyProfile(ws: Workspace, onUpdated: suspend () -> Unit) {
        // The attempt runs inside backoff and is launched on the ui context under the workspace's
        // lifetime rather than the manager's, so it is tied to that workspace.
        ws.lifetime.launch(ui) {
            backoff {
                updateMyProfileAttempt(ws, onUpdated)
            }
        }
    }

    /**
     * Reads the signed-in user's info again into the workspace's properties, then tells [onUpdated].
     */
    private suspend fun updateMyProfileAttempt(ws: Workspace, onUpdated: suspend () -> Unit) {
        // Uses the same conversion as createWorkspaceState, so refreshed values match what a newly
        // created workspace would hold.
        val state = toWorkspaceState(ws.client.api.me().info(), ws.client.token)
        ws.me.value = state.profile
        ws.profilePic.value = state.profilePic
        ws.preferredLanguage.value = state.preferredLanguage
        ws.englishLanguage.value = state.englishLanguage
        ws.navBarMenuItems.value = state.navBarMenuItems ?: emptyList()
        ws.typographySettings.value = state.typographySettings
        ws.firstDayOfWeek.value = state.firstDayOfWeek
        ws.themeName.value = state.themeName ?: ""
        ws.todoFilters.value = state.todoFilters ?: false
        onUpdated()
    }

    override suspend fun doTerminateAuthSessions(ws: Workspace) {
        try {
            ws.client.api.authenticationSessions().signOut()
        } catch (ex: RpcException) {
            // A sign-out that fails with an authentication error returns normally as if it had
            // succeeded.
            if (ex.failure.authenticationError != null) {
                return
            }

            // rethrow any other exception
            throw ex
        }
    }

    /**
     * Paired with parseWorkspaceState as the text round trip for a stored state.
     */
    override fun printWorkspaceState(state: WorkspaceState): String {
        return workspaceStateToString(state)
    }

    /**
     * The result is nullable, so callers must handle getting no state back.
     */
    override suspend fun parseWorkspaceState(text: String): WorkspaceState? {
        return workspaceStateFromString(text)
    }
}
