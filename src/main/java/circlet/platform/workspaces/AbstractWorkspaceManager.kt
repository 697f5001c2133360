/*
 * Manages one signed-in workspace at a time. Each sign-in advances a chain of sequential
 * lifetimes, builds a KCircletClient on the new lifetime with client storage chosen by the token's
 * subject, and gets a workspace state and workspace from subclass hooks. newWorkspace then
 * publishes the workspace through the observable property. State is saved as text under
 * "workspace-state-key" in authPersistence, and signInNonInteractive reads it back. signOut clears
 * the property, ends the lifetime and can wipe storage.
 */
package circlet.platform.workspaces

import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientType
import circlet.platform.api.KDateTime
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.TokenSource
import circlet.platform.api.oauth.payload
import circlet.platform.client.ApiFlagChecker
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.product.Metrics
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration
import runtime.persistence.substorage
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty
import runtime.ui
import libraries.klogging.KLoggers

/**
 * Logger shared by every method below; it writes at debug, trace, warn and error levels.
 */
private val log = KLoggers.logger("AbstractWorkspaceManager")

/**
 * Subclasses supply how a workspace and its state are built, printed, parsed and ended; this base
 * class owns the order of those steps and the persistence keys.
 */
abstract class AbstractWorkspaceManager<WS : CoreWorkspace<WSS>, WSS : CoreWorkspaceState>(
    private val lifetime: Lifetime,
    internal val host: WorkspaceManagerHost,
    private val clientPersistence: Persistence,
    override val authPersistence: Persistence,
    private val persistenceConfiguration: PersistenceConfiguration,
    val wsConfig: WorkspaceConfiguration,
    private val clientType: ClientType,
    private val clientInfo: ClientInfo?,
    private val telemetry: Telemetry?,
    private val metrics: Metrics?,
    private val apiFlagChecker: ApiFlagChecker?
) : CoreWorkspaceManager<WS, WSS> {
    // Each next() ends the workspace lifetime handed out before and returns a new one under the
    // manager's lifetime.
    private val workspaceLifetimes = SequentialLifetimes(lifetime)
    // Holds null while signed out; only newWorkspace and signOut write it.
    override val workspace = mutableProperty<WS?>(null)

    abstract suspend fun createWorkspace(wsLifetime: Lifetime, client: KCircletClient, state: WSS): WS
    abstract suspend fun createWorkspaceState(client: KCircletClient): WSS
    abstract fun updateMyProfile(ws: WS, onUpdated: suspend () -> Unit)
    abstract suspend fun doTerminateAuthSessions(ws: WS)
    // The text this returns is what parseWorkspaceState later receives, so the two must read each
    // other's format.
    abstract fun printWorkspaceState(state: WSS): String
    // A null result counts as no saved state; an exception is caught by
    // workspaceStateFromPersistence.
    abstract suspend fun parseWorkspaceState(text: String): WSS?

    public override suspend fun signInWithToken(tokenInfo: TokenInfo) {
        log.debug("Sign in with token")
        if (tokenInfo.expired())
            log.error("!tokenInfo.expired()")
        // The token source is built from the host and configuration, and the shared token-source
        // path below does the rest.
        val tokenSource = hostTokenSource(host, tokenInfo, wsConfig)
        signInWithTokenSource(tokenSource)
    }

    suspend fun signInWithTokenSource(tokenSource: TokenSource) {
        // The new lifetime is taken before the client exists, so the previous workspace and its
        // client are ended first.
        val wsLifetime = workspaceLifetimes.next()
        val apiServer = wsConfig.apiServer
        val tokenInfo = tokenSource.token()
        // Each token subject gets its own client substorage, so two users never share cached
        // client data.
        val persistence = clientPersistenceSubstorage(tokenInfo)
        val client = KCircletClient(
            wsLifetime, tokenSource, apiServer, persistence, persistenceConfiguration,
            features = wsConfig.features,
            clientType = clientType,
            clientInfo = clientInfo,
            socketFactory = wsConfig.http,
            telemetry = telemetry,
            metrics = metrics,
            apiFlagChecker = apiFlagChecker
        )

        val nState = createWorkspaceState(client)
        // State is saved before the workspace is created, so a later signInNonInteractive can
        // restore it.
        authPersistence.put("workspace-state-key", printWorkspaceState(nState))
        val ws = createWorkspace(wsLifetime, client, nState)
        newWorkspace(ws, wsLifetime)
    }

    public override suspend fun signInNonInteractive(): Boolean {
        if (!(workspace.value == null))
            log.error("Can not sign in when there is no workspace created")
        val wsLifetime = workspaceLifetimes.next()
        // A saved workspace state wins over a saved bare token because it already carries the
        // token.
        val persistedWsState = workspaceStateFromPersistence()
        log.trace("wsState ${if (persistedWsState == null) "is not found in storage" else "exists in localStorage"}")

        if (persistedWsState != null) {
            // This client is built on wsLifetime, so a later sign-out or sign-in ends it.
            val client =
                clientForNonInteractiveSignIn(
                    wsLifetime,
                    persistedWsState.token
                )
            val ws = createWorkspace(wsLifetime, client, persistedWsState)
            newWorkspace(ws, wsLifetime)
            return true
        }

        // Non-browser clients stop here and do not fall back to the stored bare token.
        if (prefersOfflineNonInteractiveSignIn)
            return false

        val token = authPersistence.get("token")
        // When "expires" is absent, the expiry stays null; the last two fields are always null and
        // "".
        val tokenInfo = token?.let { TokenInfo(it, authPersistence.get("expires")?.let { str -> KDateTime(str) }, null, "") }
        log.trace("Restoring wsState: token ${if (tokenInfo == null) "is undefined" else "exists in localStorage"}")
        if (tokenInfo == null) {
            return false
        }

        val client =
            clientForNonInteractiveSignIn(
                wsLifetime,
                tokenInfo
            )
        // This fresh state is not saved here; it is written later by the profile-update callback
        // set up in newWorkspace.
        val state = createWorkspaceState(client)
        val ws = createWorkspace(wsLifetime, client, state)
        newWorkspace(ws, wsLifetime)
        return true
    }

    private suspend fun clientForNonInteractiveSignIn(
        lifetime: Lifetime,
        tokenInfo: TokenInfo
    ): KCircletClient {
        val tokenSource = hostTokenSource(host, tokenInfo, wsConfig)
        // Offline-capable clients use the stored token as is instead of asking the token source
        val token = if (prefersOfflineNonInteractiveSignIn) tokenInfo else tokenSource.token()
        val apiServer = wsConfig.apiServer
        // The substorage is keyed by the subject of the token actually used, which offline clients
        // take from the stored token.
        val persistence = clientPersistenceSubstorage(token)
        return KCircletClient(
            lifetime, tokenSource, apiServer, persistence, persistenceConfiguration,
            features = wsConfig.features,
            clientType = clientType,
            clientInfo = clientInfo,
            socketFactory = wsConfig.http,
            telemetry = telemetry,
            metrics = metrics,
            apiFlagChecker = apiFlagChecker
        )
    }

    // Only the Browser client type is false; every other client type is true.
    private val prefersOfflineNonInteractiveSignIn: Boolean
        get() {
            return clientType != ClientType.Browser
        }

    // Holds the substorage of the latest sign-in attempt, even if that attempt failed later, so
    // signOut can clear it without a token.
    private var clientPersistenceSubstorage: Persistence? = null

    private fun clientPersistenceSubstorage(tokenInfo: TokenInfo): Persistence {
        val p = clientPersistence.substorage(tokenInfo.payload().sub)
        clientPersistenceSubstorage = p
        return p
    }

    public override suspend fun signOut(terminateSessions: Boolean, clearStorage: Boolean) {
        if (terminateSessions) {
            // Sessions are ended while the workspace is still published and its lifetime still
            // alive.
            workspace.value?.let { doTerminateAuthSessions(it) }
        }
        workspace.value = null
        // Advancing the lifetimes ends the old workspace's lifetime, which also stops its
        // connection-status subscription and its profile updates.
        workspaceLifetimes.next()
        // Storage is cleared last: a profile update of the workspace that is still alive saves its state again.
        if (clearStorage) {
            // Only the substorage from the latest sign-in attempt is cleared; substorages of
            // earlier users stay.
            clientPersistenceSubstorage?.clear()
            authPersistence.clear()
        }
    }

    private suspend fun workspaceStateFromPersistence(): WSS? {
        try {
            val wsStateString = authPersistence.get("workspace-state-key")
            // An empty string is treated the same as a missing key.
            return if (wsStateString.isNullOrEmpty()) {
                log.debug { "Workspace state is null or empty" }
                null
            } else {
                parseWorkspaceState(wsStateString)
            }
        } catch (th: Throwable) {
            // An unreadable state is dropped so that it is not read again
            authPersistence.delete("workspace-state-key")
            log.warn(th) { "Can not get workspace state from persistence." }
        }
        // Reached after a caught exception, once the bad entry has been deleted.
        return null
    }

    private fun newWorkspace(ws: WS, wsLifetime: Lifetime) {
        ws.client.connectionStatus.forEach(wsLifetime) {
            if (it is ConnectionStatus.AuthFailed) {
                // Launched on Lifetime.Eternal rather than wsLifetime, so the host's handling is
                // not cancelled if it ends this workspace's lifetime.
                Lifetime.Eternal.launch(ui) { host.authFailed(it) }
            }
        }
        updateMyProfile(ws) {
            // Each profile update rewrites the saved state with the client's current token.
            authPersistence.put("workspace-state-key", printWorkspaceState(ws.currentState(ws.client.token)))
        }
        // The workspace is published last, after its auth-failure watcher and profile updates are
        // in place.
        workspace.value = ws
    }
}
