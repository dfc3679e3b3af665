/*
 * Holds a response with a numeric code, a message, and a data record. The record contains a
 * person's name, IDs, and codes, plus a nested memberdetails record. Most fields are declared as
 * Object. Their getters return an empty string when the field is null and the value's toString
 * otherwise, so callers get text even though the return type is Object. This substitution happens
 * only in the getters: anything that reads or writes the fields directly still sees null. The int
 * fields default to 0 when never set.
 */
package com.zalvofen.youshi.appActivity.activityTable.entity;

public class TableBasisObject {

    /**
     * Stays 0 when never set, the same as any Java int field.
     */
    private int code;
    private String message;
    /**
     * Returned as-is by getData, so a null here reaches the caller unchanged. Check it before
     * chaining getters.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only realname and memberdetails are typed. The other non-id fields are plain Object and can
     * hold a value of any type.
     */
    public static class DataBean {

        private int id;
        private String realname;
        private Object sex;
        private Object birth;
        private Object idcard_num;
        private Object province_code;
        private Object city_code;
        private Object county_code;
        private Object community_code;
        private Object coo_id;
        private Object mobile;
        /**
         * Returned by getMemberdetails without the empty-string substitution the Object getters
         * apply.
         */
        private MemberdetailsBean memberdetails;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        /**
         * The declared return type is Object, but the result is always a String. Null becomes an
         * empty string, and a stored Integer 1 would become "1".
         */
        public Object getSex() {
            if (sex == null) {
                return "";
            } else {
                return sex.toString();
            }
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        /**
         * An empty string here can mean the field was null or that it held a value whose toString
         * is empty; callers cannot tell the two apart.
         */
        public Object getBirth() {
            if (birth == null) {
                return "";
            } else {
                return birth.toString();
            }
        }

        public void setBirth(Object birth) {
            this.birth = birth;
        }

        /**
         * Uses the same null-to-empty-string conversion as getSex.
         */
        public Object getIdcard_num() {
            if (idcard_num == null) {
                return "";
            } else {
                return idcard_num.toString();
            }
        }

        public void setIdcard_num(Object idcard_num) {
            this.idcard_num = idcard_num;
        }

        /**
         * A code stored as a Double, such as 12.0, comes back as "12.0", not "12", because
         * toString is applied to the stored value.
         */
        public Object getProvince_code() {
            if (province_code == null) {
                return "";
            } else {
                return province_code.toString();
            }
        }

        public void setProvince_code(Object province_code) {
            this.province_code = province_code;
        }

        /**
         * Follows the same conversion as the other code getters, so the result is never null.
         */
        public Object getCity_code() {
            if (city_code == null) {
                return "";
            } else {
                return city_code.toString();
            }
        }

        public void setCity_code(Object city_code) {
            this.city_code = city_code;
        }

        /**
         * Returns the string form of the stored value, or an empty string when the field is null.
         */
        public Object getCounty_code() {
            if (county_code == null) {
                return "";
            } else {
                return county_code.toString();
            }
        }

        public void setCounty_code(Object county_code) {
            this.county_code = county_code;
        }

        /**
         * Returns the string form of the stored value, or an empty string when the field is null.
         */
        public Object getCommunity_code() {
            if (community_code == null) {
                return "";
            } else {
                return community_code.toString();
            }
        }

        public void setCommunity_code(Object community_code) {
            this.community_code = community_code;
        }

        /**
         * Returns the string form of the stored value, or an empty string when the field is null.
         */
        public Object getCoo_id() {
            if (coo_id == null) {
                return "";
            } else {
                return coo_id.toString();
            }
        }

        public void setCoo_id(Object coo_id) {
            this.coo_id = coo_id;
        }

        /**
         * Returns the string form of the stored value, or an empty string when the field is null.
         * Any type stored here is turned into text by its toString.
         */
        public Object getMobile() {
            if (mobile == null) {
                return "";
            } else {
                return mobile.toString();
            }
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        /**
         * May return null. Callers reading nested fields must check it first.
         */
        public MemberdetailsBean getMemberdetails() {
            return memberdetails;
        }

        public void setMemberdetails(MemberdetailsBean memberdetails) {
            this.memberdetails = memberdetails;
        }

        /**
         * The nested record mixes int fields, which default to 0, String fields, which are
         * returned as-is, and Object fields, which go through the null-to-empty-string getters.
         */
        public static class MemberdetailsBean {

            private int id;
            private String member_id;
            private String updated_at;
            private String created_at;
            /**
             * These six int fields read 0 when never set, and that cannot be told apart from a
             * real value of 0.
             */
            private int heart_height;
            private int heart_low;
            private int blood_h_h;
            private int blood_h_l;
            private int blood_l_h;
            private int blood_l_l;
            /**
             * Everything from here to oxygen is an Object except son and daughter. Those two are
             * Strings and their getters return them without substitution.
             */
            private Object emergency_name;
            private Object emergency_phone;
            private Object illness;
            private Object work;
            private Object reside;
            private Object marital;
            private Object blood_type;
            private Object weight;
            private Object height;
            private Object nation;
            private String son;
            private String daughter;
            private Object domicile;
            private Object oxygen;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public int getHeart_height() {
                return heart_height;
            }

            public void setHeart_height(int heart_height) {
                this.heart_height = heart_height;
            }

            public int getHeart_low() {
                return heart_low;
            }

            public void setHeart_low(int heart_low) {
                this.heart_low = heart_low;
            }

            public int getBlood_h_h() {
                return blood_h_h;
            }

            public void setBlood_h_h(int blood_h_h) {
                this.blood_h_h = blood_h_h;
            }

            public int getBlood_h_l() {
                return blood_h_l;
            }

            public void setBlood_h_l(int blood_h_l) {
                this.blood_h_l = blood_h_l;
            }

            public int getBlood_l_h() {
                return blood_l_h;
            }

            public void setBlood_l_h(int blood_l_h) {
                this.blood_l_h = blood_l_h;
            }

            public int getBlood_l_l() {
                return blood_l_l;
            }

            public void setBlood_l_l(int blood_l_l) {
                this.blood_l_l = blood_l_l;
            }

            /**
             * Returns an empty string for null, otherwise the value's toString, with Object as the
             * declared return type.
             */
            public Object getEmergency_name() {
                if (emergency_name == null) {
                    return "";
                } else {
                    return emergency_name.toString();
                }
            }

            public void setEmergency_name(Object emergency_name) {
                this.emergency_name = emergency_name;
            }

            /**
             * Uses the same conversion as getEmergency_name.
             */
            public Object getEmergency_phone() {
                if (emergency_phone == null) {
                    return "";
                } else {
                    return emergency_phone.toString();
                }
            }

            public void setEmergency_phone(Object emergency_phone) {
                this.emergency_phone = emergency_phone;
            }

            /**
             * Uses the same conversion as getEmergency_name.
             */
            public Object getIllness() {
                if (illness == null) {
                    return "";
                } else {
                    return illness.toString();
                }
            }

            public void setIllness(Object illness) {
                this.illness = illness;
            }

            public Object getWork() {
                if (work == null) {
                    return "";
                } else {
                    return work.toString();
                }
            }

            public void setWork(Object work) {
                this.work = work;
            }

            /**
             * Returns an empty string for null, otherwise the value's toString.
             */
            public Object getReside() {
                if (reside == null) {
                    return "";
                } else {
                    return reside.toString();
                }
            }

            public void setReside(Object reside) {
                this.reside = reside;
            }

            public Object getMarital() {
                if (marital == null) {
                    return "";
                } else {
                    return marital.toString();
                }
            }

            public void setMarital(Object marital) {
                this.marital = marital;
            }

            /**
             * The getter accepts whatever value is stored, but the setter below takes only a
             * String even though the field is an Object.
             */
            public Object getBlood_type() {
                if (blood_type == null) {
                    return "";
                } else {
                    return blood_type.toString();
                }
            }

            public void setBlood_type(String blood_type) {
                this.blood_type = blood_type;
            }

            /**
             * Unlike its siblings, this getter declares String as its return type, so callers can
             * use the result as a String without casting. A stored Double 62.5 would come back as
             * "62.5".
             */
            public String getWeight() {
                if (weight == null) {
                    return "";
                } else {
                    return weight.toString();
                }
            }

            /**
             * Accepts only a String, while the field itself can hold any value type.
             */
            public void setWeight(String weight) {
                this.weight = weight;
            }

            /**
             * Declares a String return type, like getWeight, and returns an empty string when the
             * field is null.
             */
            public String getHeight() {
                if (height == null) {
                    return "";
                } else {
                    return height.toString();
                }
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public Object getNation() {
                if (nation == null) {
                    return "";
                } else {
                    return nation.toString();
                }
            }

            public void setNation(Object nation) {
                this.nation = nation;
            }

            /**
             * Returns the stored String directly, so the result may be null, unlike the
             * Object-field getters.
             */
            public String getSon() {
                return son;
            }

            public void setSon(String son) {
                this.son = son;
            }

            /**
             * Like getSon, returns the stored value unchanged, so null is possible.
             */
            public String getDaughter() {
                return daughter;
            }

            public void setDaughter(String daughter) {
                this.daughter = daughter;
            }

            public Object getDomicile() {
                if (domicile == null) {
                    return "";
                } else {
                    return domicile.toString();
                }
            }

            public void setDomicile(Object domicile) {
                this.domicile = domicile;
            }

            /**
             * Returns an empty string for null, otherwise the value's toString.
             */
            public Object getOxygen() {
                if (oxygen == null) {
                    return "";
                } else {
                    return oxygen.toString();
                }
            }

            public void setOxygen(Object oxygen) {
                this.oxygen = oxygen;
            }

        }
    }

}
