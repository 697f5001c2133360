/*
 * Drives the interface's own reviewer handling through a fake form. Its state is a fixed approval
 * rule with ann and an empty slot, a code owner rule with bob, and an empty optional list. Adding
 * puts a reviewer among the optional ones. Replacing an optional reviewer asks
 * getMatchingRuleModel for a rule and fills that rule's empty slot; if there is no rule, the new
 * reviewer takes the old one's place. getReviewerParams then lists the fixed rule's slots, then
 * the code owner slots flagged true, then the optional reviewers.
 */
package circlet.code.review.reviewerSelector

import circlet.automation.JobExecutionListVM
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.ReviewerParam
import circlet.code.review.CommitStatusVM
import circlet.code.review.RestrictionItemResolver
import circlet.platform.api.Ref
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.loadingProperty
import runtime.reactive.mutableProperty
import runtime.reactive.property

/**
 * ReviewersFormSelectorVM places a chosen reviewer in the approval
 * rule they satisfy, else among the optional reviewers, and sends the rules' slots and the optional reviewers as the
 * review's reviewers (code owners marked); the form here gives it fixed rules (the edit form's own selector is in
 * CommonEditReviewFormVMImplTest).
 */
class ReviewersFormSelectorVMTest {
    private fun profile(id: String): Ref<TD_MemberProfile> = Ref(id, "people", null)

    /**
     * A minimal ApprovalRuleVM with one mutable property per slot, null for an empty slot; setSlot
     * writes by index.
     */
    private class Rule(vararg slots: Ref<TD_MemberProfile>?) : ApprovalRuleVM<Unit> {
        override val slots: List<MutableProperty<Ref<TD_MemberProfile>?>> = slots.map { mutableProperty(it) }
        override fun setSlot(index: Int, profile: Ref<TD_MemberProfile>) { slots[index].value = profile }
    }

    private val rule = Rule(profile("ann"), null)
    private val codeOwners = Rule(profile("bob"))

    private val form = object : ReviewersFormSelectorVM {
        override val projectIdentifier: Property<ProjectIdentifier> = property(ProjectIdentifier.Key("ACME"))
        override val staticApprovalRules: Property<List<ApprovalRuleVM<*>>?> = property(listOf(rule))
        override val codeOwnerApprovalRules: Property<List<ApprovalRuleVM<*>>?> = property(listOf(codeOwners))
        override val protectedBranchModel: Property<RestrictionItemResolver?> = property(null)
        override val commitStatusModel: Property<CommitStatusVM?> = property(null)
        override val jobExecutionsModel: Property<JobExecutionListVM?> = property(null)
        override val qualityGateSettings: Property<MergeRequestQualityGateSettings?> = property(null)
        // Reports loaded at once.
        override fun isLoading(): LoadingProperty<Any> = loadingProperty(LoadingValue.Loaded(Unit))
        override val optionalReviewers: MutableProperty<List<Ref<TD_MemberProfile>>> = mutableProperty(emptyList())
        // the rule takes whoever an approval rule of the item names
        override fun getMatchingRuleModel(item: ParticipantSelectorItem): ApprovalRuleVM<*>? = rule.takeIf { item.approvingRules.isNotEmpty() }
    }

    /**
     * An approving item carries one approval rule set; a non-approving item carries none, which
     * getMatchingRuleModel reads as no rule.
     */
    private fun item(id: String, approving: Boolean) =
        ParticipantSelectorItem(profile(id), ParticipantSelectorSection.SUGGESTED_REVIEWER, null, if (approving) listOf(setOf("leads")) else emptyList(), null)

    @Test
    fun `a reviewer goes to the rule they satisfy or replaces the optional one, and all are sent with code owners marked`() = runBlocking {
        // Both go to the optional list, as the later assertion shows.
        form.addReviewer(profile("cid"))
        form.addReviewer(profile("dan"))
        // dan, replaced by one the rule takes: dan leaves, the rule's empty slot is filled
        form.replaceOptionalReviewer(profile("dan"), item("eve", approving = true))
        assertEquals(listOf("cid"), form.optionalReviewers.value.map { it.id })
        assertEquals(listOf("ann", "eve"), rule.slots.map { it.value?.id })
        // cid, replaced by one no rule takes: in cid's place
        form.replaceOptionalReviewer(profile("cid"), item("fay", approving = false))
        assertEquals(listOf("fay"), form.optionalReviewers.value.map { it.id })

        // The order is fixed rule slots first, then code owners flagged true, then optional
        // reviewers.
        assertEquals(
            listOf(ReviewerParam("ann", false), ReviewerParam("eve", false), ReviewerParam("bob", true), ReviewerParam("fay", false)),
            form.getReviewerParams()
        )
        // Removing the only optional reviewer empties the list.
        form.removeReviewer(profile("fay"))
        assertEquals(emptyList(), form.optionalReviewers.value)
    }
}
