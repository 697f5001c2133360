/*
 * Registers small component classes in a StorageComponentContainer and checks composing and
 * resolving. It covers constructor injection, @Inject method injection, list injection, overriding
 * by subtype, consistency errors and disposal order. disposed records each dispose call in order.
 */
package runtime.container

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.AsyncLifetimeSource

/**
 * Shared by every test and never reset between them, so tests that check it clear it first.
 */
val disposed = mutableListOf<String>()

interface Handler
class Repo : Disposable {
    override suspend fun dispose() { disposed += "Repo" }
}
class FirstHandler : Handler
class SecondHandler : Handler
/**
 * The container supplies repo and the list of all Handler components through the constructor, and
 * supplies repo again through the inject method.
 */
class Service(val repo: Repo, val handlers: List<Handler>) : Disposable {
    var injected: Repo? = null
    @Inject fun inject(repo: Repo) { injected = repo }
    override suspend fun dispose() { disposed += "Service" }
}
annotation class Inject

open class Base
class Sub : Base()
class NeedsHandler(val handler: Handler)
/**
 * No Sub is registered in the test that uses this class, so composing fails.
 */
class NeedsMissing(val missing: Sub)

class ContainerTest {
    private fun container(vararg classes: Class<*>) =
        StorageComponentContainer("test", AsyncLifetimeSource()).apply { registerSingletons(classes.toList()) }

    @Test
    fun `components are registered, composed, resolved and disposed`() = runBlocking<Unit> {
        disposed.clear()
        val c = container(Service::class.java, Repo::class.java, FirstHandler::class.java, SecondHandler::class.java)
        c.compose()
        val service = c.resolve(Service::class.java) as Service
        assertSame(c.resolve(Repo::class.java), service.repo)
        assertSame(service.repo, service.injected)
        assertEquals(setOf(FirstHandler::class, SecondHandler::class), service.handlers.map { it::class }.toSet())
        c.dispose()
        // a component goes before what it depends on
        assertEquals(listOf("Service", "Repo"), disposed)
    }

    @Test
    fun `container rules`() = runBlocking<Unit> {
        assertFailsWith<ContainerConsistencyException> { container(Repo::class.java).resolve(Repo::class.java) }
        val ambiguous = container(FirstHandler::class.java, SecondHandler::class.java, NeedsHandler::class.java)
        // Two Handler implementations make the single Handler parameter ambiguous.
        assertFailsWith<ContainerConsistencyException> { ambiguous.compose() }
        assertFailsWith<ContainerConsistencyException> { container(NeedsMissing::class.java).compose() }
        val overridden = container(Base::class.java, Sub::class.java)
        overridden.compose()
        assertTrue(overridden.resolve(Base::class.java) is Sub)
        // A second compose fails, and so does registering descriptors after composing.
        assertFailsWith<ContainerConsistencyException> { overridden.compose() }
        assertFailsWith<ContainerConsistencyException> { overridden.storage.registerDescriptors(emptyList()) }
    }

    @Test
    fun `read-only copies resolve the same components and dispose once`() = runBlocking<Unit> {
        disposed.clear()
        val c = container(Service::class.java, Repo::class.java)
        c.compose()
        val copy = ReadOnlyJvmTypeBasedComponentStorage(c.storage)
        val context = c.createResolveContext(AsyncLifetimeSource(), FirstHandlerDescriptor)
        // The read-only copy resolves to the same Repo instance as the composed container.
        assertSame(c.resolve(Repo::class.java), copy.resolve(Repo::class.java, context)?.descriptorValue)
        assertEquals(emptyList(), copy.typesList(Handler::class.java, context))
        copy.dispose()
        assertEquals(listOf("Service", "Repo"), disposed)
        // The copy disposes the components once, in the same order, and a second dispose fails.
        assertFailsWith<ContainerConsistencyException> { copy.dispose() }
    }

    /**
     * Passed to createResolveContext; both its constructed instance and its value are the object
     * itself.
     */
    private object FirstHandlerDescriptor : ValueDescriptor {
        override val hasValue = true
        override suspend fun constructInstance(): Any = this
        override val descriptorValue: Any get() = this
    }
}
