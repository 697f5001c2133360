package circlet.pipelines.api

import platform.db.annotations.OrderedEnum

/**
 * Each constant carries an explicit order number rather than relying on its declaration position.
 */
enum class ArtifactUsageType(override val orderNumber: Int) : OrderedEnum {
    CONSUMED(1),
    PROVIDED(2)
}
