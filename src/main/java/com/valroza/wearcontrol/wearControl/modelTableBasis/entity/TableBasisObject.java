/*
 * Holds a response in three levels: a status code and message, a DataBean describing one person
 * with identity, contact and region-code fields, and a MemberdetailsBean with int fields such as
 * heart_height and blood_h_h plus further personal details. Setters store whatever they receive.
 * Every getter of an Object-typed field returns an empty string when the field is null and the
 * field's toString() otherwise, so those getters never return null. Int fields read 0 until set.
 * String fields and the nested bean references are returned as stored and stay null until set.
 */
package com.valroza.wearcontrol.wearControl.modelTableBasis.entity;

public class TableBasisObject {

    /**
     * Primitive int, so it reads 0 if no value was ever set; nothing here checks its range.
     */
    private int code;
    private String message;
    /**
     * Nested record that stays null until setData is called; getData returns it unchanged, so
     * callers must check it before dereferencing.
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
     * Static nested class, so it can be created without an enclosing TableBasisObject. Only id and
     * realname are typed; the other scalar fields are Object so they accept a value of any type,
     * and their getters turn it into text.
     */
    public static class DataBean {

        private int id;
        private String realname;
        /**
         * Raw Object storage: the setter keeps the exact object passed, such as an Integer or a
         * String, and only the getter converts it.
         */
        private Object sex;
        private Object birth;
        private Object idcard_num;
        private Object province_code;
        private Object city_code;
        private Object county_code;
        private Object community_code;
        private Object coo_id;
        private Object mobile;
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
         * Gives "" for null and sex.toString() otherwise; for a stored Integer 1 the result is the
         * String "1". The declared type is Object, but the returned value is a String in both
         * branches.
         */
        public Object getSex() {
            Object sex_value;
            if (sex == null) {
                sex_value = "";
            } else {
                sex_value = sex.toString();
            }
            return sex_value;
        }

        public void setSex(Object sex) {
            this.sex = sex;
        }

        /**
         * Same null-to-empty rule as getSex; a stored "1990-01-01" comes back unchanged, while a
         * number would come back as its decimal text.
         */
        public Object getBirth() {
            Object birth_value;
            if (birth == null) {
                birth_value = "";
            } else {
                birth_value = birth.toString();
            }
            return birth_value;
        }

        public void setBirth(Object birth) {
            this.birth = birth;
        }

        public Object getIdcard_num() {
            Object idcard_num_value;
            if (idcard_num == null) {
                idcard_num_value = "";
            } else {
                idcard_num_value = idcard_num.toString();
            }
            return idcard_num_value;
        }

        public void setIdcard_num(Object idcard_num) {
            this.idcard_num = idcard_num;
        }

        /**
         * The region-code getters here and below apply the same rule, so a caller cannot tell an
         * unset code from one set to "".
         */
        public Object getProvince_code() {
            Object province_code_value;
            if (province_code == null) {
                province_code_value = "";
            } else {
                province_code_value = province_code.toString();
            }
            return province_code_value;
        }

        public void setProvince_code(Object province_code) {
            this.province_code = province_code;
        }

        public Object getCity_code() {
            Object city_code_value;
            if (city_code == null) {
                city_code_value = "";
            } else {
                city_code_value = city_code.toString();
            }
            return city_code_value;
        }

        public void setCity_code(Object city_code) {
            this.city_code = city_code;
        }

        public Object getCounty_code() {
            Object county_code_value;
            if (county_code == null) {
                county_code_value = "";
            } else {
                county_code_value = county_code.toString();
            }
            return county_code_value;
        }

        public void setCounty_code(Object county_code) {
            this.county_code = county_code;
        }

        public Object getCommunity_code() {
            Object community_code_value;
            if (community_code == null) {
                community_code_value = "";
            } else {
                community_code_value = community_code.toString();
            }
            return community_code_value;
        }

        public void setCommunity_code(Object community_code) {
            this.community_code = community_code;
        }

        /**
         * Returns "" when coo_id is null; otherwise its toString(), e.g. an Integer 42 becomes
         * "42".
         */
        public Object getCoo_id() {
            Object coo_id_value;
            if (coo_id == null) {
                coo_id_value = "";
            } else {
                coo_id_value = coo_id.toString();
            }
            return coo_id_value;
        }

        public void setCoo_id(Object coo_id) {
            this.coo_id = coo_id;
        }

        public Object getMobile() {
            Object mobile_value;
            if (mobile == null) {
                mobile_value = "";
            } else {
                mobile_value = mobile.toString();
            }
            return mobile_value;
        }

        public void setMobile(Object mobile) {
            this.mobile = mobile;
        }

        /**
         * Unlike the Object getters, this returns the reference as stored, so it is null until
         * setMemberdetails runs.
         */
        public MemberdetailsBean getMemberdetails() {
            return memberdetails;
        }

        public void setMemberdetails(MemberdetailsBean memberdetails) {
            this.memberdetails = memberdetails;
        }

        /**
         * Static nested detail record attached to a DataBean through memberdetails. Its int fields
         * default to 0, its Object fields are null-normalised by their getters, and son, daughter,
         * updated_at and created_at are plain Strings returned as they are.
         */
        public static class MemberdetailsBean {

