package circlet.pipelines.api

/**
 * Every subclass is a parameter entry identified by key; only the Modified branch carries an
 * updateTime.
 */
public sealed class ParameterDTO {
    public abstract val key: String

    public data class WorkerParameterDTO(override val key: String, val value: String) : ParameterDTO()

    public data class ProvidedParameterDTO(override val key: String, val value: String) : ParameterDTO()

    /**
     * Keeps the initial value when a key was not changed.
     */
    public data class NotModified(
        override val key: String,
        val initialValue: String,
    ) : ParameterDTO()

    /**
     * Updated keeps both values, Added only the new one, Deleted only the initial one; each
     * records when it happened.
     */
    public sealed class Modified : ParameterDTO() {
        public abstract val updateTime: Long

        public data class Updated(
            override val key: String,
            val initialValue: String,
            val newValue: String,
            override val updateTime: Long,
        ) : Modified()

        public data class Added(
            override val key: String,
            val newValue: String,
            override val updateTime: Long,
        ) : Modified()

        public data class Deleted(
            override val key: String,
            val initialValue: String,
            override val updateTime: Long,
        ) : Modified()
    }
}
