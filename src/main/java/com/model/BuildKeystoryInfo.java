/*
 * Holds one mutable static string, empty until some code assigns it.
 */
package com.model;

public class BuildKeystoryInfo {
    public static String wxAppId = "";//宣告微信Id
}
