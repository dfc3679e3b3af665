/*
 * Holds a status code, a message and a nested DataBean, each exposed through a plain getter and
 * setter that stores or returns the value with no checks or conversion. DataBean carries
 * heart-related numbers plus a nested ResultValueBean of text conclusions, tips and colour strings
 * for three scores, so one instance forms a three-level tree: outer object, data, result value.
 * Instances share no state and need no call order. Any field left unset reads back as 0 for an
 * int, or as null for a String or nested bean.
 */
package com.zalvofen.youshi.appEcg.entity;

public class EcgDataUploadObject {

    /**
     * A primitive int, so an object that was never given a code reports 0 rather than an absent
     * value; callers cannot tell "unset" from a real 0.
     */
    private int code;
    private String message;
    /**
     * Starts as null, so a chained read such as getData().getAve_hr() throws NullPointerException
     * until setData has been called.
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
     * Static nested class, so it can be created on its own without an instance of the outer
     * object.
     */
    public static class DataBean {

        /**
         * Stored as text, unlike most of the numeric-looking fields below.
         */
        private String e_code;
        private int ave_hr;
        /**
         * max_hr and min_hr are Strings while ave_hr is an int, so comparing the maximum or
         * minimum with the average means parsing them first; any text, including null, is stored
         * as given.
         */
        private String max_hr;
        private int hrv;
        private String min_hr;
        private int peak_sum;
        private int heart_pace;
        private int heart_slow_time;
        private int heart_fast_time;
        /**
         * Nested bean that stays null until setResult_value is called.
         */
        private ResultValueBean result_value;
        /**
         * cv, sdnn, hrv and the other int counters all default to 0 when never set.
         */
        private int cv;
        private int sdnn;
        /**
         * A separate field from heart_pace above, with its own getter and setter; writing one
         * never changes the other, so code must read the same one it wrote.
         */
        private int heartPace;

        /**
         * A String identifier, held apart from the numeric fields and defaulting to null.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getE_code() {
            return e_code;
        }

        public void setE_code(String e_code) {
            this.e_code = e_code;
        }

        public int getAve_hr() {
            return ave_hr;
        }

        public void setAve_hr(int ave_hr) {
            this.ave_hr = ave_hr;
        }

        public String getMax_hr() {
            return max_hr;
        }

        public void setMax_hr(String max_hr) {
            this.max_hr = max_hr;
        }

        public int getHrv() {
            return hrv;
        }

        public void setHrv(int hrv) {
            this.hrv = hrv;
        }

        public String getMin_hr() {
            return min_hr;
        }

        public void setMin_hr(String min_hr) {
            this.min_hr = min_hr;
        }

        public int getPeak_sum() {
            return peak_sum;
        }

        public void setPeak_sum(int peak_sum) {
            this.peak_sum = peak_sum;
        }

        /**
         * Reads the underscore field heart_pace, not heartPace.
         */
        public int getHeart_pace() {
            return heart_pace;
        }

        public void setHeart_pace(int heart_pace) {
            this.heart_pace = heart_pace;
        }

        /**
         * Reads the camel-case heartPace field; a value stored through setHeart_pace does not
         * appear here.
         */
        public int getHeartPace() {
            return heartPace;
        }

        public void setHeartPace(int heartPace) {
            this.heartPace = heartPace;
        }

        public int getHeart_slow_time() {
            return heart_slow_time;
        }

        public void setHeart_slow_time(int heart_slow_time) {
            this.heart_slow_time = heart_slow_time;
        }

        public int getHeart_fast_time() {
            return heart_fast_time;
        }

        public void setHeart_fast_time(int heart_fast_time) {
            this.heart_fast_time = heart_fast_time;
        }

        /**
         * Returns the stored reference itself, so changes made through it show up in this
         * DataBean.
         */
        public ResultValueBean getResult_value() {
            return result_value;
        }

        public void setResult_value(ResultValueBean result_value) {
            this.result_value = result_value;
        }

        public int getCv() {
            return cv;
        }

        public void setCv(int cv) {
            this.cv = cv;
        }

        public int getSdnn() {
            return sdnn;
        }

        public void setSdnn(int sdnn) {
            this.sdnn = sdnn;
        }

