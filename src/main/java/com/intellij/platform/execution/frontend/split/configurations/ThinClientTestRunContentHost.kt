/*
 * Buffers test events that arrive over the protocol for each project, keeping one queue per
 * execution id. The Listener subscribes to a session's TestsRunContentModel and appends every
 * incoming TestsModel to the queue for its executionId. Consumers take that queue with
 * getEventsQueue and call forget once the run is done. The synchronized map is shared between the
 * protocol callbacks and those consumers.
 */
package com.intellij.platform.execution.frontend.split.configurations

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.TestsModel
import com.jetbrains.codeWithMe.model.TestsRunContentModel
import com.jetbrains.rd.protocol.SolutionExtListener
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue

@Service(Service.Level.PROJECT)
internal class ThinClientTestRunContentHost(val project: Project) {
  private val events: MutableMap<Long, LinkedBlockingQueue<TestsModel>> =
    Collections.synchronizedMap(HashMap<Long, LinkedBlockingQueue<TestsModel>>())

  /**
   * The queue is created on first request, so the listener and a consumer get the same instance
   * whichever asks first; events for id 7 that arrive before anyone reads them wait in that queue.
   */
  fun getEventsQueue(executionId: Long): LinkedBlockingQueue<TestsModel> {
    return events.computeIfAbsent(executionId) { LinkedBlockingQueue<TestsModel>() }
  }

  /**
   * Once removed, a later event or request for the same id starts a new empty queue.
   */
  fun forget(runModelExecutionId: Long) {
    events.remove(runModelExecutionId)
  }

  internal class Listener : SolutionExtListener<TestsRunContentModel> {
    override fun extensionCreated(lifetime: Lifetime, session: ClientProjectSession, model: TestsRunContentModel) {
      val host = getInstance(session.getProject())
      // The subscription ends with the given lifetime, so events stop being queued once the
      // extension's lifetime terminates.
      model.testEvent.advise(lifetime) { event: TestsModel ->
        host.getEventsQueue(event.executionId).add(event)
      }
    }
  }

  companion object {
    private val logger = Logger.getInstance(ThinClientTestRunContentHost::class.java)

    fun getInstance(project: Project): ThinClientTestRunContentHost {
      return project.service<ThinClientTestRunContentHost>()
    }
  }
}
