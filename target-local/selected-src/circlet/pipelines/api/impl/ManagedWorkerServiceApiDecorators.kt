package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object ManagedWorkerServiceApiDecorators : ApiDecoratorCollection()
