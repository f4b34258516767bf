package com.gardenor.core.helper.base

/**
 * Simple base interface for helpers.
 */
interface EasyHelperBase
