/*
 * Declares the application class, which adds nothing to what BaseMainApplication does.
 */
package com.gardenor.ccgsocle

class MainApplication : BaseMainApplication()
