package circlet.code.review.edit

import circlet.client.api.GitCommitFileRequest
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.codeViewService
import circlet.client.api.impl.repositoryService
import circlet.code.review.MergeRequestVMImpl
import circlet.code.review.ReviewScreenTestBase
import circlet.code.api.ReviewerParam
import circlet.code.api.getIdentifier
import circlet.code.api.impl.codeReviewService
import circlet.code.review.createEditReviewFormVM
import circlet.platform.api.Ref
import circlet.platform.client.onUi
import circlet.platform.client.property
import circlet.workspaces.ReadmeServer
import example.registerCodeReview
import kotlin.reflect.KVisibility
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import runtime.reactive.awaitValue

/**
 * The edit form of a merge request, as the review screen creates it, shows the title, its author, no
 * optional reviewers and the branches editor, and loads (review, quality gate of the target, reviewer slots,
 * committers); its reviewer selector adds a reviewer; its title, saved, is the review's. On the README's
 * server, its branches editor lists the source branch's commits that the target lacks.
 */
class CommonEditReviewFormVMImplTest : ReviewScreenTestBase() {
    @Test
    fun `the edit form shows the merge request's title, author and branches`() = onUi {
        val reviewVm = assertIs<MergeRequestVMImpl>(openReview(signIn()))
        assertNotNull(reviewVm.participantsRef.awaitValue(timeoutMillis = 15_000) { it != null })

        // the library's caller makes it (a public factory, as createReviewVM is)
        assertEquals(KVisibility.PUBLIC, ::createEditReviewFormVM.visibility)
        val form = assertIs<EditReviewFormVMImpl>(createEditReviewFormVM(ctx, reviewVm))
        loaded(form.isLoading)
        assertEquals("Parse input", form.title.value)
        assertEquals(listOf(me), form.authors.value.map { it.id })
        assertEquals(emptyList(), form.optionalReviewers.value)
        assertEquals("main", assertNotNull(form.mergeRequestBranchesVM).targetBranch.value?.head?.removePrefix("refs/heads/"))
        // no other open merge request from feature into main
        assertEquals(null, loaded(form.mergeRequestBranchesVM!!.existingMergeRequest))
        // its reviewer selector: no rule here, so a chosen reviewer is optional and sent as one
        form.reviewersSelector.addReviewer(Ref("bob", "people", null))
        assertEquals(listOf("bob"), form.optionalReviewers.value.map { it.id })
        assertEquals(listOf(ReviewerParam("bob", false)), form.reviewersSelector.getReviewerParams())
        // saving its title: the review's record follows; a blank title is refused
        val service = form.client.api.codeReviewService()
        form.title.value = "Parse the input"
        service.editReviewTitle(form.projectIdentifier.value, form.review.getIdentifier(), form.title.value)
        form.review.property().awaitValue(timeoutMillis = 15_000) { it.title == "Parse the input" }
        assertEquals("The review's title is blank (CodeReviewService/editReview)", assertFails { service.editReviewTitle(form.projectIdentifier.value, form.review.getIdentifier(), " ") }.message)
    }

    @Test
    fun `the edit form on the README's server lists the commits of the source that the target lacks, newest first`() = onUi {
        ReadmeServer().use { readme ->
            val ws = readme.signIn().also { registerCodeReview(it.client) }
            val project = ProjectIdentifier.Key("EXAMPLE")
            val main = ws.client.api.repositoryService().createNewRepository(project, "app", defaultBranch = "main").defaultBranch!!.ref
            val parse = ws.client.api.codeViewService().editFiles(project, "app", main, "feature", "Parse input", listOf(GitCommitFileRequest("In.kt", "in"))).resultCommitId!!
            ws.client.api.codeViewService().editFiles(project, "app", parse, "feature", "Print output", listOf(GitCommitFileRequest("Out.kt", "out")))
            val review = reviewVm(ws, project, ws.client.api.codeReviewService().createMergeRequest(project, "app", "feature", "main", "Parse and print"))
            review.participantsRef.awaitValue(timeoutMillis = 15_000) { it != null }
            val commits = assertNotNull(loaded(createEditReviewFormVM(ctx, review)!!.mergeRequestBranchesVM!!.commits) { it != null })
            assertEquals(listOf("Print output", "Parse input"), commits.elements.value.map { it.commit.message }, commits.failure.value)
        }
    }
}
