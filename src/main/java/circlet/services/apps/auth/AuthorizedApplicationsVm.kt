/*
 * Loads the applications authorized in one permission context and wraps each in a status object. A
 * repeatable cell fetches the raw list from the application-contexts API. A second cell maps that
 * list into status entries. Reload and removeAuthorization re-run the fetch so both lists refresh.
 */
package circlet.services.apps.auth

import circlet.client.api.PermissionContextApi
import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.identifier
import circlet.client.api.impl.applicationContexts
import circlet.permissions.PermissionsVm
import circlet.platform.client.KCircletClient
import circlet.subscriptions.ContextWithStatus
import circlet.subscriptions.createContextWithStatus
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.repeatableCell

class AuthorizedApplicationsVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val permissions: PermissionsVm,
    val context: PermissionContextApi,
    val me: String
) : Lifetimed {
    /**
     * Computed once at construction, so all fetches and removals target this same context.
     */
    private val contextIdentifier = context.identifier

    private val applications = repeatableCell<List<ApplicationAuthorizationInContext>?>(null) {
        val appContexts = client.api.applicationContexts()
        appContexts.getAuthorizedApplicationsFull(contextIdentifier)
    }

    val applicationsWithStatus = repeatableCell<List<ContextWithStatus>?>(emptyList()) {
        // Yields null whenever the raw list is null, since the map is then skipped.
        applications.live?.map { createContextWithStatus(it) }
    }

    fun reload() {
        applications.repeat()
    }

    suspend fun removeAuthorization(app: ES_App) {
        val appContexts = client.api.applicationContexts()
        appContexts.removeAuthorization(app.identifier, contextIdentifier)
        // Runs only after the removal call returns, so the refetch sees the change; if removal
        // throws, no reload happens.
        reload()
    }
}
