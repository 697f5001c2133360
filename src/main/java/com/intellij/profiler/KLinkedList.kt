package com.intellij.profiler

/**
 * A linked list.
 */
class KLinkedList<E> : java.util.LinkedList<E>()
