/*
 * Tests the lifetime library: ending a LifetimeSource runs its registered actions, ends every
 * nested lifetime under it and cancels coroutines launched on it. Each test builds its own
 * sources, ends some of them and then checks isTerminated, the order in which actions ran, or the
 * state of a job. The later tests cover intersections and unions of lifetimes, RefCounter, the
 * lifetime of a running coroutine, and the cleanup after suspendCancelableCoroutine.
 */
package libraries.coroutines.extra

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import runtime.async.suspendCancelableCoroutine

class LifetimeTest {
    @Test
    fun `nested lifetimes end with their parent, callbacks run, launched work is cancelled`() = runBlocking<Unit> {
        val parent = LifetimeSource()
        val child = parent.nested()
        // This builds a chain of three levels, so ending the parent must pass down through the
        // child to the grandchild.
        val grandChild = child.nested()
        val order = mutableListOf<String>()
        child.add { order += "child" }
        grandChild.add { order += "grandChild" }
        // The job completes started only once its body is running, so the cancel checked below
        // hits a live coroutine and not one that never started.
        val started = CompletableDeferred<Unit>()
        val job = grandChild.launch(Dispatchers.Default) {
            started.complete(Unit)
            awaitCancellation()
        }
        started.await()

        parent.terminate()

        assertTrue(child.isTerminated && grandChild.isTerminated)
        // Reverse order of adding: the child action was added after the grandchild was made.
        assertEquals(listOf("child", "grandChild"), order)
        // The timeout makes a cancel that never arrives fail the test instead of hanging it.
        withTimeout(5000) { job.join() }
        assertTrue(job.isCancelled)
    }

    @Test
    fun `terminate runs actions once, in reverse order, and drops later adds`() {
        val lifetime = LifetimeSource()
        val order = mutableListOf<Int>()
        lifetime.add { order += 1 }
        // The throwing action must not stop the run: action 1, added before it, still appears in
        // the result.
        lifetime.add { throw IllegalStateException("ignored") }
        lifetime.add { order += 3 }
        lifetime.terminate()
        // A second terminate must not run the actions again, otherwise the list would hold 3 and 1
        // twice.
        lifetime.terminate()
        lifetime.add { order += 4 }
        // The actions were added as 1, throw, 3 and run in reverse, so 3 runs first, the throw is
        // dropped, then 1 runs. The late add of 4 never runs.
        assertEquals(listOf(3, 1), order)

        var called = false
        // On an ended lifetime, addOrCallImmediately runs the action at once instead of dropping
        // it as add does.
        lifetime.addOrCallImmediately { called = true }
        assertTrue(called)
    }

    @Test
    fun `a child of an ended lifetime is born ended and launches nothing`() {
        val dead = LifetimeSource().apply { terminate() }
        assertTrue(dead.nested().isTerminated)
        assertTrue(Lifetime.Dead.nestedOrTerminated().isTerminated)
        // The body would fail the test if it ran. The returned job is already cancelled.
        assertTrue(dead.launch(Dispatchers.Default) { error("must not run") }.isCancelled)
        assertFalse(Lifetime.Eternal.nested().isTerminated)
    }

    @Test
    fun `async on an ended lifetime runs nothing, even undispatched`() {
        val dead = LifetimeSource().apply { terminate() }
        var ran = false
        // UNDISPATCHED would start the body on the calling thread, yet the flag shows the body
        // never ran.
        assertTrue(dead.async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) { ran = true }.isCancelled)
        assertFalse(ran)
    }

    @Test
    fun `an ended child is forgotten by its parent`() {
        val parent = LifetimeSource()
        var childEnds = 0
        // Each child ends before the parent and its action runs then. The parent's later end does
        // not run it again, so the count is 3 and not 6.
        repeat(3) { parent.nested().apply { add { childEnds++ } }.terminate() }
        parent.terminate()
        assertEquals(3, childEnds)
    }

    @Test
    fun `intersect ends with either side, union with all members or its bound`() {
        val a = LifetimeSource()
        val b = LifetimeSource()
        val both = a.intersect(b)
        b.terminate()
        assertTrue(both.isTerminated)
        assertFalse(a.isTerminated)

        val bound = LifetimeSource()
        val m1 = LifetimeSource()
        val m2 = LifetimeSource()
        // The anonymous Lifetimed supplies bound as the limit of the union, and m1 is its first
        // member.
        val union = object : Lifetimed { override val lifetime: Lifetime = bound }.union(m1)
        union.addToUnion(m2)
        m1.terminate()
        // The union lives while any member lives: with m2 still open it is not yet ended.
        assertFalse(union.isTerminated)
        m2.terminate()
        assertTrue(union.isTerminated)

        // Here a member is still open, but ending the bound alone ends the union.
        val bounded = UnionLifetime(bound).apply { addToUnion(LifetimeSource()) }
        bound.terminate()
        assertTrue(bounded.isTerminated)
    }

    @Test
    fun `ref counter fires when the last usage ends`() {
        var zero = 0
        val counter = RefCounter { zero++ }
        val u1 = LifetimeSource()
        val u2 = LifetimeSource()
        counter.addRef(u1)
        counter.addRef(u2)
        // With one usage still open, the counter stays in use and the zero callback has not run.
        u1.terminate()
        assertTrue(counter.isInUse)
        u2.terminate()
        assertTrue(counter.isNotInUse)
        assertEquals(1, zero)
    }

    @Test
    fun `coroutine lifetime ends with the coroutine`() = runBlocking<Unit> {
        lateinit var lifetime: Lifetime
        val job = Lifetime.Eternal.launch(Dispatchers.Default) { lifetime = coroutineLifetime() }
        job.join()
        // the lifetime ends in the job's completion handler, which may run just after join resumes
        withTimeout(5_000) { while (!lifetime.isTerminated) delay(1) }
        assertTrue(lifetime.isTerminated)
    }

    @Test
    fun `a wait that ends leaves no cancel action on its lifetime`() = runBlocking<Unit> {
        val lifetime = LifetimeSource()
        // Each wait resumes at once. While suspended, a wait puts a cancel action on the lifetime.
        repeat(3) { suspendCancelableCoroutine<Unit>(lifetime) { it.resume(Unit) } }
        // The private field is read by its name "actions", so renaming that field breaks this
        // test.
        val actions = LifetimeSource::class.java.getDeclaredField("actions").apply { isAccessible = true }
        assertEquals(0, (actions.get(lifetime) as List<*>).size)
    }
}
