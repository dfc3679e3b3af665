/*
 * Holds a user's sleep reports as a list, each report wrapping one raw-data object that Gson fills
 * by field name. The raw data gives three views of a night: per-sample integer series, a list of
 * stage periods, and summaries made of averages, event records with counts, and seconds spent per
 * stage. Only getters are declared, so values arrive only by reflection; missing primitives read
 * as 0 and missing objects and lists read as null.
 */
package com.zalvofen.youshi.appActivity.activityHome.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * 指定用户的睡眠报告（一天可有多份）
 */
public class UserSleepDataObject {

    /**
     * Several reports can share a day, so choosing which one to show is left to the caller.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一份睡眠报告
     */
    public static class DataBean {

        /**
         * Every value sits behind this wrapper, so reading anything means calling getRaw_data()
         * first, and it is null if the key was absent.
         */
        private RawDataBean raw_data;

        public RawDataBean getRaw_data() {
            return raw_data;
        }

        /**
         * 报告内容：时间以秒计；start 为起点，timestamp 为相对起点的偏移
         */
        public static class RawDataBean {

            /**
             * The text start and end times are stored alongside the numeric start, and nothing
             * here converts between them.
             */
            private String start_time;
            private String end_time;
            /**
             * The base in seconds that timestamp offsets are added to; for example, start 1000
             * with offset 60 gives 1060.
             */
            private int start;
            /**
             * The numeric evaluation and the text evaluation_result are stored independently, with
             * no mapping between them here.
             */
            private int evaluation;
            private String evaluation_result;
            /**
             * The three series are separate lists with no size check, so a shared index must be
             * bounded by the shortest one; elements are boxed Integers, so unboxing a null element
             * throws a NullPointerException.
             */
            private List<Integer> timestamp;
            private List<Integer> heart_rate;
            private List<Integer> respiratory_rate;
            /**
             * The averages are doubles and may carry a fraction, such as 62.5, unlike the
             * whole-number series.
             */
            private AnalysisBean analysis;
            /**
             * Events sit two levels down, under records and then sleep_event, and either level may
             * be null.
             */
            private RecordsBean records;
            private List<SleepPeriodizationBean> sleep_periodization;
            private SleepProportionBean sleep_proportion;

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getStart() {
                return start;
            }

            public int getEvaluation() {
                return evaluation;
            }

            public String getEvaluation_result() {
                return evaluation_result;
            }

            public List<Integer> getTimestamp() {
                return timestamp;
            }

            public List<Integer> getHeart_rate() {
                return heart_rate;
            }

            public List<Integer> getRespiratory_rate() {
                return respiratory_rate;
            }

            public AnalysisBean getAnalysis() {
                return analysis;
            }

            public RecordsBean getRecords() {
                return records;
            }

            public List<SleepPeriodizationBean> getSleep_periodization() {
                return sleep_periodization;
            }

            public SleepProportionBean getSleep_proportion() {
                return sleep_proportion;
            }

            /**
             * 平均心率与平均呼吸率
             */
            public static class AnalysisBean {

                private double avg_heart_rate;
                private double avg_respiratory_rate;

                public double getAvg_heart_rate() {
                    return avg_heart_rate;
                }

                public double getAvg_respiratory_rate() {
                    return avg_respiratory_rate;
                }
            }

            /**
             * 事件记录
             */
            public static class RecordsBean {

                private SleepEventBean sleep_event;

                public SleepEventBean getSleep_event() {
                    return sleep_event;
                }

                /**
                 * 睡眠事件：detail 为每次事件，times 为各事件次数
                 */
                public static class SleepEventBean {

                    private List<DetailBean> detail;
                    /**
                     * The counts are stored apart from detail and are not computed from it here,
                     * so the two need not agree.
                     */
                    private TimesBean times;

                    public List<DetailBean> getDetail() {
                        return detail;
                    }

                    public TimesBean getTimes() {
                        return times;
                    }

                    /**
                     * 一次事件：event 1 或 2，happen 为发生时刻
                     */
                    public static class DetailBean {

                        private int event;
                        private int happen;

                        public int getEvent() {
                            return event;
                        }

                        public int getHappen() {
                            return happen;
                        }
                    }

                    /**
                     * 事件次数：键 "1" 为翻身次数
                     */
                    public static class TimesBean {

                        /**
                         * A Java identifier cannot begin with a digit, so this annotation maps the
                         * JSON key "1" to the field; renaming the field is harmless, but changing
                         * the annotation value breaks the mapping.
                         */
                        @SerializedName("1")
                        private int _$1;

                        /**
                         * A missing key leaves the count at 0, which looks the same as zero
                         * events.
                         */
                        public int get_$1() {
                            return _$1;
                        }
                    }
                }
            }

            /**
             * 一段睡眠分期：sleep_status 1、2、3
             */
            public static class SleepPeriodizationBean {

                /**
                 * A period's length is end minus start in seconds; for example, 3600 and 5400 give
                 * 1800. Nothing here checks that end is not before start.
                 */
                private int start;
                private int end;
                /**
                 * Any value other than the three listed in the class comment passes through
                 * unchecked.
                 */
                private int sleep_status;

                public int getStart() {
                    return start;
                }

                public int getEnd() {
                    return end;
                }

                public int getSleep_status() {
                    return sleep_status;
                }
            }

            /**
             * 各阶段时长（秒）
             */
            public static class SleepProportionBean {

                /**
                 * total is read from the input, not summed here, so a share such as deep_sleep *
                 * 100 / total (7200 * 100 / 28800 = 25) must guard against a total of 0.
                 */
                private int total;
                private int deep_sleep;
                private int shallow_sleep;
                private int wake;

                public int getTotal() {
                    return total;
                }

                public int getDeep_sleep() {
                    return deep_sleep;
                }

                public int getShallow_sleep() {
                    return shallow_sleep;
                }

                public int getWake() {
                    return wake;
                }
            }
        }
    }
}
