/*
 * Stand-in for AMap's GeocodeResult (AMap's search services can't be had here): the answer to a
 * search of an address by name. The stand-in makes no such searches; the type exists for
 * OnGeocodeSearchListener.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
