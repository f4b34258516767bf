/*
 * Builds a MutableStateFlowList from vararg elements, e.g. mutableStateFlowListOf(1, 2).
 */
@file:JvmName("MutableStateFlowListKt")

package com.gardenor.util.coroutines

fun <T> mutableStateFlowListOf(vararg elements: T) = MutableStateFlowList(elements.asList())
