/*
 * Declares an empty utility class with no fields or methods.
 */
package com.util;

public class windowpopuUtils {

}
