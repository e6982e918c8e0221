package com.model.goods;

/**
 * 已绑定的银行卡（选卡页以 JSON 返回）. No field is read yet.
 */
public class CardListEntity {
}
