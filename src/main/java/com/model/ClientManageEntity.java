package com.model;

/**
 * 客户
 */
public class ClientManageEntity {
}
