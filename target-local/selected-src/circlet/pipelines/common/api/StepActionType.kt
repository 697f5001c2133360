package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

/**
 * orderNumber values are fixed per constant; keep them unchanged when reordering or adding
 * constants.
 */
enum class StepActionType(override val orderNumber: Int) : OrderedEnum {
    SHELL_SCRIPT(orderNumber = 1),
    KOTLIN_SCRIPT(orderNumber = 2),
    DOCKER_COMPOSE(orderNumber = 3);
}
