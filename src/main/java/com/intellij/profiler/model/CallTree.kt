/*
 * Marker interface for call trees, typed by call; declares no members.
 */
package com.intellij.profiler.model

interface CallTree<Call>
