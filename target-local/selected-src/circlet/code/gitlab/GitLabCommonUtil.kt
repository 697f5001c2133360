package circlet.code.gitlab

object GitLabCommonUtil {
    /**
     * Lazy groups take the shortest owner, so only the first path segment is the owner; an https
     * URL with a subpath or .git suffix still matches.
     */
    val GITLAB_HTTPS_URL_PATTERN = "^https://gitlab\\.com/(.*?)/(.*?)(\\.git|/.*)?$".toRegex()
    val GITLAB_SSH_URL_PATTERN = "^git@gitlab\\.com:(.*?)/(.*?)\\.git$".toRegex()

    fun isGitLabRepository(url: String): Boolean {
        return parseGitlabURLSafe(url) != null
    }

    fun parseGitlabURLSafe(url: String): GitLabRepoName? {
        val result = GITLAB_HTTPS_URL_PATTERN.matchEntire(url)
            ?: GITLAB_SSH_URL_PATTERN.matchEntire(url)
        return result?.let { GitLabRepoName(it.groupValues[1], it.groupValues[2]) }
    }

    fun getGitLabWebhookPageURL(repoUrl: String): String {
        val name = parseGitlabURLSafe(repoUrl)
        // An unparsable URL leaves s null, and the template then renders the text "null" into the
        // path.
        val s = name?.let { "${it.owner}/${it.repository}" }
        return "https://gitlab.com/$s/-/hooks"
    }

    data class GitLabRepoName(val owner: String, val repository: String)
}
