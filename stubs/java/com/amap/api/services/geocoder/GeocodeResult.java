/*
 * Stand-in for the AMap search SDK (com.amap.api.services), written for this project because no
 * registry serves it: the answer of an address-to-point search, which the project never asks for.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
