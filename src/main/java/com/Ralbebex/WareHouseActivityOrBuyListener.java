package com.Ralbebex;

/**
 * 开通蜂仓: by activation code, or by buying a warehouse version.
 */
public interface WareHouseActivityOrBuyListener {
    void codeActWareHouse(String code);

    void buyWareHouseService(String versionId);
}
