/*
 * Declares an empty interface with no methods or constants to implement.
 */
package com.valroza.wearcontrol.whNet.service;

public interface RetrofitService {

}
