/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * one question of a vote: type (single/multi/text), text, options and a typed answer. */
package com.gensee.vote;

import java.util.ArrayList;
import java.util.List;

public class VotePlayerQuestion {
    public static final String QUESTION_TYPE_SINGLE = "single";
    public static final String QUESTION_TYPE_MULTI = "multi";
    public static final String QUESTION_TYPE_TEXT = "text";

    private String m_strId;
    private String m_strType = QUESTION_TYPE_SINGLE;
    private String m_strText;
    private String m_strAnwser;
    private final List<VotePlayerAnswer> m_answers = new ArrayList<>();

    public VotePlayerQuestion(String id, String type, String text) {
        m_strId = id;
        m_strType = type;
        m_strText = text;
    }

    public String getM_strId() {
        return m_strId;
    }

    public String getM_strType() {
        return m_strType;
    }

    public String getM_strText() {
        return m_strText;
    }

    public String getM_strAnwser() {
        return m_strAnwser;
    }

    public void setM_strAnwser(String answer) {
        m_strAnwser = answer;
    }

    public List<VotePlayerAnswer> getM_answers() {
        return m_answers;
    }
}
