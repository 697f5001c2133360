package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object AutomationCreditsServiceApiDecorators : ApiDecoratorCollection()