        /**
         * Groups three scores (hrv, mental stress, alcohol risk), each with four Strings:
         * conclusion, conclusion tips, conclusion colour and app colour. Every accessor stores or
         * returns exactly one field, so the twelve values are independent and any of them may be
         * null.
         */
        public static class ResultValueBean {
            /**
             * Fields are declared in a different order from their accessors; each getter and
             * setter pair still maps to exactly one field of the same name.
             */
            private String alcoholRiskScore_app_colour;
            private String hrvScore_conclusion;
            private String hrvScore_conclusion_colour;
            private String hrvScore_app_colour;
            private String mentalStressScore_conclusion;
            private String mentalStressScore_conclusion_colour;
            private String mentalStressScore_app_colour;
            private String alcoholRiskScore_conclusion;
            private String alcoholRiskScore_conclusion_colour;
            private String mentalStressScore_conclusion_tips;
            private String alcoholRiskScore_conclusion_tips;
            private String hrvScore_conclusion_tips;

            public String getHrvScore_conclusion() {
                return hrvScore_conclusion;
            }

            public void setHrvScore_conclusion(String hrvScore_conclusion) {
                this.hrvScore_conclusion = hrvScore_conclusion;
            }

            public String getHrvScore_conclusion_tips() {
                return hrvScore_conclusion_tips;
            }

            public void setHrvScore_conclusion_tips(String hrvScore_conclusion_tips) {
                this.hrvScore_conclusion_tips = hrvScore_conclusion_tips;
            }

            public String getHrvScore_conclusion_colour() {
                return hrvScore_conclusion_colour;
            }

            public void setHrvScore_conclusion_colour(String hrvScore_conclusion_colour) {
                this.hrvScore_conclusion_colour = hrvScore_conclusion_colour;
            }

            public String getHrvScore_app_colour() {
                return hrvScore_app_colour;
            }

            public void setHrvScore_app_colour(String hrvScore_app_colour) {
                this.hrvScore_app_colour = hrvScore_app_colour;
            }

            public String getAlcoholRiskScore_conclusion() {
                return alcoholRiskScore_conclusion;
            }

            public void setAlcoholRiskScore_conclusion(String alcoholRiskScore_conclusion) {
                this.alcoholRiskScore_conclusion = alcoholRiskScore_conclusion;
            }

            public String getAlcoholRiskScore_conclusion_tips() {
                return alcoholRiskScore_conclusion_tips;
            }

            public void setAlcoholRiskScore_conclusion_tips(String alcoholRiskScore_conclusion_tips) {
                this.alcoholRiskScore_conclusion_tips = alcoholRiskScore_conclusion_tips;
            }

            public String getAlcoholRiskScore_conclusion_colour() {
                return alcoholRiskScore_conclusion_colour;
            }

            public void setAlcoholRiskScore_conclusion_colour(String alcoholRiskScore_conclusion_colour) {
                this.alcoholRiskScore_conclusion_colour = alcoholRiskScore_conclusion_colour;
            }

            public String getAlcoholRiskScore_app_colour() {
                return alcoholRiskScore_app_colour;
            }

            public void setAlcoholRiskScore_app_colour(String alcoholRiskScore_app_colour) {
                this.alcoholRiskScore_app_colour = alcoholRiskScore_app_colour;
            }

            public String getMentalStressScore_conclusion() {
                return mentalStressScore_conclusion;
            }

            public void setMentalStressScore_conclusion(String mentalStressScore_conclusion) {
                this.mentalStressScore_conclusion = mentalStressScore_conclusion;
            }

            public String getMentalStressScore_conclusion_tips() {
                return mentalStressScore_conclusion_tips;
            }

            public void setMentalStressScore_conclusion_tips(String mentalStressScore_conclusion_tips) {
                this.mentalStressScore_conclusion_tips = mentalStressScore_conclusion_tips;
            }

            public String getMentalStressScore_conclusion_colour() {
                return mentalStressScore_conclusion_colour;
            }

            public void setMentalStressScore_conclusion_colour(String mentalStressScore_conclusion_colour) {
                this.mentalStressScore_conclusion_colour = mentalStressScore_conclusion_colour;
            }

            public String getMentalStressScore_app_colour() {
                return mentalStressScore_app_colour;
            }

            public void setMentalStressScore_app_colour(String mentalStressScore_app_colour) {
                this.mentalStressScore_app_colour = mentalStressScore_app_colour;
            }

        }
    }
}
