/*
 * Bridges one local socket to one SSH channel by running two daemon copier threads, one per
 * direction, and blocking until both finish or one reports a real error. singleTunnelBroker first
 * gets the socket, then the channel, closes each through useEatingExceptions, and joins the
 * copiers in its finally block. Each copier hands back either successMarker or an IOException
 * through a shared two-slot queue. getCausedByConnectionLoss decides which failures count as a
 * dropped connection and are logged at info level instead of error.
 */
package com.intellij.ssh.impl.sshj.tunnels

import com.intellij.openapi.application.ApplicationManager
import com.intellij.ssh.SshTunnelListener
import com.intellij.ssh.impl.sshj.SSHJ_LOG
import com.intellij.ssh.impl.sshj.channels.EofSendingOutputStream
import com.intellij.ssh.impl.sshj.escapeLikeStrace
import com.intellij.util.ExceptionUtil
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.Thread.currentThread
import java.net.Socket
import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.ArrayBlockingQueue
import net.schmizz.sshj.connection.ConnectionException
import net.schmizz.sshj.connection.channel.Channel
import net.schmizz.sshj.transport.Transport
import net.schmizz.sshj.transport.TransportException
import org.jetbrains.annotations.VisibleForTesting

fun singleTunnelBroker(
  brokerName: String,
  sshjTransport: Transport,
  socketSupplier: () -> Socket,
  channelSupplier: () -> Channel,
  soTimeout: Int = SO_TIMEOUT_MILLIS,
) {
  val threads = mutableListOf<Thread>()
  try {
    // A SocketException from the supplier is only logged; a null socket skips the channel and
    // copiers entirely.
    val socket = try {
      socketSupplier()
    } catch (e: SocketException) {
      SSHJ_LOG.warn("Error in `${Thread.currentThread().name}`", e)
      null
    }
    socket?.useEatingExceptions {
      it.soTimeout = soTimeout
      val channel = try {
        channelSupplier()
      }
      catch (e: IOException) {
        ApplicationManager.getApplication().messageBus.syncPublisher(SshTunnelListener.TOPIC).onError(it.localPort, e)
        // Connection-loss failures end the broker quietly after listeners are told; other
        // IOExceptions propagate, and the socket is still closed on the way out.
        if (!getCausedByConnectionLoss(e)) throw e
        else {
          SSHJ_LOG.info("Error in `${Thread.currentThread().name}`: ${e.javaClass.name}: ${e.message}")
          null
        }
      }
      // Socket buffer sizes are matched to the channel's packet limits before copying starts.
      channel?.useEatingExceptions { channel ->
        it.sendBufferSize = channel.localMaxPacketSize
        it.receiveBufferSize = channel.remoteMaxPacketSize
        launchCopiersAndWait(threads, it, channel, sshjTransport, brokerName)
      }
    }
  }
  finally {
    // Joining here keeps the function from returning until both copiers have exited, even after an
    // error; the list stays empty if no channel was opened.
    threads.forEach { it.join() }
    SSHJ_LOG.debug("Finished ${Thread.currentThread().name}")
  }
}

val threadSocketExceptionHandler = Thread.UncaughtExceptionHandler { t: Thread, e: Throwable ->
  if (e is IOException && getCausedByConnectionLoss(e)) {
    SSHJ_LOG.info("Error from `${t.name}``: ${e.javaClass.name}: ${e.message}")
  }
  else {
    SSHJ_LOG.error("Error from `${t.name}`", e)
  }
}

