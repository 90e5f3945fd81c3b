/*
 * Checked exception for Pomelo protobuf decoding errors; each of the four constructors passes its
 * message and cause straight to Exception.
 */
package com.melderex.pomelo.exception;

public class PomeloException extends Exception {

	public PomeloException() {
	}

	public PomeloException(String detailMessage) {
		super(detailMessage);
	}

	public PomeloException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public PomeloException(Throwable throwable) {
		super(throwable);
	}

}
