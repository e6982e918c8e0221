package com.model.home;

/**
 * 首页按钮. No field is read yet.
 */
public class HomeIconEntity {
}
