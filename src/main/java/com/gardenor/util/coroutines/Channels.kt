package com.gardenor.util.coroutines

import kotlinx.coroutines.channels.SendChannel

/**
 * Adds the element to the channel through `trySend`, without throwing
 * if the channel is closed and the element was not added.
 *
 * @param element to be added
 * @return whether the element was added
 */
fun <E : Any> SendChannel<E>.offerCatching(element: E): Boolean =
  trySend(element).isSuccess
