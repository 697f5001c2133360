/*
 * Lists status changes on an application's requested rights; one value covers both rejecting and
 * approving.
 */
package circlet.client.api

/** What the current user may do with an application's rights in a context (ApplicationContexts.allowedOperations). */
enum class PermissionContextOperation {
    SetStatusToRequested,
    SetStatusToRejectedOrApproved,
    SetStatusToNone
}
