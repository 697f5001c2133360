/*
 * Two tests sign in to an in-process server whose stubs are all registered before signIn. The
 * first creates project ACME with repository app and drives external check statuses on the default
 * branch's head commit, each hosting service's credential flags, and code issues stored per
 * commit. The second uses the example's registerCodeReview and declareRepository to open a merge
 * request and a discussion addressed by review number. It also checks that declaring a repository
 * in an unknown project fails.
 */
package circlet.code.api

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ReviewIdentifier
import circlet.client.api.GitCommitFileRequest
import circlet.client.api.impl.codeViewService
import circlet.client.api.impl.projects
import circlet.client.api.impl.repositoryService
import circlet.code.api.impl.codeIssuesService
import circlet.code.api.impl.codeReviewService
import circlet.code.api.impl.externalChecksService
import circlet.code.api.impl.gitHubService
import circlet.code.api.impl.gitLabService
import circlet.client.api.RemoteRepositoryAuth
import circlet.code.review.getCommitStatuses
import circlet.platform.client.onUi
import circlet.workspaces.SignedInServer
import example.declareRepository
import example.registerCodeReview
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import runtime.RpcException
import runtime.reactive.awaitValue
import teamserver.CodeReviewStub
import teamserver.ProjectsStub
import teamserver.RepositoriesStub

/**
 * Repository browsing's services and the code-review example's path, against the git hosting stand-in,
 * from the signed-in workspace.
 */
class RepositoryServicesInReviewTest {
    @Test
    fun `a commit's external checks, the repository's token and secrets, and the code issues new in a commit are served`() = onUi {
        SignedInServer().use { s ->
            ProjectsStub(s.server, s.profiles).register()
            val repositories = RepositoriesStub(s.server).also { it.register() }
            val ws = s.signIn()
            val api = ws.client.api
            api.projects().createProject(ProjectKey("ACME"), "Acme")
            // main is the commit id at the head of the new repository's default branch. It is the
            // revision the statuses are reported on and the parent of the commit made below.
            val main = api.repositoryService().createNewRepository(ProjectIdentifier.Key("ACME"), "app").defaultBranch!!.ref
            val project = ProjectIdentifier.Id(api.projects().getProject(ProjectIdentifier.Key("ACME"))!!.id)

            // Returns a suspending lambda instead of reporting at once, so each status is sent
            // only when the result is invoked with ().
            fun report(status: ExecutionStatus) = suspend {
                api.externalChecksService().addStatus(project, "app", "main", main, null, status, "https://ci/1", "CI", "build", "b1", null, null, null)
            }
            report(ExecutionStatus.FINISHED)()
            // The same check (CI, build, b1) is reported twice on one commit: first FINISHED, then
            // SUCCEEDED.
            report(ExecutionStatus.SUCCEEDED)()
            // the merge request screen asks the statuses of its source branch
            val statuses = ws.lifetime.getCommitStatuses(ws.client, project, "app", "main").awaitValue(timeoutMillis = 15_000) { it != null }
            // Only one entry comes back, with the later status, so a repeated report of one check
            // replaces the earlier one. The DTO holds the values in the order CI, b1, build.
            assertEquals(listOf(ExternalCheckDTO("CI", "b1", "build", ExecutionStatus.SUCCEEDED)), statuses)

            val gitHub = api.gitHubService()
            assertEquals(false, gitHub.isRepositoryGitHubTokenDefined(ProjectKey("ACME"), "app"))
            gitHub.setRepositoryGitHubToken(ProjectKey("ACME"), "app", RemoteRepositoryAuth.Password("me", "t"))
            gitHub.setRepositoryGitHubWebhookSecret(ProjectKey("ACME"), "app", "s")
            // The token and the GitHub webhook secret now read true, while the GitLab webhook
            // secret of the same repository stays false, so each service keeps its own flags.
            assertEquals(listOf(true, true, false), listOf(gitHub.isRepositoryGitHubTokenDefined(ProjectKey("ACME"), "app"),
                gitHub.isRepositoryGitHubWebhookSecretDefined(ProjectKey("ACME"), "app"), api.gitLabService().isRepositoryGitLabWebhookSecretDefined(ProjectKey("ACME"), "app")))

            fun issue(path: String, message: String) = RepositoriesStub.Issue(path, 1, "WARNING", message, "lint", "unused", "style")
            // The README issue already exists on main, so it is not new in the next commit.
            repositories.addIssues("ACME", "app", main, listOf(issue("README.md", "old")))
            // Commits a.kt onto branch main with main as its parent. next is the resulting commit
            // id.
            val next = api.codeViewService().editFiles(ProjectIdentifier.Key("ACME"), "app", main, "main", "More", listOf(GitCommitFileRequest("a.kt", "val a = 1\n"))).resultCommitId!!
            repositories.addIssues("ACME", "app", next, listOf(issue("README.md", "old"), issue("a.kt", "new")))
            val issues = api.codeIssuesService()
            // With true, only files whose issues are new in next are listed. That is a.kt, not
            // README.md, whose issue was also on main.
            assertEquals(listOf("a.kt"), issues.loadIssuesFiles(ProjectKey("ACME"), "app", next, true, null, null))
            assertEquals(listOf("old"), issues.loadIssues(ProjectKey("ACME"), "app", next, "README.md", false).map { it.message })
            // Issue counts per commit on branch main, newest first, for at most 5 commits: next
            // has 2 issues and main has 1.
            assertEquals(listOf(next to 2, main to 1), issues.loadIssuesInfo(ProjectKey("ACME"), "app", "main", 5).map { it.commit to it.issueCount })
        }
    }

    @Test
    fun `the example declares its repository, and a discussion is created by review number, while an unknown project fails`() = onUi {
        SignedInServer().use { s ->
            ProjectsStub(s.server, s.profiles).register()
            RepositoriesStub(s.server).register()
            CodeReviewStub(s.server, s.profiles.me["id"].asText()).register()
            val ws = s.signIn()
            registerCodeReview(ws.client)
            ws.client.api.projects().createProject(ProjectKey("ACME"), "Acme")
            val project = ProjectIdentifier.Key("ACME")

            // Makes repository app in ACME, with the feature and main branches that the merge
            // request below names.
            declareRepository(ws.client, "ACME")
            val reviews = ws.client.api.codeReviewService()
            val review = reviews.createMergeRequest(project, "app", "refs/heads/feature", "refs/heads/main", "Example").resolve()
            val anchor = CodeDiscussionAnchor(ProjectKey("ACME"), "app", review.branchPairs.first().sourceBranchRef, "README.md", 2, null, null)
            // The review is addressed by its number, not its id. The returned discussion keeps the
            // anchor's file and line.
            val discussion = reviews.createDiscussion(anchor, text = "Why?", reviewId = ReviewIdentifier.Number(review.number)).resolve()
            assertEquals("README.md" to 2, discussion.anchor.filename to discussion.anchor.line)

            // No project NOPE exists, so the server's error reaches the caller as an RpcException.
            assertFailsWith<RpcException> { declareRepository(ws.client, "NOPE") }
        }
    }
}
