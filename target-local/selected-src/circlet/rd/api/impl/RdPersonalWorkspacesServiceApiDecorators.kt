package circlet.rd.api.impl

import circlet.platform.client.ApiDecoratorCollection

object RdPersonalWorkspacesServiceApiDecorators : ApiDecoratorCollection()
