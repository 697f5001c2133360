package circlet.pipelines.common.api

/**
 * What a [TracingMessage] is about.
 */
sealed class TracingBinding
