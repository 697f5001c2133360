package circlet.intellij.indexing.shared.api.generated

import circlet.platform.client.ApiDecoratorCollection

/**
 * Empty decorator set; every proxy from this package shares this single object instance.
 */
internal object IntelliJSharedIndexesApiDecorators : ApiDecoratorCollection()
