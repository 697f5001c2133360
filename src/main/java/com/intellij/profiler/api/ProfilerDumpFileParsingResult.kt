/*
 * The two outcomes are sealed, so a `when` over Success and Failure is exhaustive. The failure
 * reason is localized text meant for users.
 */
package com.intellij.profiler.api

import org.jetbrains.annotations.Nls

/**
 * What parsing a snapshot file gave: its data, or the reason it could not be read.
 */
sealed class ProfilerDumpFileParsingResult

class Success(val data: ProfilerData) : ProfilerDumpFileParsingResult()

class Failure(@Nls val reason: String) : ProfilerDumpFileParsingResult()
