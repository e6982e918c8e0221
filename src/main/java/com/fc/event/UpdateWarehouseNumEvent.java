/*
 * Carries one warehouse string; the constructor replaces the empty default with whatever it is
 * given, so the field may end up null.
 */
package com.fc.event;

import org.jetbrains.annotations.Nullable;

public class UpdateWarehouseNumEvent {

    public String warehouse = "";

    public UpdateWarehouseNumEvent(@Nullable String pWarehouse) {
        this.warehouse = pWarehouse;
    }
}
