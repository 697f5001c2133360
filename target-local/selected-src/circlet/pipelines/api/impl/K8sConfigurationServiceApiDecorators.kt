package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object K8sConfigurationServiceApiDecorators : ApiDecoratorCollection()
