/*
 * Holds one StoreCopywriting object, a nested group of three text fields.
 */
package com.model.shop;

public class UpdateStoreText {

    private StoreCopywriting storeCopywriting;

    public StoreCopywriting getStoreCopywriting() {
        return storeCopywriting;
    }

    public void setStoreCopywriting(StoreCopywriting storeCopywriting) {
        this.storeCopywriting = storeCopywriting;
    }

    /**
     * Declared as a non-static inner class, so each instance needs an enclosing UpdateStoreText,
     * as in outer.new StoreCopywriting(), and cannot be created from a static context without one.
     */
    public class StoreCopywriting {

        /**
         * The three strings are held as given; the setters do not check for null or empty text.
         */
        private String infuse_record;
        private String renewals;
        private String upgrade;

        public String getInfuse_record() {
            return infuse_record;
        }

        public void setInfuse_record(String infuse_record) {
            this.infuse_record = infuse_record;
        }

        public String getRenewals() {
            return renewals;
        }

        public void setRenewals(String renewals) {
            this.renewals = renewals;
        }

        public String getUpgrade() {
            return upgrade;
        }

        public void setUpgrade(String upgrade) {
            this.upgrade = upgrade;
        }
    }
}
