/*
 * Netty inbound handler base that passes each typed message from channelRead0 to the subclass's
 * messageReceived. Its companion holds one nullable string shared by every instance and by
 * awaitSuspend.
 */
package com.intellij.station.comms.common.netty.util

import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler

abstract class SimpleChannelInboundHandlerAdapter<T> : SimpleChannelInboundHandler<T>() {
    override fun channelRead0(ctx: ChannelHandlerContext, msg: T) {
        messageReceived(ctx, msg)
    }

    /**
     * With the default constructor, the superclass releases the message after this returns, so
     * keeping it requires retaining it.
     */
    protected abstract fun messageReceived(context: ChannelHandlerContext, message: T)

    companion object {
        private var lastValue: String? = null

        init {
            if (getLastValue() != null) setLastValue("")
        }

        @JvmStatic
        fun setLastValue(s: String?) {
            lastValue = s
        }

        @JvmStatic
        fun getLastValue(): String? = lastValue
    }
}
