package circlet.pipelines.common.api

/**
 * Instances are value-compared, so equal fields with a different binding are distinct messages.
 */
data class TracingMessage(
    // timestamp in milliseconds
    val timestampMs: Long,
    // fractional figures in follow up timestamps after dot
    val additionalPrecision: Int,
    val binding: TracingBinding,
    val level: TraceLevel,
    val message: String
)
