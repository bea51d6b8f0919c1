package com.ixneren.dxkt.modules.tiku.ui;

import android.text.TextUtils;

import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean.DataBean.LastSubmitBean.RecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the written answers in the paper's record of {@link DoProblemsActivity}.
 * <p>
 * {@code recordList[big][small]} is a {@link RecordBean} for a question answered as a whole, or a
 * list of them, one per sub-question. An answer of "-1" means unanswered; a written answer keeps
 * its text (empty when only pictures were given) and its picture addresses ("pic"), which are
 * also kept in {@code imgList} under "big-small" or "big-small-sub".
 */
final class QuestionRecords {

    private static final String UNANSWERED = "-1";

    private QuestionRecords() {
    }

    /** The record of question [big][small], or null when it has none. */
    static RecordBean single(int big, int small) {
        Object item = item(big, small);
        return item instanceof RecordBean ? (RecordBean) item : null;
    }

    /** The record of sub-question {@code sub} of question [big][small], or null. */
    static RecordBean sub(int big, int small, int sub) {
        Object item = item(big, small);
        if (item instanceof List && sub >= 0 && sub < ((List<?>) item).size()) {
            Object record = ((List<?>) item).get(sub);
            return record instanceof RecordBean ? (RecordBean) record : null;
        }
        return null;
    }

    private static Object item(int big, int small) {
        List<ArrayList<Object>> records = DoProblemsActivity.recordList;
        if (records == null || big < 0 || big >= records.size() || records.get(big) == null
                || small < 0 || small >= records.get(big).size()) {
            return null;
        }
        return records.get(big).get(small);
    }

    /** The text of an answer; empty when unanswered. */
    static String text(RecordBean record) {
        if (record == null || record.getAnswer() == null) {
            return "";
        }
        String answer = String.valueOf(record.getAnswer());
        return UNANSWERED.equals(answer) ? "" : answer;
    }

    /** The saved pictures of the answer under {@code key} ("big-small" or "big-small-sub"). */
    static List<String> pictures(String key) {
        if (DoProblemsActivity.imgList != null && DoProblemsActivity.imgList.get(key) != null) {
            return DoProblemsActivity.imgList.get(key);
        }
        return new ArrayList<>();
    }

    private static RecordBean record(String text, ArrayList<String> pictures) {
        boolean hasPictures = pictures != null && !pictures.isEmpty();
        Object answer = TextUtils.isEmpty(text) && !hasPictures ? UNANSWERED : (text == null ? "" : text);
        String time = System.currentTimeMillis() / 1000 + "";
        return new RecordBean(answer, time, hasPictures ? new ArrayList<>(pictures) : null);
    }

    /** Writes the answer of question [big][small]; false when the paper has no such record. */
    static boolean putSingle(int big, int small, String text, ArrayList<String> pictures) {
        if (item(big, small) == null) {
            return false;
        }
        DoProblemsActivity.recordList.get(big).set(small, record(text, pictures));
        return true;
    }

    /** Writes the answer of sub-question {@code sub}; false when the paper has no such record. */
    @SuppressWarnings("unchecked")
    static boolean putSub(int big, int small, int sub, String text, ArrayList<String> pictures) {
        Object item = item(big, small);
        if (!(item instanceof List) || sub < 0 || sub >= ((List<?>) item).size()) {
            return false;
        }
        ((List<Object>) item).set(sub, record(text, pictures));
        return true;
    }
}
