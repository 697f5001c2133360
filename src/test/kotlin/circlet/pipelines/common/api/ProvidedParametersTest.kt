/*
 * Exercises the run parameter keys and the ProvidedParameters builder that fills them. Keys are
 * checked for their string form, their round trip through fromString, their equality and their
 * ordering. The builder is driven through populateGitCheckout with a snapshot context of resolved
 * repository revisions, a list of extra checkouts and trigger data. Results are turned into plain
 * string maps, so each test ties key names straight to their values.
 */
package circlet.pipelines.common.api

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNotEquals

class ProvidedParametersTest {
    /**
     * Shorthand for a resolved revision: a Git ref, the commit it resolved to, and how it was
     * resolved.
     */
    private fun rev(ref: String, commit: String, source: ResolvedRevision.Source) = ResolvedRevision(GitRef(ref), commit, source)

    /**
     * The job's own repository at refs/heads/main, commit c1, with no checkout folder; several
     * tests reuse it as the default repository.
     */
    private val main = ParametersSnapshotRepoData("main", rev("refs/heads/main", "c1", ResolvedRevision.Source.HEAD_SNAPSHOT), null)

    /**
     * Turns the parameter map's keys into their strings so whole results can be compared with
     * string literals.
     */
    private fun keys(parameters: ProvidedParameters) = parameters.parameters.mapKeys { it.key.key }

    @Test
    fun `run parameter keys have their names and read back`() {
        assertEquals("run:id", RunParameterKey.ExecutionId.key)
        assertEquals("run:job.name", RunParameterKey.Job.Name.key)
        assertEquals("run:git-checkout.lib.commit", RunParameterKey.GitCheckout.Commit("lib").key)
        assertEquals("{{ run:project.key }}", RunParameterKey.Project.Key.asReferenceString())
        // Each of these keys, including those built from a repository name or a review action,
        // must parse back to an equal object.
        for (key in listOf(RunParameterKey.ExecutionNumber, RunParameterKey.DefaultGitCheckout.Ref, RunParameterKey.GitCheckout.Ref("lib"),
                           RunParameterKey.Trigger.CodeReview.Source.Ref(ProvidedParameters.CodeReviewAction.CLOSED))) {
            assertEquals(key, RunParameterKey.fromString(key.key))
        }
    }

    @Test
    fun `unknown keys stay unknown and never equal a known one`() {
        // A key with the run prefix but no known name is kept as Unknown rather than rejected.
        assertEquals(RunParameterKey.Unknown("run:nothing"), RunParameterKey.fromString("run:nothing"))
        // Two segments between git-checkout and ref do not make a per-repository key, and tryParse
        // gives null rather than throwing.
        assertEquals(null, RunParameterKey.GitCheckout.tryParse("run:git-checkout.a.b.ref"))
        // Unknown holding the same string as ExecutionId is still a different key, so equality
        // does not go by the string alone.
        assertNotEquals<RunParameterKey>(RunParameterKey.ExecutionId, RunParameterKey.Unknown("run:id"))
    }

    @Test
    fun `equal per-repository checkout keys sort as one`() {
        // Two equal Commit keys collapse into one set entry and the Ref key of the same repository
        // stays apart: three inserts, two elements.
        assertEquals(2, sortedSetOf<RunParameterKey>(RunParameterKey.GitCheckout.Commit("lib"), RunParameterKey.GitCheckout.Commit("lib"), RunParameterKey.GitCheckout.Ref("lib")).size)
        assertEquals(0, RunParameterKey.Trigger.Manual.GitCheckout.Ref("lib").compareTo(RunParameterKey.Trigger.Manual.GitCheckout.Ref("lib")))
    }

