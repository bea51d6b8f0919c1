/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * a vote (its questions) and whether it and its results are published. */
package com.gensee.vote;

import java.util.ArrayList;
import java.util.List;

public class VotePlayerGroup {
    private String m_strId;
    private String m_strText;
    private boolean m_bPublish;
    private boolean m_bPublishResult;
    private final List<VotePlayerQuestion> m_questions = new ArrayList<>();

    public VotePlayerGroup(String id, String text, boolean publish) {
        m_strId = id;
        m_strText = text;
        m_bPublish = publish;
    }

    public String getM_strId() {
        return m_strId;
    }

    public String getM_strText() {
        return m_strText;
    }

    public boolean isM_bPublish() {
        return m_bPublish;
    }

    public boolean isM_bPublishResult() {
        return m_bPublishResult;
    }

    public List<VotePlayerQuestion> getM_questions() {
        return m_questions;
    }
}
