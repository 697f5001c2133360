package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object RdRepoConnectionsServiceApiDecorators : ApiDecoratorCollection()
