package circlet.platform.metrics.product

interface MetricsSession {
    fun currentSessionId(): String?
}
