package circlet.rd.api

/**
 * Where a workspace's code comes from: a repository's branch and, when given, a revision.
 */
data class RdWorkspaceSource(val repositoryName: String, val branch: String, val revision: String?)
