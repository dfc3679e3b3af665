/*
 * Mutable holder for the list of delivery addresses, with one DataBean per address and a getter
 * and setter for every field. The region is stored twice, as three separate codes and as the
 * pcc_address text. Nothing here keeps the two in step, so a caller editing one must update the
 * other.
 */
package com.zalvofen.youshi.appActivity.activityAddress.entity;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressManagementObject {

    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this object;
     * it is null until setData runs or it is otherwise assigned.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一条收货地址：pcc_address 是省市区文字，address 是详细地址，status 为 2 表示默认地址（1 为普通地址）
     */
    public static class DataBean {
        /**
         * id and status are ints and read 0 when unset, a status that is neither of the two values
         * listed above.
         */
        private int id;
        private String name;
        private String phone;
        /**
         * The three region codes are plain strings with no format check, so any text passed to
         * their setters is stored as given.
         */
        private String province_code;
        private String city_code;
        private String county_code;
        private String pcc_address;
        private String address;
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince_code() {
            return province_code;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getCounty_code() {
            return county_code;
        }

        public void setCounty_code(String county_code) {
            this.county_code = county_code;
        }

        public String getPcc_address() {
            return pcc_address;
        }

        public void setPcc_address(String pcc_address) {
            this.pcc_address = pcc_address;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
