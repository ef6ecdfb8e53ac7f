/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralnevio.xingxianyoushenghuo;

public final class AppConfig {
}
