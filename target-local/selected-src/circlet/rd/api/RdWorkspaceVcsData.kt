package circlet.rd.api

/**
 * Value type with generated equals and hashCode; mergeRequestNumber is null when absent.
 */
data class RdWorkspaceVcsData(val repoName : String,
                              val branchName: String,
                              val revision : String,
                              val mergeRequestNumber: Int?,
                              val containsNotPushedChanges: Boolean)
