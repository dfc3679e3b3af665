package com.valroza.wearcontrol.wearControl.modelDevice.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 图表数据 (get_message_between_time reply): the heart and blood readings between the asked
 * start and end, each with its created_at time ("yyyy-MM-dd HH:mm:ss"). Used by the daily, weekly
 * and monthly charts.
 */
public class ChartDailyObject implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<HeartBean> heart;
        private List<BloodBean> blood;

        public List<HeartBean> getHeart() {
            return heart;
        }

        public List<BloodBean> getBlood() {
            return blood;
        }

        public static class HeartBean implements Serializable {
            private String heart;
            private String created_at;

            public String getHeart() {
                return heart;
            }

            public String getCreated_at() {
                return created_at;
            }
        }

        public static class BloodBean implements Serializable {
            private String blood_height;
            private String blood_low;
            private String created_at;

            public String getBlood_height() {
                return blood_height;
            }

            public String getBlood_low() {
                return blood_low;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
