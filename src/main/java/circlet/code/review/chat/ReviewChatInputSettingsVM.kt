/*
 * Every member except review and setting is a reactive property, so the input updates as the
 * action, the offered actions, the role or the turn change.
 */
package circlet.code.review.chat

import circlet.client.api.SettingField
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewRecord
import circlet.platform.api.Ref
import runtime.reactive.Property

/**
 * The submit choices of a review's chat input: the default action (from the profile [setting]: drafts or not), the
 * actions offered, and the writer's place in the review (role, whether it is their turn).
 */
interface ReviewChatInputSettingsVM {
    /**
     * Nullable, so the input can exist without a review attached.
     */
    val review: Ref<CodeReviewRecord>?
    val setting: SettingField<Boolean>
    val currentAction: Property<ReviewChatInputAction>
    val availableActions: Property<List<ReviewChatInputAction>>
    /**
     * Both role and turn are nullable, so the writer's role and turn may be unknown.
     */
    val role: Property<CodeReviewParticipantRole?>
    val isMyTurn: Property<Boolean?>
}
