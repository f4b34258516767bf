/*
 * Gives a MIME type string a distinct type, usually without boxing it at runtime.
 */
package com.gardenor.util.resource.internal

@JvmInline
internal value class MimeType(val mimeType: String)
