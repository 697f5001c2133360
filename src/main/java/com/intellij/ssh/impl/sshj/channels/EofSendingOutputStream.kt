/*
 * Wraps a channel's output so that close sends SSH_MSG_CHANNEL_EOF to the peer once, without
 * closing the channel, which leaves the other direction usable.
 */
package com.intellij.ssh.impl.sshj.channels

import net.schmizz.sshj.common.Message
import net.schmizz.sshj.common.SSHPacket
import net.schmizz.sshj.connection.channel.Channel
import net.schmizz.sshj.transport.Transport
import java.io.FilterOutputStream
import java.io.OutputStream

/** The channel's output that, when closed, tells the other side end of data (SSH_MSG_CHANNEL_EOF) and leaves the channel open. */
class EofSendingOutputStream(private val transport: Transport, private val channel: Channel, out: OutputStream) : FilterOutputStream(out) {
  private var eofSent = false
  /**
   * Passes the whole range to the wrapped stream in one call, instead of FilterOutputStream's
   * default of writing byte by byte.
   */
  override fun write(b: ByteArray, off: Int, len: Int) {
    out.write(b, off, len)
  }

  override fun close() {
    // Flushes before the EOF so buffered data reaches the peer ahead of it.
    out.flush()
    if (channel.isOpen && !eofSent) {
      // The flag is set first, so repeated close calls send the EOF only once.
      eofSent = true
      // The EOF packet names the peer's channel number, taken from recipient.
      transport.write(SSHPacket(Message.CHANNEL_EOF).putUInt32(channel.recipient.toLong()))
    }
  }
}
