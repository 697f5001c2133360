/*
 * Pins how GitLabCommonUtil parses GitLab repository URLs into owner and repository names. It also
 * pins the host check and the webhook page URL built from a parsed name.
 */
package circlet.code.gitlab

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class GitLabCommonUtilTest {
    @Test
    fun `parseGitlabURLSafe reads owner and repository from https and ssh urls`() {
        assertEquals(GitLabCommonUtil.GitLabRepoName("acme", "tools"), GitLabCommonUtil.parseGitlabURLSafe("https://gitlab.com/acme/tools.git"))
        // Anything after the /-/ separator is ignored.
        assertEquals(GitLabCommonUtil.GitLabRepoName("acme", "tools"), GitLabCommonUtil.parseGitlabURLSafe("https://gitlab.com/acme/tools/-/tree/main"))
        assertEquals(GitLabCommonUtil.GitLabRepoName("acme", "tools"), GitLabCommonUtil.parseGitlabURLSafe("git@gitlab.com:acme/tools.git"))
    }

    @Test
    fun `other hosts and ssh urls without git suffix are not gitlab repositories`() {
        assertNull(GitLabCommonUtil.parseGitlabURLSafe("https://github.com/acme/tools.git"))
        // The ssh form needs the .git suffix; without it, parsing gives null.
        assertNull(GitLabCommonUtil.parseGitlabURLSafe("git@gitlab.com:acme/tools"))
        // Another host under an ssh scheme is not GitLab, while the gitlab.com https URL is, even
        // without .git.
        assertFalse(GitLabCommonUtil.isGitLabRepository("ssh://example.org/repo"))
        assertTrue(GitLabCommonUtil.isGitLabRepository("https://gitlab.com/acme/tools"))
    }

    @Test
    fun `webhook page url is built from the parsed name`() {
        // The ssh URL is turned into the https hooks page of its owner and repository.
        assertEquals("https://gitlab.com/acme/tools/-/hooks", GitLabCommonUtil.getGitLabWebhookPageURL("git@gitlab.com:acme/tools.git"))
        assertEquals("https://gitlab.com/null/-/hooks", GitLabCommonUtil.getGitLabWebhookPageURL("https://example.org/x"))
    }
}
