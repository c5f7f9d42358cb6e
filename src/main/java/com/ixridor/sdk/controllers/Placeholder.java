/*
 * A public class whose only method, fail, has an empty body.
 */
package com.ixridor.sdk.controllers;

public class Placeholder {
	public void fail() {
	}
}
