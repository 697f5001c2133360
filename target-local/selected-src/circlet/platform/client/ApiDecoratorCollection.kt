package circlet.platform.client

/**
 * The decorators of one API, applied in the order they were added; with none, a call runs as it
 * is.
 */
open class ApiDecoratorCollection : ApiDecorator {
    private val decorators = mutableListOf<ApiDecorator>()

    fun add(decorator: ApiDecorator) {
        decorators.add(decorator)
    }

    override suspend fun <T> decorateApiCall(body: suspend () -> T): T =
        decorators.foldRight(body) { decorator, inner -> { decorator.decorateApiCall(inner) } }()
}
