/*
 * An empty ApiDecoratorCollection singleton used by ApiService.savedMessages().
 */
package circlet.client.api.impl

import circlet.platform.client.ApiDecoratorCollection

object SavedMessagesApiDecorators : ApiDecoratorCollection()
