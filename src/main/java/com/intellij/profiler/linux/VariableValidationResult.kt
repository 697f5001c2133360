/*
 * The four outcomes of KernelVariable.validate: an accepted value, a rejected value with the value
 * to set, a file that could not be read, and a checker that threw.
 */
package com.intellij.profiler.linux

/**
 * What checking one kernel variable gave.
 */
sealed class VariableValidationResult

class ValidVariable(val value: String) : VariableValidationResult()

class InvalidVariable(val value: String, val suggestedValue: String) : VariableValidationResult()

class CantReadVariable(val error: Exception) : VariableValidationResult()

class CantValidateVariable(val value: String, val error: Exception) : VariableValidationResult()
