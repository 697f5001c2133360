package circlet.code.review

import circlet.code.api.ExternalCheckDTO

/**
 * Required defaults to false, so a status built without it counts as optional.
 */
data class CommitStatusListItem(val status: ExternalCheckDTO, val required: Boolean = false)
