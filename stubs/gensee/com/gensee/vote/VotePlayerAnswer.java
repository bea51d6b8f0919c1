/* Stand-in for the Gensee (ZSHD) live-class SDK (com.gensee), not served by any registry:
 * one option of a vote question, with the user's choice and whether it is correct. */
package com.gensee.vote;

public class VotePlayerAnswer {
    private String m_strId;
    private String m_strText;
    private boolean m_bChoose;
    private boolean m_bCorrect;
    private int total;

    public VotePlayerAnswer(String id, String text) {
        m_strId = id;
        m_strText = text;
    }

    public String getM_strId() {
        return m_strId;
    }

    public String getM_strText() {
        return m_strText;
    }

    public void setM_strText(String text) {
        m_strText = text;
    }

    /** How many users chose this option (from the published result). */
    public int getTotal() {
        return total;
    }

    public boolean isM_bChoose() {
        return m_bChoose;
    }

    public void setM_bChoose(boolean choose) {
        m_bChoose = choose;
    }

    public boolean isM_bCorrect() {
        return m_bCorrect;
    }

    public void setM_bCorrect(boolean correct) {
        m_bCorrect = correct;
    }
}