            private int id;
            private int member_id;
            private String updated_at;
            private String created_at;
            /**
             * heart_height and heart_low are ints, so a missing value cannot be told apart from a
             * real 0.
             */
            private int heart_height;
            private int heart_low;
            /**
             * The four blood_* ints follow the same rule: 0 when unset, returned without
             * conversion.
             */
            private int blood_h_h;
            private int blood_h_l;
            private int blood_l_h;
            private int blood_l_l;
            /**
             * From here through oxygen, except son and daughter, the fields are Object and each
             * getter returns "" for null and toString() otherwise.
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
            /**
             * son and daughter are Strings whose getters return the stored value directly, so
             * unlike the neighbouring Object fields they can be null.
             */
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

            public int getMember_id() {
                return member_id;
            }

            public void setMember_id(int member_id) {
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
             * Gives "" when emergency_name is null, otherwise its text form, so the result can be
             * shown or compared without a null check.
             */
            public Object getEmergency_name() {
                Object emergency_name_value;
                if (emergency_name == null) {
                    emergency_name_value = "";
                } else {
                    emergency_name_value = emergency_name.toString();
                }
                return emergency_name_value;
            }

            public void setEmergency_name(Object emergency_name) {
                this.emergency_name = emergency_name;
            }

            public Object getEmergency_phone() {
                Object emergency_phone_value;
                if (emergency_phone == null) {
                    emergency_phone_value = "";
                } else {
                    emergency_phone_value = emergency_phone.toString();
                }
                return emergency_phone_value;
            }

            public void setEmergency_phone(Object emergency_phone) {
                this.emergency_phone = emergency_phone;
            }

            public Object getIllness() {
                Object Illness_value;
                if (illness == null) {
                    Illness_value = "";
                } else {
                    Illness_value = illness.toString();
                }
                return Illness_value;
            }

            public void setIllness(Object Illness) {
                this.illness = Illness;
            }

            public Object getWork() {
                Object Work_value;
                if (work == null) {
                    Work_value = "";
                } else {
                    Work_value = work.toString();
                }
                return Work_value;
            }

            public void setWork(Object work) {
                this.work = work;
            }

            public Object getReside() {
                Object Reside_value;
                if (reside == null) {
                    Reside_value = "";
                } else {
                    Reside_value = reside.toString();
                }
                return Reside_value;
            }

            public void setReside(Object reside) {
                this.reside = reside;
            }

            public Object getMarital() {
                Object Marital_value;
                if (marital == null) {
                    Marital_value = "";
                } else {
                    Marital_value = marital.toString();
                }
                return Marital_value;
            }

            public void setMarital(Object marital) {
                this.marital = marital;
            }

            /**
             * Returns Object, but the value is always a String: "" for null, else
             * blood_type.toString().
             */
            public Object getBlood_type() {
                Object blood_type_value;
                if (blood_type == null) {
                    blood_type_value = "";
                } else {
                    blood_type_value = blood_type.toString();
                }
                return blood_type_value;
            }

            /**
             * Accepts only a String even though the field is Object, so values stored through this
             * setter are always Strings.
             */
            public void setBlood_type(String blood_type) {
                this.blood_type = blood_type;
            }

            /**
             * Declared to return String; the trailing toString() turns the Object-typed local into
             * a String. An unset weight yields "", and a stored "65" yields "65".
             */
            public String getWeight() {
                Object weight_value;
                if (weight == null) {
                    weight_value = "";
                } else {
                    weight_value = weight.toString();
                }
                return weight_value.toString();
            }

            /**
             * Takes a String, so after this call the Object field holds either null or a String.
             */
            public void setWeight(String weight) {
                this.weight = weight;
            }

            /**
             * Same conversion as getWeight: "" for null, otherwise height.toString() returned as a
             * String.
             */
            public String getHeight() {
                Object height_value;
                if (height == null) {
                    height_value = "";
                } else {
                    height_value = height.toString();
                }
                return height_value.toString();
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public Object getNation() {
                Object Nation_value;
                if (nation == null) {
                    Nation_value = "";
                } else {
                    Nation_value = nation.toString();
                }
                return Nation_value;
            }

            public void setNation(Object nation) {
                this.nation = nation;
            }

            /**
             * Returns the stored String directly; null when son was never set.
             */
            public String getSon() {
                return son;
            }

            public void setSon(String son) {
                this.son = son;
            }

            public String getDaughter() {
                return daughter;
            }

            public void setDaughter(String daughter) {
                this.daughter = daughter;
            }

            public Object getDomicile() {
                Object Domicile_value;
                if (domicile == null) {
                    Domicile_value = "";
                } else {
                    Domicile_value = domicile.toString();
                }
                return Domicile_value;
            }

            public void setDomicile(Object domicile) {
                this.domicile = domicile;
            }

            /**
             * Last of the null-normalising getters: "" for a null oxygen, otherwise
             * oxygen.toString().
             */
            public Object getOxygen() {
                Object Oxygen_value;
                if (oxygen == null) {
                    Oxygen_value = "";
                } else {
                    Oxygen_value = oxygen.toString();
                }
                return Oxygen_value;
            }

            public void setOxygen(Object oxygen) {
                this.oxygen = oxygen;
            }
        }
    }
}
