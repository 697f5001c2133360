package circlet.pipelines.api

/**
 * defaultValueOverridden records whether the declared default was replaced.
 */
sealed class JobExecutionDeclaredParameter : JobExecutionParameter() {
    abstract val defaultValueOverridden: Boolean

    /**
     * Carries only a nullable referenceValue, not a value, and unlike Text does not implement
     * JobParameterWithValue.
     */
    data class Secret(
        override val key: String,
        val referenceValue: String?,
        override val defaultValueOverridden: Boolean
    ) : JobExecutionDeclaredParameter()

    data class Text(
        override val key: String,
        override val value: String?,
        override val defaultValueOverridden: Boolean
    ) : JobExecutionDeclaredParameter(), JobParameterWithValue
}
