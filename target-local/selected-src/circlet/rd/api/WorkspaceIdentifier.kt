package circlet.rd.api

/**
 * Names a workspace by its id or, when [id] is null, by its external id.
 */
data class WorkspaceIdentifier(val id: String?, val externalId: String?)
