/*
 * Declares an empty public class with no fields or methods.
 */
package com.zalvofen.youshi.appActivity.activityHome.entity;

public class TestObject {

}
