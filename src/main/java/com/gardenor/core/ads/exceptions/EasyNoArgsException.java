/*
 * Checked exception with a default message when no arguments are available.
 */
package com.gardenor.core.ads.exceptions;

public class EasyNoArgsException extends Exception {

	public EasyNoArgsException() {
		super("No available arguments");
	}

	public EasyNoArgsException(String message) {
		super(message);
	}
}
