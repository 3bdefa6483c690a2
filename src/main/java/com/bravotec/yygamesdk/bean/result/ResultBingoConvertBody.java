package com.bravotec.yygamesdk.bean.result;

import java.util.List;

/**
 * One page of the coin change records; a record's id asks for the page after it.
 */
public class ResultBingoConvertBody {
    /**
     * An empty page has no last id, so there is no next page to ask for.
     */
    private List<Data> coin_change_log_list;

    public List<Data> getCoin_change_log_list() { return coin_change_log_list; }

    public static class Data {
        private String id;
        private String coin;
        private String remark;
        private String create_time;

        public String getId() { return id; }

        public String getCoin() { return coin; }

        public String getRemark() { return remark; }

        public String getCreate_time() { return create_time; }
    }
}
