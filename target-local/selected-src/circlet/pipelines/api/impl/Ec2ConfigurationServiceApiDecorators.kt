package circlet.pipelines.api.impl

import circlet.platform.client.ApiDecoratorCollection

object Ec2ConfigurationServiceApiDecorators : ApiDecoratorCollection()
