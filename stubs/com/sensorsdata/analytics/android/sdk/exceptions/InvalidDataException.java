// Small replacement for the Sensors Analytics SDK.
package com.sensorsdata.analytics.android.sdk.exceptions;

public class InvalidDataException extends Exception {
	public InvalidDataException(String message) {
		super(message);
	}
}
