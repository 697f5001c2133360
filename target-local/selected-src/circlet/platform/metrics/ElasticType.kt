package circlet.platform.metrics

/**
 * How a numeric id is stored in the metrics index: as text or as a number.
 */
enum class ElasticType { KEYWORD, LONG }
