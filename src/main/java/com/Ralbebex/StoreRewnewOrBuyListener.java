package com.Ralbebex;

/**
 * 云店续费: a store listener that can also renew by activation code.
 */
public interface StoreRewnewOrBuyListener extends StoreActivityOrBuyListener {
    void codeRenewShop(String code);
}
