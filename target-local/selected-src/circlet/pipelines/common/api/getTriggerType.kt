package circlet.pipelines.common.api

internal fun getTriggerType(action: ProvidedParameters.CodeReviewAction): ProvidedParameters.TriggerType = when (action) {
    ProvidedParameters.CodeReviewAction.OPENED -> ProvidedParameters.TriggerType.CODE_REVIEW_OPENED
    ProvidedParameters.CodeReviewAction.CLOSED -> ProvidedParameters.TriggerType.CODE_REVIEW_CLOSED
}
