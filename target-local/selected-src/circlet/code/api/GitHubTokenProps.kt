package circlet.code.api

import platform.common.ApiFlagAnnotation

/**
 * Shares the CheckToken flag with getRepositoryGitHubToken because only that method returns this
 * type.
 */
@ApiFlagAnnotation(cls = GitHubService.Flags.CheckToken::class)
data class GitHubTokenProps(val verified: Boolean, val message: String?)
