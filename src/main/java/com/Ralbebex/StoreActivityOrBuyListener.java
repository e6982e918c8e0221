package com.Ralbebex;

/**
 * 开通云店: by activation code, or by buying a store version (serviceType "1" renew, "2" upgrade, "" new).
 */
public interface StoreActivityOrBuyListener {
    void codeActShop(String code);

    void buyShopService(String versionId, String serviceType);
}
