// Stand-in for FlycoTabLayout's tab data contract (the library is not served): title and the
// drawable resource ids for the selected and unselected icon (0 = no icon).
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
