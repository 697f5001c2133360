package circlet.platform.metrics.api

/**
 * Client metrics sent in one report (MetricsService.report): each metric's name and value.
 */
data class MetricsRequest(val metrics: List<Pair<String, Long>>)
