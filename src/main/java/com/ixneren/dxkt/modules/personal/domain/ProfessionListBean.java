/*
 * Holds the profession list. Each item pairs a profession string with a list of strings under
 * professionals, and either list is null when the reply omits it.
 */
package com.ixneren.dxkt.modules.personal.domain;

import java.util.List;

/**
 * Response of GET https://api.learnsite.example/v1/personal/profession_list
 * (IxnerenApi.getProfessionList).
 */
public class ProfessionListBean {
    private List<ItemProfessionBean> data;

    public List<ItemProfessionBean> getData() {
        return data;
    }

    public static class ItemProfessionBean {
        private String profession;
        private List<String> professionals;

        public String getProfession() {
            return profession;
        }

        public List<String> getProfessionals() {
            return professionals;
        }
    }
}
