package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object JobExecutionServiceApiDecorators : ApiDecoratorCollection()
