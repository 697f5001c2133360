package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object AutomationInternalSchedulerStatsServiceApiDecorators : ApiDecoratorCollection()
