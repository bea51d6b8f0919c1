/*
 * Pairs a knowledge point's id with its name, both fixed by the constructor and read back through
 * getters only; the constructor takes the id first and the name second.
 */
package com.ixneren.dxkt.modules.tiku.bean;

/**
 * Data object used by QuestionClozeReadFragment, QuestionClozeReadOptionBean.
 */
public class KnowledgePointSimpleBean {
    private String pointName;
    private String pointId;

    public String getPointName() {
        return pointName;
    }

    public String getPointId() {
        return pointId;
    }

    public KnowledgePointSimpleBean(String pointId, String pointName) {
        this.pointId = pointId;
        this.pointName = pointName;
    }
}
