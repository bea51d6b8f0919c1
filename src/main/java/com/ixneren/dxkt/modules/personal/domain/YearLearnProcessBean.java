/*
 * Holds the yearly study-time reply, whose data carries graph points plus the user's defeat
 * percentage and own study time. Each graph point is a date label with its total study as text.
 * There is no flag or message field, and missing parts stay null, so callers check getData() and
 * getGraph_data().
 */
package com.ixneren.dxkt.modules.personal.domain;

import java.util.List;

/**
 * Response of GET port/ucenter/get_study_rank_by_year (IxnerenApi.getLearnProcessYear).
 */
public class YearLearnProcessBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GraphDataBean> graph_data;
        private double defeat_percent;
        private String my_study_time;

        public List<GraphDataBean> getGraph_data() {
            return graph_data;
        }

        public double getDefeat_percent() {
            return defeat_percent;
        }

        public String getMy_study_time() {
            return my_study_time;
        }

        public static class GraphDataBean {
            private String total_study;
            private String date;

            public String getTotal_study() {
                return total_study;
            }

            public String getDate() {
                return date;
            }
        }
    }
}
