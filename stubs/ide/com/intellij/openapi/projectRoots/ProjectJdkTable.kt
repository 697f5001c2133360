// Stand-in for the IDE platform's ProjectJdkTable: the JDKs configured in the IDE, in memory; an added JDK is told on JDK_TABLE_TOPIC.
package com.intellij.openapi.projectRoots

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.util.messages.Topic
import java.util.concurrent.CopyOnWriteArrayList

@Service
class ProjectJdkTable {
  private val jdks = CopyOnWriteArrayList<Sdk>()

  val allJdks: Array<Sdk> get() = jdks.toTypedArray()

  fun findJdk(name: String): Sdk? = jdks.firstOrNull { it.name == name }

  fun addJdk(jdk: Sdk) {
    jdks += jdk
    ApplicationManager.getApplication().messageBus.syncPublisher(JDK_TABLE_TOPIC).jdkAdded(jdk)
  }

  interface Listener {
    fun jdkAdded(jdk: Sdk) {}
  }

  companion object {
    @JvmField val JDK_TABLE_TOPIC: Topic<Listener> = Topic(Listener::class.java)

    @JvmStatic fun getInstance(): ProjectJdkTable = ApplicationManager.getApplication().getService(ProjectJdkTable::class.java)
  }
}
