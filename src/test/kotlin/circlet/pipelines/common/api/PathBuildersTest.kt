/*
 * Checks the string paths that the log path builders produce: a graph execution path extended by a
 * container step, a worker path, and an action path with a named service, each read through
 * logs().path. The asserts show where an optional prefix goes. For the graph execution and worker
 * builders, logs() adds no segment of its own.
 */
package circlet.pipelines.common.api

import kotlin.test.Test
import kotlin.test.assertEquals

class PathBuildersTest {
    @Test
    fun `graph execution and worker paths`() {
        assertEquals(
            "graphExecutions/42/containerStepExecutions/7",
            GraphExecutionPathBuilder(GraphExecutionId(42)).containerStepExecution(ContainerStepExecutionId(7)).logs().path
        )
        // The second constructor argument is the prefix, so "a" comes before worker/w1 rather than
        // after it.
        assertEquals("a/worker/w1", WorkerPathBuilder("w1", "a").logs().path)
    }

    @Test
    fun `prefixes lead the path only when given`() {
        assertEquals(
            "p/graphExecutions/1/containerStepExecutions/2",
            GraphExecutionPathBuilder(GraphExecutionId(1), "p").containerStepExecution(ContainerStepExecutionId(2)).logs().path
        )
        assertEquals("worker/w1", WorkerPathBuilder("w1").logs().path)
    }

    @Test
    fun `action logs and named services sit apart under the prefix`() {
        val action = StepExecutionActionPathBuilder(5, "p")

        // Unlike the other builders, logs() here puts a logs segment right after the prefix, while
        // the named service path below has none.
        assertEquals("p/logs/actionExecutions/5", action.logs().path)
        assertEquals("p/actionExecutions/5/services/db", action.actionExecutionNamedService("db").logs().path)
    }
}
