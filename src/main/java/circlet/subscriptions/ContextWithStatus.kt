/*
 * Builds a ContextWithStatus summary of an application's rights in one permission context, either
 * by fetching rights and allowed operations through the client API or from an already loaded
 * ApplicationAuthorizationInContext. Both builders count rights by status and take the most
 * recently modified right as the last one.
 */
package circlet.subscriptions

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDTO
import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.identifier
import circlet.client.api.impl.applicationContexts
import circlet.client.api.impl.applicationRights
import circlet.common.permissions.RightStatus
import circlet.platform.api.aDateTime
import circlet.platform.client.KCircletClient

/**
 * An application's rights in a permission context: all of them, how many are granted, requested and rejected, the last one
 * changed, and the operations the application may do there.
 */
data class ContextWithStatus(
    val app: ES_App,
    val allRights: List<RightDTO>,
    val appMetadata: ES_AppMetadata?,
    val context: PermissionContextApi,
    val grantedCount: Int,
    val requestedCount: Int,
    val rejectedCount: Int,
    val lastRight: RightDTO?,
    val allowedOperations: List<String>
)

/**
 * Makes two API calls in sequence, one for the authorized rights and one for the allowed
 * operations.
 */
suspend fun KCircletClient.createContextWithStatus(
    app: ES_App,
    appMetadata: ES_AppMetadata?,
    context: PermissionContextApi,
    allNeededRights: List<String>? = null
): ContextWithStatus {
    val rights = api.applicationRights().getAuthorizedRights(app.identifier as ApplicationIdentifier, context.identifier).filter {
        // A null allNeededRights keeps every right, but an empty list keeps none, so all three
        // counts become zero and lastRight is null.
        allNeededRights == null || it.rightCode in allNeededRights
    }
    val allowedOperations = api.applicationContexts().allowedOperations(app.identifier as ApplicationIdentifier, context.identifier)
    /**
     * A right with no timestamp is compared as aDateTime(0), so any dated right wins over it;
     * among equal timestamps maxByOrNull keeps the first.
     */
    val lastRight = rights.maxByOrNull { it.modificationTimestamp ?: aDateTime(0) }
    /**
     * A right whose status is none of the three counted ones is still in allRights, so the counts
     * can sum to less than its size.
     */
    return ContextWithStatus(
        app,
        rights,
        appMetadata,
        context,
        rights.count { it.status == RightStatus.GRANTED },
        rights.count { it.status == RightStatus.REQUESTED },
        rights.count { it.status == RightStatus.REJECTED },
        lastRight,
        allowedOperations
    )
}

fun createContextWithStatus(appInContext: ApplicationAuthorizationInContext): ContextWithStatus {
    // Null rights give a null lastRight and, on the next line, an empty allRights list.
    val lastRight = appInContext.rights?.maxByOrNull { it.modificationTimestamp ?: aDateTime(0) }
    val rights = appInContext.rights ?: emptyList()
    val app = appInContext.application.resolve()
    val metadata = appInContext.applicationMetadata.resolve()
    val context = appInContext.context
    // Unlike the API variant, this builder applies no needed-rights filter and passes the
    // operations through unchanged.
    return ContextWithStatus(
        app,
        rights,
        metadata,
        context,
        rights.count { it.status == RightStatus.GRANTED },
        rights.count { it.status == RightStatus.REQUESTED },
        rights.count { it.status == RightStatus.REJECTED },
        lastRight,
        appInContext.allowedOperations
    )
}
