/*
 * Extends the flyco tab entity with string-based icon getters beside the title and int icons.
 */
package com.model.mine;

public interface CustomTabEntity extends com.flyco.tablayout.listener.CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();

    String getTabSelectedIconByString();

    String getTabUnSelectedIconByString();

}
