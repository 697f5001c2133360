package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object JobPersonalSubscriptionServiceApiDecorators : ApiDecoratorCollection()
