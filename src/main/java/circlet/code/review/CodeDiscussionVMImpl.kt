/*
 * A view model for one code discussion. It derives resolvable, resolved, pending, suggested-edit
 * and root-message state from the discussion record's live property. It sends resolve, reopen,
 * accept and reject requests to the code review service through the injected execute callback.
 * Every request gets a lifetime from actionLifetimes, which is scoped to this view model's
 * lifetime.
 */
package circlet.code.review

import circlet.client.api.getIdentifier
import circlet.code.isDiscussionTombstone
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.ModerateSuggestedEdit
import circlet.code.api.getResolvedOrNull
import circlet.code.api.impl.codeReviewService
import circlet.platform.api.Ref
import circlet.platform.client.property
import circlet.platform.client.resolve
import circlet.projects.globalProjectCompleteProvider
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.unsafeGetOrNull
import runtime.reactive.property.map

class CodeDiscussionVMImpl(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    internal val discussion: Ref<CodeDiscussionRecord>,
    private val execute: (Lifetime, suspend (Lifetime) -> Unit) -> Unit
) : Lifetimed, CodeDiscussionVM {
    internal val client = workspace.client
    private val permissions = workspace.permissions
    private val actionLifetimes = SequentialLifetimes(lifetime)

    private val prop = discussion.property()

    /**
     * A tombstoned discussion is reported as not resolvable, whatever the record's own flag says.
     */
    override val resolvable = map(prop) {
        if (discussion.isDiscussionTombstone()) false else it.resolvable
    }

    override val resolved = map(prop) { it.resolved }

    override val pending = map(prop) { it.pending }

    override val suggestedEdit = map(prop) { it.suggestedEdit }

    override val resolvedOrNull = derived { prop.live.getResolvedOrNull() }

    override val rootMessageDeleted = map(prop) { it.rootMessageDeleted }

    /**
     * This is resolved once, at construction. When it is null, projectComplete is also null, so
     * canReopenSuggestedEdit stays false.
     */
    private val projectRef = discussion.resolve().project
    private val projectComplete = projectRef?.let { globalProjectCompleteProvider.get(lifetime, workspace, it.resolve().key) }

    /**
     * This is true only when the suggested edit's status is Rejected and the loaded project grants
     * ModerateSuggestedEdit. A missing edit, any other status, or a project that is absent or not
     * yet loaded gives false.
     */
    override val canReopenSuggestedEdit = derived {
        val suggestedEdit = discussion.property().live.suggestedEdit
        if (suggestedEdit?.status == CodeDiscussionSuggestedEditState.Rejected) {
            projectComplete?.live?.unsafeGetOrNull()?.let { projectRes ->
                permissions.hasPermission(projectRes, ModerateSuggestedEdit)
            } ?: false
        } else false
    }

    /**
     * This view model always reports that accepting is not allowed.
     */
    override val canAccept = derived { false }

    /**
     * A null value counts as unresolved.
     */
    override fun toggleResolution(resolved: Boolean?) {
        // The lifetime comes from actionLifetimes and is passed with the request to execute.
        val lt = actionLifetimes.next()

        execute(lt) {
            client.api.codeReviewService().resolveCodeDiscussion(discussion.id, resolved == true)
        }
    }


    override fun reopenSuggestedEdit() {
        // If the reopen permission is false, this throws IllegalStateException before any lifetime
        // is taken or request is sent.
        check(canReopenSuggestedEdit.value) { "Unable to reopen suggested edit" }

        val lt = actionLifetimes.next()

        execute(lt) {
            val codeReviewService = client.api.codeReviewService()
            codeReviewService.reopenSuggestedEdit(
                projectRef!!.getIdentifier(),
                discussion.id
            )
        }
    }

    override fun tryAcceptSuggestedEdit(commitMessage: String?) {
        val lt = actionLifetimes.next()

        execute(lt) {
            val codeReviewService = client.api.codeReviewService()
            // A null commit message is sent as an empty string.
            codeReviewService.acceptSuggestedEdit(
                projectRef!!.getIdentifier(),
                discussion.id,
                commitMessage.orEmpty()
            )
        }
    }

    override fun rejectSuggestedEdit() {
        val lt = actionLifetimes.next()

        execute(lt) {
            val codeReviewService = client.api.codeReviewService()
            codeReviewService.rejectSuggestedEdit(
                projectRef!!.getIdentifier(),
                discussion.id
            )
        }
    }
}
