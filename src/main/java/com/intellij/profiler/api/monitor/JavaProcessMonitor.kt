/*
 * Attaches to a JVM by process id and exposes its operating-system, memory, thread and HotSpot
 * diagnostic management beans. For the current process nothing is attached and the beans come from
 * the local platform; for any other pid the constructor attaches, reuses or starts that JVM's
 * local management agent, and opens a JMX connection to it. Each bean is created on first access
 * through getMXBean, which needs the connector set up by init. The caller must close the monitor,
 * unless it uses the block form of connect, which closes it itself.
 */
package com.intellij.profiler.api.monitor

import com.intellij.execution.process.OSProcessUtil
import com.sun.management.HotSpotDiagnosticMXBean
import com.sun.management.OperatingSystemMXBean
import com.sun.tools.attach.VirtualMachine
import java.io.IOException
import java.lang.management.ManagementFactory
import java.lang.management.MemoryMXBean
import java.lang.management.PlatformManagedObject
import java.lang.management.ThreadMXBean
import java.lang.module.FindException
import javax.management.remote.JMXConnector
import javax.management.remote.JMXConnectorFactory
import javax.management.remote.JMXServiceURL

class JavaProcessMonitor private constructor(val pid: Int) : AutoCloseable {
  private val vm: VirtualMachine?
  private val connector: JMXConnector?

  private fun <T : PlatformManagedObject> getMXBean(beanName: String, beanInterface: Class<T>): T {
    val server = connector?.getMBeanServerConnection()
    val bean: PlatformManagedObject? =
      if (server != null) ManagementFactory.newPlatformMXBeanProxy(server, beanName, beanInterface) else null
    // With no connector (current process), the local platform bean is returned; the cast to T is
    // unchecked.
    return (bean ?: ManagementFactory.getPlatformMXBean(beanInterface)) as T
  }

  val osBean: OperatingSystemMXBean by lazy {
    getMXBean(
      ManagementFactory.OPERATING_SYSTEM_MXBEAN_NAME,
      OperatingSystemMXBean::class.java)
  }
  val memoryBean: MemoryMXBean by lazy {
    getMXBean(
      ManagementFactory.MEMORY_MXBEAN_NAME,
      MemoryMXBean::class.java)
  }
  val threadBean: ThreadMXBean by lazy {
    getMXBean(
      ManagementFactory.THREAD_MXBEAN_NAME,
      ThreadMXBean::class.java)
  }
  val diagnosticBean: HotSpotDiagnosticMXBean by lazy {
    getMXBean("com.sun.management:type=HotSpotDiagnostic", HotSpotDiagnosticMXBean::class.java)
  }


  init {
    if (pid == OSProcessUtil.getCurrentProcessId()) {
      vm = null;
      connector = null;
    }
    else {
      vm = VirtualMachine.attach(pid.toString())

      // A null address means the target's management agent is not running yet, so it is started
      // and its address used.
      var address = vm.agentProperties.getProperty(CONNECTOR_ADDRESS)

      if (address == null) {
        address = vm.startLocalManagementAgent()
      }

      connector = JMXConnectorFactory.connect(JMXServiceURL(address))
    }
  }

  override fun close() {
    try {
      vm?.detach();
      connector?.close();
    }
    catch (e: Exception) {
      // failures while detaching or closing are ignored
    }
  }

  companion object {
    const val CONNECTOR_ADDRESS = "com.sun.management.jmxremote.localConnectorAddress"

    @JvmStatic
    fun connect(pid: Int): JavaProcessMonitor {
      return JavaProcessMonitor(pid)
    }

    @JvmStatic
    fun <T> connect(pid: Int, block: (JavaProcessMonitor) -> T): T {
      // use closes the monitor after the block returns or throws.
      return JavaProcessMonitor(pid).use { block(it) }
    }

    @JvmStatic
    fun getConnection(pid: Int): JavaProcessMonitor {
      return JavaProcessMonitor(pid)
    }

    @JvmStatic
    @Throws(IOException::class, FindException::class)
    fun dumpHeap(pid: Int, filePath: String) {
      // The second argument true asks for only live (reachable) objects in the dump.
      connect(pid) {
        it.diagnosticBean.dumpHeap(filePath, true)
      }
    }
  }
}
