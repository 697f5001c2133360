package libraries.klogging

enum class KLoggingLevels { TRACE, DEBUG, INFO, WARN, ERROR }
