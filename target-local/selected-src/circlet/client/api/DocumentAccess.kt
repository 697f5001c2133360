package circlet.client.api

/**
 * A null permissions list means no recipients were specified at all, which is distinct from an
 * empty list.
 */
class DocumentAccess(val permissions: List<DocumentAccessRecipient>? = null)