    @Test
    fun `git checkout parameters of the job repository and the extra ones`() {
        val lib = ParametersSnapshotRepoData("lib", rev("refs/heads/dev", "c2", ResolvedRevision.Source.SAFE_MERGE), null)
        val context = ParametersSnapshotContext(main, listOf(main, lib))

        val parameters = ProvidedParameters {
            // Cloning is on and lib is asked for as an extra checkout; the job repository main is
            // also in the context.
            populateGitCheckout(context, true, listOf(ParametersSnapshotAdditionalCheckoutRepo("lib", null)), "job", ParametersSnapshotTriggerData.Schedule)
        }

        // The job repository shows up both under the bare keys and under its own name, and the
        // repositories key joins both names with a comma.
        assertEquals(
            mapOf(
                "run:git-checkout.ref" to "refs/heads/main", "run:git-checkout.commit" to "c1",
                "run:git-checkout.main.ref" to "refs/heads/main", "run:git-checkout.main.commit" to "c1",
                "run:git-checkout.lib.ref" to "refs/heads/dev", "run:git-checkout.lib.commit" to "c2",
                "run:git-checkout.repositories" to "lib,main",
            ),
            keys(parameters)
        )
    }

    @Test
    fun `a repository cloned twice is told apart by its folder`() {
        // The same repository twice, told apart only by its folder.
        val twice = listOf(ParametersSnapshotAdditionalCheckoutRepo("lib", "/a/"), ParametersSnapshotAdditionalCheckoutRepo("lib", "B Dir"))
        val context = ParametersSnapshotContext(main, listOf(
            ParametersSnapshotRepoData("lib", rev("r1", "c1", ResolvedRevision.Source.HEAD_SNAPSHOT), "/a/"),
            ParametersSnapshotRepoData("lib", rev("r2", "c2", ResolvedRevision.Source.HEAD_SNAPSHOT), "B Dir"),
        ))

        val parameters = keys(ProvidedParameters { populateGitCheckout(context, true, twice, "job", ParametersSnapshotTriggerData.Schedule) })

        // The folder becomes a suffix of the repository part of the key: "/a/" gives lib-a and "B
        // Dir" gives lib-b-dir, lower-cased, with the slashes dropped and the space turned into a
        // hyphen.
        assertEquals("r1", parameters["run:git-checkout.lib-a.ref"])
        assertEquals("c2", parameters["run:git-checkout.lib-b-dir.commit"])
        // The two lib clones appear once in the repositories list.
        assertEquals("lib,main", parameters["run:git-checkout.repositories"])
    }

    @Test
    fun `nothing is checked out when cloning is off`() {
        // With cloning off no key is set at all, not even for the job repository.
        assertEquals(emptyMap(), keys(ProvidedParameters { populateGitCheckout(ParametersSnapshotContext(main, listOf(main)), false, emptyList(), "job", ParametersSnapshotTriggerData.Schedule) }))
    }

    @Test
    fun `revisions of a review point to the trigger parameters`() {
        val source = rev("refs/heads/feature", "s1", ResolvedRevision.Source.MERGE_REQUEST_SOURCE)
        // A review-opened trigger whose review has id 7, the feature source revision, main's
        // revision, and number 3.
        val opened = ParametersSnapshotTriggerData.CodeReviewOpened("r1", source, null, ParametersCodeReview(7, source, main.revision, 3))
        // The job repository's revision here is the review's source revision, and that is what
        // makes the checkout ref point to a trigger parameter.
        val context = ParametersSnapshotContext(main.copy(revision = source), emptyList())

        val parameters = keys(ProvidedParameters {
            populateGitCheckout(context, true, emptyList(), "job", opened)
            populateMergeRequestInfoIfAny(opened)
            codeReviewOpenedTrigger { reviewId("r1") }
        })

        // Instead of the literal ref, the checkout ref is a reference string to the trigger's
        // source ref parameter.
        assertEquals("{{ run:trigger.code-review-opened.source.ref }}", parameters["run:git-checkout.ref"])
        assertEquals("7", parameters[RunParameterKey.CodeReview.Id.key])
        assertEquals("3", parameters[RunParameterKey.CodeReview.Number.key])
        assertEquals("code-review-opened", parameters["run:trigger.type"])
        // The same context with a schedule trigger fails, because no review trigger is there for
        // the source revision to refer to.
        assertFailsWith<IllegalStateException> {
            ProvidedParameters { populateGitCheckout(context, true, emptyList(), "job", ParametersSnapshotTriggerData.Schedule) }
        }
    }
}
