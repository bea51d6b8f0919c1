/*
 * Lists subjects, each with id, title, en_title and a checked flag. The flag is the only field
 * with a setter, so it is the one value changed after reading: selection state kept on the object
 * itself, false until set.
 */
package com.ixneren.dxkt.modules.tiku.bean;

import java.util.List;

/**
 * Data object used by IntelligentExerciseFragment, IxnerenApi, NewSpecialExerciseFragment,
 * QuestionBankClassifyFragment.
 */
public class SubjectBean {
    private List<DataBean> data;
    private int state;

    public List<DataBean> getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String en_title;
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getEn_title() {
            return en_title;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
