package circlet.pipelines.api.subscriptions

import circlet.client.api.CPrincipal
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class JobExecutionTrigger {
    data class Manual(
        val principal: CPrincipal
    ) : JobExecutionTrigger()

    object Schedule : JobExecutionTrigger()

    data class CodeReviewClosed(
        val reviewId: String
    ) : JobExecutionTrigger()

    data class CodeReviewOpened(
        val reviewId: String
    ) : JobExecutionTrigger()

    data class SafeMerge(
        val principal: CPrincipal
    ) : JobExecutionTrigger()

    data class GitBranchDeleted(
        val branches: List<String>
    ) : JobExecutionTrigger()

    data class GitPush(
        val commit: String
    ) : JobExecutionTrigger()
}