private fun launchCopiersAndWait(
  threads: MutableList<Thread>,
  socket: Socket,
  channel: Channel,
  sshjTransport: Transport,
  brokerName: String,
) {
  try {
    // One slot per copier, so add never fails.
    val resultQueue = ArrayBlockingQueue<Pair<Thread, IOException>>(2)
    val thread1 = Thread {
      val reading = ShutdowningSocketInputStream(socket)
      val ostream = channel.outputStream
      val writing = EofSendingOutputStream(sshjTransport, channel, ostream)
      resultQueue.add(currentThread() to copier(reading, writing))
    }.apply {
      name = "$brokerName: local to remote copier"
      isDaemon = true
      uncaughtExceptionHandler = threadSocketExceptionHandler
    }
    threads += thread1
    val thread2 = Thread {
      val reading = channel.inputStream
      val writing = ShutdowningSocketOutputStream(socket)
      resultQueue.add(currentThread() to copier(reading, writing))
    }.apply {
      name = "$brokerName: remote to local copier"
      isDaemon = true
      uncaughtExceptionHandler = threadSocketExceptionHandler
    }
    threads += thread2
    threads.forEach { it.start() }
    // Waits for both results; the first non-success result returns early, and the finally block
    // interrupts both copiers so the survivor stops at its next loop check.
    repeat(2) {
      val (thread, result) = resultQueue.take()
      if (result !== successMarker) {
        SSHJ_LOG.error("Error from ${thread.name}", result)
        return@launchCopiersAndWait
      }
    }
  }
  catch (e: InterruptedException) {
    // Throwing InterruptedException clears the interrupt flag, so it is expected to be unset here.
    assert(!currentThread().isInterrupted)
  }
  finally {
    threads.forEach { it.interrupt() }
  }
}

/**
 * Closes the receiver even when the handler throws; close failures are logged, never rethrown, so
 * they cannot mask the handler's exception.
 */
private inline fun <T : Closeable> T.useEatingExceptions(handler: (T) -> Unit) {
  try {
    handler(this)
  }
  finally {
    try {
      close()
    }
    catch (t: Throwable) {
      if (t is IOException && getCausedByConnectionLoss(t)) {
        SSHJ_LOG.info("Error from ${currentThread().name} while was closing $this", t)
      }
      else {
        SSHJ_LOG.error("Error from ${currentThread().name}", t)
      }
    }
  }
}

private fun copier(input: InputStream, output: OutputStream): IOException {
  try {
    input.use {
      output.use {
        val buffer = ByteArray(8192)

        //region non-trivial copying logic
        var size = readHandlingTimeout(input, buffer)
        // Ends on EOF (-1) or interruption; a read timeout yields 0, which writes nothing and
        // reads again, so a blocked socket read rechecks the interrupt flag about every soTimeout
        // milliseconds.
        while ((size >= 0) && (!currentThread().isInterrupted)) {
          if (SSHJ_LOG.isTraceEnabled) {
            SSHJ_LOG.trace("Copier: $input -> $output: `${buffer.escapeLikeStrace(0, size)}`")
          }
          output.write(buffer, 0, size)
          // Flushes only once no more input is immediately readable, batching bursts into one
          // flush.
          if (input.available() == 0) {
            output.flush()
          }
          size = readHandlingTimeout(input, buffer)
        }
        //endregion

        return successMarker
      }
    }
  }
  catch (e: IOException) {
    if (getCausedByConnectionLoss(e)) {
      SSHJ_LOG.info("Error from ${currentThread().name}: ${e.javaClass.name}: ${e.message}")
      return successMarker
    }
    // Returned rather than thrown so the caller's queue receives it.
    return e
  }
  catch (e: Throwable) {
    // Non-IO throwables are wrapped to fit the IOException result type.
    return IOException(e)
  }
  finally {
    SSHJ_LOG.debug("Finished ${currentThread().name}")
  }
}

@VisibleForTesting
fun getCausedByConnectionLoss(exception: IOException): Boolean {
  // True for any SocketException in the cause chain, a ConnectionException itself, a
  // TransportException in the chain with one of the two listed messages, or the exact top-level
  // message "Stream closed.".
  return ExceptionUtil.causedBy(exception, SocketException::class.java) || exception is ConnectionException ||
         ExceptionUtil.findCause(exception, TransportException::class.java)?.message.let {
           it == "Broken transport; encountered EOF" || it == "Stream Closed"
         } ||
         exception.message == "Stream closed."
}

/**
 * Matched by identity (!==), so a different IOException with the same message still counts as an
 * error.
 */
private val successMarker = java.io.IOException("<success singleton>")

private fun readHandlingTimeout(input: InputStream, buffer: ByteArray) =
  try {
    input.read(buffer)
  }
  catch (e: SocketTimeoutException) {
    0 // timeout hit, no data in the socket
  }


/**
 * Default socket read timeout of 20 seconds.
 */
private const val SO_TIMEOUT_MILLIS = 20_000
