package circlet.platform.metrics.product

enum class MetricsEventCategory { USER, APPLICATION }
