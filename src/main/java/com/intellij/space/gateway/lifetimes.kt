package com.intellij.space.gateway

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.addOrCallImmediately
import com.jetbrains.rd.util.lifetime.Lifetime as RdLifetime
import libraries.coroutines.extra.Lifetime as SpaceLifetime

/**
 * This rd lifetime as the client library's lifetime: it ends when this one ends.
 */
fun RdLifetime.spaceLifetime(): SpaceLifetime = LifetimeSource().also { source -> onTermination { source.terminate() } }

/**
 * This lifetime of the client library as an rd lifetime: it ends when this one ends.
 */
fun SpaceLifetime.rdLifetime(): RdLifetime = LifetimeDefinition().also { definition -> addOrCallImmediately { definition.terminate() } }
