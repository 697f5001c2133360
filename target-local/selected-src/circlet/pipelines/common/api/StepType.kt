package circlet.pipelines.common.api

import platform.db.annotations.OrderedEnum

enum class StepType(override val orderNumber: Int) : OrderedEnum {
    /**
     * orderNumber is the persisted value, so existing numbers must not be renumbered or reused.
     */
    CONTAINER(0), DOCKER_COMPOSE(1), HOST(2);
}
