/*
 * Declares a bean class with no fields or methods.
 */
package com.zalvofen.youshi.appActivity.activityMeasure.entity;

public class GaodeDataBean {
}
