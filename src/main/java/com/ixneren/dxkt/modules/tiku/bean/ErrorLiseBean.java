/*
 * Read-only holder for wrong questions: one data object carrying a list of entries and a separate
 * count, each entry with a question id, a question type and its own id.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.util.List;

/**
 * Response of GET https://quiz.learnsite.example/port/service/get_fault_list
 * (IxnerenApi.getErrorList).
 */
public class ErrorLiseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FaultBean> fault;
        /**
         * count is kept apart from the fault list, and nothing here ties it to fault.size(), so
         * code must not assume the two agree.
         */
        private int count;

        public List<FaultBean> getFault() {
            return fault;
        }

        public int getCount() {
            return count;
        }

        public static class FaultBean {
            private String question_id;
            private String question_type;
            /** Id of this wrong-question entry, used to remove it. */
            private String fault_id;

            public String getFault_id() {
                return fault_id;
            }

            public String getQuestion_id() {
                return question_id;
            }

            public String getQuestion_type() {
                return question_type;
            }
        }
    }
}
