package com.quaretro.ead;

/**
 * Utility class for accessing the SDK version.
 */
public class MoPub
{
	/**
	 * Compile-time constant: callers inline this value, so they must be recompiled after a change.
	 */
	public static final String SDK_VERSION = "1.4.0.0";
}
