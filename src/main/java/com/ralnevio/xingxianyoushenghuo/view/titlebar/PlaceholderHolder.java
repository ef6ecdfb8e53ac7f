/*
 * Empty package-private class that declares no fields, methods or behaviour.
 */
package com.ralnevio.xingxianyoushenghuo.view.titlebar;

class PlaceholderHolder {
}
