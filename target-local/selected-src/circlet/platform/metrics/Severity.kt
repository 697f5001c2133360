package circlet.platform.metrics

enum class Severity { NONE, INFO, WARN, ERROR }
