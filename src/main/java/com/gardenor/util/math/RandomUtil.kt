/*
 * Random integer helpers backed by Kotlin's default Random; getRandomId returns a value from 0 to
 * 9999.
 */
@file:JvmName("RandomUtil")

package com.gardenor.util.math

import kotlin.random.Random

fun getRandomId() = Random.nextInt(10000)
/**
 * Adding 1 makes max inclusive, so (1, 6) yields 1 through 6.
 */
fun getRandomInt(min: Int, max: Int) = Random.nextInt(min, max + 1)
