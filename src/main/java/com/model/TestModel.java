/*
 * Package-private name and number strings plus one nested TestModel child, with no methods.
 */
package com.model;

public class TestModel {

    String name;
    String number;
    TestModel children;
}
