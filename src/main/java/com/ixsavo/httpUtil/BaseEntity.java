package com.ixsavo.httpUtil;

/** Answer type of FLApiService.getUsersByRx. */
public class BaseEntity<T> {
}
